/*
 * Tests the withdrawal screen. Picking one of six amount buttons highlights it, and OK checks the
 * choice locally before asking the Backend stub, which lowers the coins on success. The shown
 * coins and cash change only after the server accepts.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class TiXianTest {

    /**
     * The six amount buttons in order; the tests below show R.id.first withdraws 30, which costs
     * 30000 coins.
     */
    static final int[] AMOUNTS = {R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.fifth, R.id.sixth};

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    TiXian open(String openid, String coins) {
        SignIn.as(RuntimeEnvironment.getApplication(), openid);
        final TiXian t = Robolectric.buildActivity(TiXian.class, new Intent()).setup().get();
        // Waits until the coins view shows the expected balance, so later checks see the loaded
        // user.
        Ui.waitFor(() -> coins.contentEquals(shown(t, R.id.coins)));
        return t;
    }

    static String shown(TiXian t, int id) {
        return ((TextView) t.findViewById(id)).getText().toString();
    }

    /**
     * Selects an amount and presses OK in one step, without waiting for any answer.
     */
    static void ok(TiXian t, int amount) {
        t.findViewById(amount).performClick();
        t.findViewById(R.id.ok).performClick();
    }

    @Test
    public void withdrawingTakesTheCoinsOffOnTheServerAndOnScreen() {
        final TiXian t = open("wx_u1001", "50000");
        assertEquals("50", shown(t, R.id.cash));
        for (int chosen : AMOUNTS) {
            t.findViewById(chosen).performClick();
            for (int b : AMOUNTS) {
                // Backgrounds are ColorDrawables: green for the chosen button and white for all
                // others, so choosing another clears the previous highlight.
                int colour = ((ColorDrawable) t.findViewById(b).getBackground()).getColor();
                assertEquals(b == chosen ? 0xFF00FF00 : 0xFFFFFFFF, colour);
            }
        }
        // Withdrawing 30: 50000 − 30000 = 20000 coins, shown cash drops from 50 to 20, and the
        // stub records an application of 30.
        ok(t, R.id.first);
        Ui.waitFor(() -> "提现申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20000", shown(t, R.id.coins));
        assertEquals("20", shown(t, R.id.cash));
        assertEquals(20000, Backend.user("wx_u1001").coins);
        assertEquals("[30]", Backend.user("wx_u1001").cashApplied.toString());
    }

    @Test
    public void okRefusesNoAmountTooLittleCashTooMuchAndKeepsBalanceWhenServerRefuses() throws Exception {
        final TiXian t = open("wx_u1001", "50000");
        t.findViewById(R.id.ok).performClick();
        assertEquals("请选择要提现的金额！", ShadowToast.getTextOfLatestToast());
        ok(t, R.id.second);
        assertEquals("申请金额超过可提现金额！", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The stub's balance drops to 10000 while the screen still shows 50000, so the local check
        // passes but the server refuses and the shown balance stays.
        Backend.user("wx_u1001").coins = 10000;
        ok(t, R.id.first);
        Ui.waitFor(() -> "提现申请失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50000", shown(t, R.id.coins));
        assertEquals(10000, Backend.user("wx_u1001").coins);

        // with the server unreachable the request fails and says so
        System.setProperty("https.proxyPort", "1");
        ok(t, R.id.first);
        Ui.waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        Backend.start();
        assertEquals("50000", shown(t, R.id.coins));

        TiXian poor = open("wx_u1002", "1200");
        ok(poor, R.id.first);
        // With 1200 coins the screen refuses locally without sending a request.
        assertEquals("还没达到可提现的金额！", ShadowToast.getTextOfLatestToast());
        // Only the request the server refused reached the stub; the local refusals and the
        // unreachable attempt sent none that arrived.
        assertEquals(1, Backend.paths().stream().filter(p -> p.startsWith("/cashapply")).count());
    }
}
