/*
 * Drives the TianKong idiom activity in Robolectric against the Backend stub, whose state is
 * static and shared by all tests. setUp starts the stub server and reloads its data, so coins,
 * stamina and orders never carry over. launch builds the activity for one openid with type CHENGYU
 * and a status extra, and its check requires the first choice text and the stamina before any
 * click. The tests then click slots, choices, next and reset, and compare slot texts, colours,
 * backgrounds, toasts and the activity's coins and strength strings with the stub's stored users
 * and orders.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.elberix.yuwen.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubs.Backend;
import stubs.SignIn;
import stubs.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TianKongTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        // start reloads data only when none is loaded yet, so reset is what gives each test fresh
        // users and empty order and path lists.
        Backend.start();
        Backend.reset();
    }

    TianKong launch(String openid, String status) {
        SignIn.as(RuntimeEnvironment.getApplication(), openid);
        final TianKong tk = Robolectric.buildActivity(TianKong.class,
                new Intent().putExtra("type", "CHENGYU").putExtra("status", status)).setup().get();
        Ui.waitFor(() -> tk.choiceButton1.getText().length() > 0 && !tk.strength.isEmpty());
        return tk;
    }

    static String slots(TianKong tk) {
        // Blank slots show as empty entries, so "[,株,,兔]" means slots 2 and 4 are prefilled and
        // slots 1 and 3 await answers.
        return "[" + tk.answerSlot1.getText() + "," + tk.answerSlot2.getText() + "," + tk.answerSlot3.getText() + "," + tk.answerSlot4.getText() + "]";
    }

    static Button choice(TianKong tk, char digit) {
        // Maps an answer digit to its button by subtracting '1', so '4' gives index 3, which is
        // choiceButton4; any character outside '1'..'4' falls outside the array and throws.
        return new Button[]{tk.choiceButton1, tk.choiceButton2, tk.choiceButton3, tk.choiceButton4}[digit - '1'];
    }

    static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void fillsInAPageOfIdiomsThenFetchesTheNextAndResets() {
        // wx_u1001 starts with 50000 coins and 10 stamina in the stub data; each finished idiom
        // adds 20 coins and spends one stamina.
        final TianKong tk = launch("wx_u1001", "1");
        assertEquals("[,株,,兔]", slots(tk));
        assertEquals("守心云待", "" + tk.choiceButton1.getText() + tk.choiceButton2.getText() + tk.choiceButton3.getText() + tk.choiceButton4.getText());
        assertEquals(R.mipmap.slot_pink, background(tk.answerSlot1));
        assertEquals(R.mipmap.slot_white, background(tk.answerSlot3));

        tk.nextButton.performClick();
        assertEquals("请先完成本题目再继续答题!", ShadowToast.getTextOfLatestToast());

        // Choice 1 fills slot 1 and the selection skips prefilled slot 2, so choice 4 lands in
        // slot 3 and completes the idiom.
        tk.choiceButton1.performClick();
        tk.choiceButton4.performClick();
        assertEquals("[守,株,待,兔]", slots(tk));
        assertEquals(View.VISIBLE, tk.contentText.getVisibility());
        assertEquals("比喻死守经验，不知变通", tk.contentText.getText().toString());
        assertEquals("他不去找工作，只想守株待兔。", tk.exampleText.getText().toString());
        assertTrue(shadowOf(tk.soundPool).wasResourcePlayed(R.raw.correct));
        Ui.waitFor(() -> "50020".equals(tk.coins));
        // The stub changes stored strength only through /updateselfinfo.php, so 9 shows that the
        // activity sent the new balance back.
        assertEquals(9, Backend.user("wx_u1001").strength);
        // the same right choice again earns nothing more
        tk.choiceButton4.performClick();
        Ui.settle();
        assertEquals(50020, Backend.user("wx_u1001").coins);

        // the other nine words of the page spend the rest of the stamina
        for (int k = 2; k <= 10; k++) {
            tk.nextButton.performClick();
            // position counts words across pages, while params1 and params2 hold one entry per
            // word of the current ten-word page; charAt(1) of each entry is the digit of the right
            // button.
            int p = tk.position % 10;
            choice(tk, tk.params1[p].charAt(1)).performClick();
            choice(tk, tk.params2[p].charAt(1)).performClick();
            // After k idioms the balance is 50000 + 20k, for example 50200 at the tenth, which is
            // also when stamina reaches 0.
            final String coins = String.valueOf(50000 + 20 * k);
            Ui.waitFor(() -> coins.equals(tk.coins));
        }
        assertEquals("0", tk.strength);
        tk.nextButton.performClick();
        assertTrue(tk.choiceDialog.isShowing());

        // an ad gives 2 stamina, then next fetches page 2
        tk.choiceDialog.findViewById(R.id.watch_ad_button).performClick();
        Ui.waitFor(() -> "2".equals(tk.strength));
        assertFalse(tk.choiceDialog.isShowing());
        tk.nextButton.performClick();
        // The stub serves page n from word (n-1)*10 on, wrapping around its list; page 2 opens
        // with slots 2 and 3 prefilled.
        Ui.waitFor(() -> "[,苗,助,]".equals(slots(tk)));
        assertTrue(Backend.paths().contains("/getwords.php?page=2"));

        tk.resetButton.performClick();
        Ui.waitFor(() -> "[,株,,兔]".equals(slots(tk)));
        assertEquals(0, tk.position);
    }

    @Test
    public void wrongChoicesShowRedAndEarnNothingRightOnesTurnBlack() {
        final TianKong tk = launch("wx_u1001", "1");
        tk.answerSlot2.performClick();
        // selectedSlot counts from 1: the first blank is selected at launch, and tapping prefilled
        // slot 2 leaves it at 1.
        assertEquals(1, tk.selectedSlot);

        // A wrong character is still written, in red, and the slot stays pink and selected for
        // another try.
        tk.choiceButton2.performClick();
        assertEquals("心", tk.answerSlot1.getText().toString());
        assertEquals(Color.RED, tk.answerSlot1.getCurrentTextColor());
        assertEquals(R.mipmap.slot_pink, background(tk.answerSlot1));
        assertEquals(1, tk.selectedSlot);

        // The right character turns black, the slot turns white, and the selection moves past slot
        // 2 to slot 3.
        tk.choiceButton1.performClick();
        assertEquals("守", tk.answerSlot1.getText().toString());
        assertEquals(Color.BLACK, tk.answerSlot1.getCurrentTextColor());
        assertEquals(R.mipmap.slot_white, background(tk.answerSlot1));
        assertEquals(R.mipmap.slot_pink, background(tk.answerSlot3));
        assertEquals(3, tk.selectedSlot);

        tk.choiceButton3.performClick();
        assertEquals(Color.RED, tk.answerSlot3.getCurrentTextColor());
        assertEquals(View.GONE, tk.contentText.getVisibility());
        tk.nextButton.performClick();
        assertEquals("请先完成本题目再继续答题!", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(tk.soundPool).wasResourcePlayed(R.raw.correct));
    }

    @Test
    public void outOfStaminaOffersTheOptionDialogAndStatusZeroHidesTheAdParts() {
        // wx_u1003 has no stamina (its strength is still 0 at the end of the pay test), so a
        // choice opens the dialog and writes nothing.
        TianKong tk = launch("wx_u1003", "1");
        tk.choiceButton1.performClick();
        assertTrue(tk.choiceDialog.isShowing());
        assertEquals("", tk.answerSlot1.getText().toString());
        tk.choiceDialog.findViewById(R.id.refill_strength_button).performClick();
        assertFalse(tk.choiceDialog.isShowing());
        assertEquals(View.VISIBLE, tk.payButton.getVisibility());

        TianKong off = launch("wx_u1003", "0");
        assertEquals(View.GONE, off.payButton.getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.textView).getVisibility());
        off.choiceButton1.performClick();
        assertTrue(off.choiceDialog.isShowing());
        assertEquals(View.GONE, off.choiceDialog.findViewById(R.id.watch_ad_button).getVisibility());
        assertEquals(0, off.adContainer.getChildCount());
    }

    @Test
    public void buyButtonsHandAPayReqForANewUnpaidOrderToWeChat() {
        final TianKong tk = launch("wx_u1003", "1");
        final List<Object[]> sent = new ArrayList<>();

        tk.payButton.performClick();
        assertEquals("获取订单中...", ShadowToast.getTextOfLatestToast());
        // record wraps whatever wxApi holds when it is called, so it runs after each purchase
        // click has set that API up.
        record(sent);
        Ui.waitFor(() -> sent.size() == 1);

        tk.choiceButton1.performClick();
        tk.choiceDialog.findViewById(R.id.buy_strength_button).performClick();
        record(sent);
        Ui.waitFor(() -> sent.size() == 2);
        assertEquals("正常调起支付", ShadowToast.getTextOfLatestToast());

        assertEquals(2, Backend.orders().size());
        for (int i = 0; i < 2; i++) {
            Backend.Order o = Backend.orders().get(i);
            PayReq req = (PayReq) sent.get(i)[0];
            assertEquals("100体力", o.name);
            assertEquals("1", o.price);
            assertFalse(o.paid);
            assertEquals("YOUR_WECHAT_APP_ID", req.appId);
            assertEquals("1900000001", req.partnerId);
            // The stub builds prepayid as "wx" plus the order id and signs with an uppercase MD5
            // hex digest, which is 32 characters long.
            assertEquals("wx" + o.orderid, req.prepayId);
            assertEquals("Sign=WXPay", req.packageValue);
            assertEquals(32, req.sign.length());
            assertEquals(Boolean.FALSE, sent.get(i)[1]); // no WeChat here
        }
        assertEquals(0, Backend.user("wx_u1003").strength);
    }

    // wraps the real WeChat API the click just created, noting each request and its answer
    static void record(final List<Object[]> sent) {
        // Forwards every call to the captured API by reflection and keeps each sendReq request
        // together with the boolean it returned.
        final IWXAPI real = TianKong.wxApi;
        TianKong.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, m, args) -> {
                    Object r = m.invoke(real, args);
                    if (m.getName().equals("sendReq")) sent.add(new Object[]{args[0], r});
                    return r;
                });
    }
}
