/*
 * Robolectric tests of the single-player quiz screen against the stub Backend. start signs in with
 * the given openid, launches with the status extra, and waits until a question and the user's
 * coins have loaded. answer clicks a button and waits for the expected stamina, since every answer
 * costs one point. next presses nextButton and waits for the options to be enabled again.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import com.elberix.yuwen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.Backend;
import stubs.SignIn;
import stubs.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaTiPageTest {
    /**
     * The background colour expected on the correct option after an answer.
     */
    static final int GREEN = Color.rgb(53, 215, 158);

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    static DaTiPage start(String openid, String status) {
        SignIn.as(RuntimeEnvironment.getApplication(), openid);
        final DaTiPage p = Robolectric.buildActivity(DaTiPage.class, new Intent().putExtra("status", status)).setup().get();
        final String coins = "" + Backend.user(openid).coins;
        Ui.waitFor(() -> !p.correctAnswer.isEmpty() && p.coins.equals(coins));
        return p;
    }

    static void answer(final DaTiPage p, Button b, final int strength) {
        b.performClick();
        Ui.waitFor(() -> p.strength.equals("" + strength));
    }

    static void next(final DaTiPage p) {
        p.nextButton.performClick();
        Ui.waitFor(() -> p.optionA.isEnabled());
    }

    static int color(Button b) {
        // The cast assumes the option's background is a ColorDrawable; it fails otherwise.
        return ((ColorDrawable) b.getBackground()).getColor();
    }

    @Test
    public void answersAreMarkedSoundedAndSent() {
        DaTiPage p = start("wx_u1001", "1");
        assertTrue(Ui.texts(p.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "“床前明月光”的作者是谁？", "李白", "杜甫", "白居易", "王维")));
        // Stamina drops to 9, and a right answer adds 20 coins: 50000 becomes 50020.
        answer(p, p.optionA, 9);
        assertEquals(GREEN, color(p.optionA));
        assertEquals(View.VISIBLE, p.hintA.getVisibility());
        assertTrue(shadowOf(p.soundPool).wasResourcePlayed(R.raw.correct));
        assertEquals(50020, Backend.user("wx_u1001").coins);

        next(p);
        // Question 2's answer is B, so the A click below is wrong.
        assertEquals("B", p.correctAnswer);
        assertEquals(View.GONE, p.hintA.getVisibility());
        // Pressing next with nothing chosen only shows a toast; question 2 stays on screen.
        p.nextButton.performClick();
        assertEquals("您还没选择答案！", ShadowToast.getTextOfLatestToast());

        // A wrong answer still costs stamina (9 to 8) but earns no coins; hintE and hintB both
        // show, and the result dialog opens.
        answer(p, p.optionA, 8);
        assertEquals(View.VISIBLE, p.hintE.getVisibility());
        assertEquals(View.VISIBLE, p.hintB.getVisibility());
        assertEquals(GREEN, color(p.optionB));
        assertTrue(shadowOf(p.soundPool).wasResourcePlayed(R.raw.incorrect));
        assertEquals(50020, Backend.user("wx_u1001").coins);
        assertTrue(p.resultDialog.isShowing());
        // the ad answers for the user
        answer(p, (Button) p.resultDialog.findViewById(R.id.watchAdHint), 7);
        // The ad answer adds 20 coins and costs one stamina point, and the dialog closes.
        assertEquals(50040, Backend.user("wx_u1001").coins);
        assertFalse(p.resultDialog.isShowing());
    }

    @Test
    public void theFifthRightAnswerRaisesTheGradeAndWrongOnesDoNotCount() {
        DaTiPage p = start("wx_u1001", "0");
        // questions 1-4: A B C D right; 5 wrong; 6 (B) is the fifth right answer
        Button[] clicks = {p.optionA, p.optionB, p.optionC, p.optionD, p.optionA, p.optionB};
        for (int i = 0; i < clicks.length; i++) {
            if (i > 0) next(p);
            // The expected stamina falls by one per click: 9, 8, and so on down to 4.
            answer(p, clicks[i], 9 - i);
        }
        // Lets the last update requests arrive before they are counted.
        Ui.settle();
        // one update per answer, whichever letter it is
        assertEquals(clicks.length, Backend.paths().stream().filter(s -> s.startsWith("/updateselfinfo.php")).count());
        // Five right answers raise the grade once and pay 5 × 20 = 100 coins, taking 50000 to
        // 50100; the wrong answer adds neither.
        assertEquals(4, Backend.user("wx_u1001").grade);
        assertEquals("第 4 关", ((Button) p.findViewById(R.id.gradeView)).getText().toString());
        assertEquals(50100, Backend.user("wx_u1001").coins);
        // the count starts again: the next right answer shows the first mark
        next(p);
        // submitButton uses a free hint, which counts as a right answer.
        answer(p, p.submitButton, 3);
        assertEquals(View.VISIBLE, p.markA.getVisibility());
        // status "0": the wrong-answer dialog has no ad; no_result leaves
        assertEquals(View.GONE, p.resultDialog.findViewById(R.id.watchAdHint).getVisibility());
        p.resultDialog.findViewById(R.id.no_result).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void threeFreeHintsThenAnAdOrThePromptDialog() {
        DaTiPage p = start("wx_u1001", "1");
        for (int i = 0; i < 4; i++) {
            if (i > 0) next(p);
            answer(p, p.submitButton, 9 - i); // the fourth comes through the ad
        }
        // Four hinted right answers at 20 coins each: 50000 + 80 = 50080.
        assertEquals(50080, Backend.user("wx_u1001").coins);
        p.finish();

        final DaTiPage q = start("wx_u1001", "0"); // a new screen has three hints again
        for (int i = 0; i < 3; i++) {
            if (i > 0) next(q);
            // Stamina continues from 6: 5, 4, 3.
            answer(q, q.submitButton, 5 - i);
        }
        next(q);
        q.submitButton.performClick();
        // With status "0", a fourth hint opens the prompt dialog instead and leaves the question
        // unanswered.
        assertTrue(q.promptDialog.isShowing());
        assertFalse(q.answered);
        q.promptDialog.findViewById(R.id.no_prompt).performClick();
        assertFalse(q.promptDialog.isShowing());
        // Coins reach 50080 + 3 × 20 = 50140, and the refused hint costs no stamina.
        Ui.waitFor(() -> Backend.user("wx_u1001").coins == 50140);
        assertEquals(3, Backend.user("wx_u1001").strength);
    }

    @Test
    public void outOfStaminaTheCoinDialogTradesCoinsOrAnAd() {
        // wx_u1003 starts with no stamina, so the first click opens the coin dialog instead of
        // answering.
        DaTiPage p = start("wx_u1003", "1");
        p.optionA.performClick();
        assertTrue(p.rewardDialog.isShowing());
        assertFalse(p.answered);
        // m_ok trades 20 coins for 1 stamina: 300 becomes 280.
        answer(p, (Button) p.rewardDialog.findViewById(R.id.m_ok), 1);
        assertEquals(280, Backend.user("wx_u1003").coins);
        assertFalse(p.rewardDialog.isShowing());

        // The right answer uses that stamina (1 to 0) and earns 20 coins, bringing the total back
        // to 300.
        answer(p, p.optionA, 0);
        // With stamina at 0, even nextButton opens the coin dialog.
        p.nextButton.performClick();
        assertTrue(p.rewardDialog.isShowing());
        // The ad gives 2 stamina and no coins, so coins stay at 300, and next then reaches
        // question 2.
        answer(p, (Button) p.rewardDialog.findViewById(R.id.m_look), 2);
        assertEquals(300, Backend.user("wx_u1003").coins);
        next(p);
        assertEquals("B", p.correctAnswer);
    }
}
