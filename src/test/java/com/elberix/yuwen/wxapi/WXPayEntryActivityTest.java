/*
 * Calls WXPayEntryActivity.onResp directly with PayResp codes -1, -2 and 0 for wx_u1002 and checks
 * that resultView shows failure, cancellation and success. Only success reaches the Backend stub:
 * the recorded paths are exactly one person-info read and one update writing strength 106, with
 * coins left at 1200.
 */
package com.elberix.yuwen.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Backend;
import stubs.SignIn;
import stubs.Ui;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        SignIn.as(RuntimeEnvironment.getApplication(), "wx_u1002");
    }

    static PayResp resp(int errCode) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        return r;
    }

    @Test
    public void payResultsShowAndOnlySuccessAddsStrength() {
        final WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();

        a.onResp(resp(-1));
        assertEquals("支付失败", a.resultView.getText().toString());
        a.onResp(resp(-2));
        assertEquals("支付取消", a.resultView.getText().toString());

        a.onResp(resp(0));
        Ui.waitFor(() -> "支付成功".contentEquals(a.resultView.getText()));
        Ui.waitFor(() -> Backend.user("wx_u1002").strength == 106);
        assertEquals(1200, Backend.user("wx_u1002").coins);
        // Since reset cleared the path list, its exact contents also show that the -1 and -2
        // answers made no request.
        assertEquals("[/getpersoninfo.php?openid=wx_u1002, /updateselfinfo.php?openid=wx_u1002&coins=1200&strength=106&grade="
                + Backend.user("wx_u1002").grade + "]", Backend.paths().toString());
    }
}
