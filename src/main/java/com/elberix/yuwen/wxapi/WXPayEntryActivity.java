/*
 * Receives WeChat payment results and, when a payment succeeds, raises the user's strength on the
 * app server. onCreate and onNewIntent hand the incoming intent to the WeChat API, which calls
 * back onResp. On success, onResp reads the stored openid and calls fetchPersonInfo, whose
 * response fills the coins, strength and grade fields. It then shows a success message and sends
 * those values back through updateSelfInfo with strength raised by 100. Failure and cancellation
 * only change the text shown. Both requests run on OkHttp background threads and return to the UI
 * thread before touching views or fields.
 */
package com.elberix.yuwen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.elberix.yuwen.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public TextView resultView;
    public String openId = "";
    public String coins = "";
    public String strength = "";
    public String grade = "1";
    /**
     * Created in onCreate, and onNewIntent uses it, so it relies on onCreate having run first.
     */
    public IWXAPI wxApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxpay_result);
        resultView = findViewById(R.id.result_view);
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(),this);
    }
    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() in step with the result being handled when the
        // activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent,this);
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int val = baseResp.getType();
        // Only responses of type 5 are acted on; all others are ignored.
        if(val == 5){
            switch (baseResp.errCode){
                case 0:
                    // The openid comes from the "share" preferences. If it was never stored, null
                    // is passed and string concatenation turns it into the text "null" in the
                    // request URL.
                    SharedPreferences prefer = getSharedPreferences("share",MODE_PRIVATE);
                    String openid = prefer.getString("openid",null);
                    openId = openid;
                    fetchPersonInfo(openId);
                    break;
                case -1:
                    resultView.setText("支付失败");
                    break;
                case -2:
                    resultView.setText("支付取消");
                    break;
                default:
                    break;
            }
        }

    }
    public void updateSelfInfo(String openid,String coins,String strength,String grade){
        OkHttpClient client = new OkHttpClient();
        // Values are placed into the query string as they are, with no encoding.
        String url = "https://www.appserver.example/updateselfinfo.php?openid=" + openid + "&coins=" + coins + "&strength=" + strength + "&grade=" + grade;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread so the UI thread never waits on
                // the network. Only the finished string is handed to runOnUiThread.
                final String resStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resStr.indexOf("200");
                    }
                });

            }
        });
    }
    public void fetchPersonInfo(String openid){
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.appserver.example/getpersoninfo.php?openid=" + openid;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(resStr);
                            JSONArray arr = jsonObject.getJSONArray("message");
                            // The fields are overwritten for each element, so with several entries
                            // the last one wins. With an empty array the fields keep their earlier
                            // values.
                            for (int i = 0; i < arr.length(); i++){
                                JSONObject topicObj = arr.getJSONObject(i);
                                String coins  =  topicObj.getString("coins");
                                String strength  =  topicObj.getString("strength");
                                String grade  =  topicObj.getString("grade");
                                WXPayEntryActivity.this.coins = coins;WXPayEntryActivity.this.strength = strength;WXPayEntryActivity.this.grade = grade;
                            }
                            resultView.setText("支付成功");
                            // This line reads the fields, since the loop's locals are out of scope
                            // here. For example, a fetched strength of "20" is sent as "120", with
                            // coins and grade unchanged.
                            updateSelfInfo(openId,coins,String.valueOf( Integer.parseInt(strength) + 100),grade);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }
}
