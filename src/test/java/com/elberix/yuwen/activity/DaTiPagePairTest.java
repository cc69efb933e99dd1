/*
 * Robolectric tests of the paired quiz screen against the stub Backend, signed in as wx_u1001.
 * start launches the screen with the status and partner id extras, then waits for the first
 * question, stamina "10" and the partner's name. next presses fillButton and waits for the options
 * to be enabled again. One test wins with ten right answers; the other loses with ten wrong ones.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elberix.yuwen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.Backend;
import stubs.SignIn;
import stubs.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaTiPagePairTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        SignIn.as(RuntimeEnvironment.getApplication(), "wx_u1001");
    }

    static DaTiPagePair start(String status, String id, final String partner) {
        final DaTiPagePair p = Robolectric.buildActivity(DaTiPagePair.class,
                new Intent().putExtra("status", status).putExtra("id", id)).setup().get();
        Ui.waitFor(() -> !p.correctAnswer.isEmpty() && p.strength.equals("10") && p.partnerName.equals(partner));
        return p;
    }

    static Button option(DaTiPagePair p, int shift) {
        Button[] b = {p.abutton, p.bbutton, p.cbutton, p.dbutton};
        // Shift 0 picks the correct button and shift 1 the next one, wrapping around. With
        // correctAnswer "D" and shift 1, the index is (3 + 1) % 4 = 0, which is A.
        return b[("ABCD".indexOf(p.correctAnswer) + shift) % 4];
    }

    static void next(final DaTiPagePair p) {
        p.fillButton.performClick();
        Ui.waitFor(() -> p.abutton.isEnabled());
    }

    static boolean fetched(ImageView v) {
        // An 8-pixel-wide BitmapDrawable counts as a downloaded avatar rather than the head
        // placeholder.
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 8;
    }

    @Test
    public void tenRightAnswersWinFiveStamina() {
        final DaTiPagePair p = start("1", "wx_u1002", "小红");
        assertEquals("小明", p.username.getText().toString());
        assertEquals("小红", p.personname.getText().toString());
        Ui.waitFor(() -> fetched(p.headImg) && fetched(p.personHeadImg));
        for (int i = 1; i <= 10; i++) {
            // Question 1 is already on screen after start, so next is pressed only from the second
            // question on.
            if (i > 1) next(p);
            if (i <= 4) { // three free hints, then the ad answers
                p.tipButton.performClick();
                // Waits until the hint has answered for the user before moving on.
                Ui.waitFor(() -> p.canAnswer);
            } else {
                option(p, 0).performClick();
            }
        }
        // All four hint presses are counted, including the one answered through the ad.
        assertEquals(4, p.promptCount);
        final View d = p.resultDialog.getWindow().getDecorView();
        assertTrue(p.resultDialog.isShowing());
        List<String> texts = Ui.texts(d);
        assertTrue(texts.containsAll(Arrays.asList("小明", "得分：10", "小红")));
        // The partner's score is read from the screen's strengthLevel rather than hard-coded.
        assertTrue(texts.contains("得分：" + p.strengthLevel));
        // Ten right answers raise stored stamina from 10 to 15 while coins stay at 50000. The
        // dialog's avatars load asynchronously, hence the wait.
        Ui.waitFor(() -> Backend.user("wx_u1001").strength == 15
                && fetched((ImageView) d.findViewById(R.id.my_head)) && fetched((ImageView) d.findViewById(R.id.partner_head)));
        assertEquals(50000, Backend.user("wx_u1001").coins);
        // btn_return finishes the activity.
        d.findViewById(R.id.btn_return).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void wrongAnswersAreMarkedAndLose() {
        DaTiPagePair p = start("0", "wx_u1003", "小刚");
        // Pressing fillButton before choosing only shows the toast, and question 1 stays on
        // screen.
        p.fillButton.performClick();
        assertEquals("您还没选择答案！", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 10; i++) {
            if (i > 1) next(p);
            // Shift 1 always picks a wrong option.
            option(p, 1).performClick();
        }
        // question 10 (D right): D's ✓ and the ✗ of the clicked A
        assertEquals(View.VISIBLE, p.markD.getVisibility());
        assertEquals(View.VISIBLE, p.markE.getVisibility());
        assertEquals(View.GONE, p.markA.getVisibility());
        // sp is the screen's sound pool: every answer played the wrong sound and none played the
        // correct one.
        assertTrue(shadowOf(p.sp).wasResourcePlayed(R.raw.wrong));
        assertFalse(shadowOf(p.sp).wasResourcePlayed(R.raw.correct));
        assertTrue(Ui.texts(p.resultDialog.getWindow().getDecorView()).containsAll(Arrays.asList("小刚", "得分：0")));
        // A lost match sends no /updateselfinfo request, so stamina stays at 10.
        for (String path : Backend.paths()) assertFalse(path, path.startsWith("/updateselfinfo"));
        assertEquals(10, Backend.user("wx_u1001").strength);
    }
}
