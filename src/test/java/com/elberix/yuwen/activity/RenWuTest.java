/*
 * Tests the task screen against the Backend stub: daily check-in through CheckInDialog with its
 * day count and coin reward, reward videos, the network-error path, and what status "0" hides.
 * Helpers return the screen only once both the check-in line and the person's stamina have loaded,
 * because later steps read them.
 */
package com.elberix.yuwen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elberix.yuwen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.Backend;
import stubs.SignIn;
import stubs.Ui;
import unnamed.CheckInDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RenWuTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    // signs in, starts the screen as Android does and waits for the check-in line and the person info
    static RenWu open(String openid, String status) {
        SignIn.as(RuntimeEnvironment.getApplication(), openid);
        final RenWu renwu = Robolectric.buildActivity(RenWu.class, new Intent().putExtra("status", status)).setup().get();
        // renwu.strength is a String field, so TextUtils.isEmpty also covers the null it holds
        // before the info arrives.
        Ui.waitFor(() -> line(renwu).length() > 0 && !TextUtils.isEmpty(renwu.strength));
        return renwu;
    }

    static String line(RenWu renwu) {
        return ((TextView) renwu.findViewById(R.id.checkin_str)).getText().toString();
    }

    // taps check-in, checks the day count the dialog shows, taps its OK and waits for it to close
    static void checkIn(RenWu renwu, String days) {
        renwu.findViewById(R.id.layout_checkin).performClick();
        // The dialog is shown asynchronously, so the helper waits for the latest dialog to be
        // showing before reading it.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CheckInDialog);
        // The count is the run before today: "0" for a first or broken run, "3" for a run ending
        // yesterday at day 3, and the stored count when today is already done.
        assertEquals("已连续签到" + days + "天", ((TextView) d.findViewById(R.id.tv_daynum)).getText().toString());
        d.findViewById(R.id.tv_ok).performClick();
        Ui.waitFor(() -> !d.isShowing());
        assertEquals("已完成", line(renwu));
    }

    @Test
    public void firstCheckInAddsTenCoinsAndMarksTheDayDone() {
        RenWu renwu = open("wx_u1001", "1");
        assertEquals("去完成", line(renwu));
        checkIn(renwu, "0");
        // A first check-in pays 10: 50000 becomes 50010, and stamina stays 10; reopening reads the
        // done state back from the stub.
        Ui.waitFor(() -> Backend.user("wx_u1001").coins == 50010);
        assertEquals(10, Backend.user("wx_u1001").strength);
        assertEquals("已完成", line(open("wx_u1001", "1")));
    }

    @Test
    public void checkInAnswers() {
        // a run of days: yesterday was day 3, today is day 4 and pays 4 x 10
        Backend.setCheckIn("wx_u1002", LocalDate.now().minusDays(1), 3);
        RenWu run = open("wx_u1002", "1");
        assertEquals("去完成", line(run));
        checkIn(run, "3");
        // 1200 + 4 × 10 = 1240, and dayRun moves from 3 to 4.
        Ui.waitFor(() -> Backend.user("wx_u1002").coins == 1240);
        assertEquals(4, Backend.user("wx_u1002").dayRun);

        // a broken run starts again at day 1 and pays 10
        Backend.setCheckIn("wx_u1003", LocalDate.now().minusDays(3), 5);
        checkIn(open("wx_u1003", "1"), "0");
        // A run last checked three days ago restarts: 300 + 10 = 310.
        Ui.waitFor(() -> Backend.user("wx_u1003").coins == 310);

        // already checked in today: the line says so, OK only closes and pays nothing
        Backend.setCheckIn("wx_u1001", LocalDate.now(), 2);
        RenWu same = open("wx_u1001", "1");
        assertEquals("已完成", line(same));
        checkIn(same, "2");
        // No updateselfinfo request for this user shows that OK sent no coin update, so coins stay
        // 50000.
        assertEquals(50000, Backend.user("wx_u1001").coins);
        for (String p : Backend.paths()) {
            assertFalse(p, p.startsWith("/updateselfinfo.php?openid=wx_u1001"));
        }
    }

    @Test
    public void watchedRewardVideosPayTwentyCoinsEach() throws Exception {
        final RenWu renwu = open("wx_u1002", "1");
        renwu.findViewById(R.id.layout_ad).performClick();
        // One video pays 20: 1200 becomes 1220, and the second makes 1240.
        Ui.waitFor(() -> Backend.user("wx_u1002").coins == 1220);
        // the next reward adds to the new balance, not to the one read on opening
        Ui.waitFor(() -> "1220".equals(renwu.coins));
        renwu.findViewById(R.id.layout_ad).performClick();
        Ui.waitFor(() -> Backend.user("wx_u1002").coins == 1240);
        assertEquals(6, Backend.user("wx_u1002").strength);

        // the person info could not load (server unreachable): a watched video says so and sends nothing
        System.setProperty("https.proxyPort", "1");
        RenWu offline = Robolectric.buildActivity(RenWu.class, new Intent().putExtra("status", "1")).setup().get();
        Ui.waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        Backend.start();
        // Clearing toasts means the wait below can succeed only on a toast raised by the ad click.
        ShadowToast.reset();
        offline.findViewById(R.id.layout_ad).performClick();
        Ui.waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Coins are still 1240 from the two earlier videos, so the offline click sent no reward.
        assertEquals(1240, Backend.user("wx_u1002").coins);
    }

    @Test
    public void statusZeroHidesTheAdAndEntriesOpenTheirScreens() {
        RenWu renwu = open("wx_u1001", "0");
        assertEquals(View.GONE, renwu.findViewById(R.id.layout_ad).getVisibility());
        // Each lesson entry starts PlayContent with its type name and passes status on; the quiz
        // entry starts DaTiPage with the same status.
        int[] lessons = {R.id.layout_duyin, R.id.layout_shici, R.id.layout_chengyu, R.id.layout_meiri};
        String[] types = {"DUYIN", "SHICI", "CHENGYU", "MEIRI"};
        for (int i = 0; i < lessons.length; i++) {
            renwu.findViewById(lessons[i]).performClick();
            Intent next = shadowOf(renwu).getNextStartedActivity();
            assertEquals(PlayContent.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("type"));
            assertEquals("0", next.getStringExtra("status"));
        }
        renwu.findViewById(R.id.layout_dati).performClick();
        Intent quiz = shadowOf(renwu).getNextStartedActivity();
        assertEquals(DaTiPage.class.getName(), quiz.getComponent().getClassName());
        assertEquals("0", quiz.getStringExtra("status"));
    }
}
