/*
 * Withdrawal screen: on creation it reads the stored openid, fetches the coin balance from
 * getpersoninfo.php and shows it along with its whole cash value (coins / 1000). Six amount
 * buttons set xz_mone and highlight the chosen one in green. The ok button checks xz_mone against
 * cash and, if the amount is allowed, calls withdraw, which sends it to cashapply.php. Both
 * requests run on OkHttp background threads and post every view and field update back through
 * runOnUiThread, so coins, cash and the views are only written on the main thread.
 */
package com.elberix.yuwen.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elberix.yuwen.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WindowUtil;

/**
 * 提现页面Activity
 * 继承自AppCompatActivity类
 */
public class TiXian extends AppCompatActivity {
    /**
     * Balance views are bound in onCreate and rewritten by both network callbacks; onCreate
     * assigns them before calling loadUserInfo, so they are set before any callback can arrive.
     */
    public TextView coins_view;
    public TextView cash_view;

    /**
     * Read from the "share" preferences in onCreate; it is null when no openid is stored, and it
     * is put as-is into both request URLs.
     */
    public String openid = "";
    /**
     * Coin balance as the server's string, empty until loadUserInfo succeeds; withdraw and the
     * cash calculation parse it as an int.
     */
    public String coins = "";
    /**
     * Whole withdrawable amount, coins / 1000 with integer division, so "45678" gives 45; it stays
     * 0 until a balance loads, and the ok button treats 0 as nothing to withdraw.
     */
    public Integer cash = 0;
    public String cash_text = "";

    // 当前选择的提现金额
    public String xz_mone = "0";
    // 提现
    public void withdraw (String openid, String mone) {
        // 创建OkHttpClient对象
        final OkHttpClient okHttpClient = new OkHttpClient();
        // The openid and amount go into the query string as plain text; each call builds its own
        // OkHttpClient and enqueues asynchronously, so the method returns before any result and
        // every tap sends its own request.
        String get_url = "https://www.appserver.example/cashapply.php" + "?openid=" + openid + "&money=" + mone;
        //创建Request对象并设置请求对象的方法
        final Request request = new Request.Builder().url(get_url).get().build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            //失败的方法
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so the Toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TiXian.this, "网络错误，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            //响应成功的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取返回内容
                final String body = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is judged only by "applysuccess" appearing anywhere in the body;
                        // any other reply, including an error page, shows the failure toast and
                        // leaves the balance unchanged.
                        if (body.indexOf("applysuccess") != -1) {
                            Toast.makeText(TiXian.this, "提现申请成功！", Toast.LENGTH_LONG).show();
                            // Deducts locally without reloading from the server: each unit costs
                            // 1000 coins, so 45678 coins after a withdrawal of 30 becomes 45678 -
                            // 30000 = 15678.
                            String coins_now = String.valueOf(Integer.parseInt(coins) - (Integer.parseInt(xz_mone) * 1000));
                            coins_view.setText(coins_now);
                            coins = coins_now;
                            // Recomputes cash from the new balance, 15678 / 1000 = 15, so later
                            // taps on ok are checked against the reduced amount.
                            if (!TextUtils.isEmpty(coins)) {
                                cash = Integer.parseInt(coins) / 1000;
                                cash_text = String.valueOf(cash);
                                cash_view.setText(cash_text);
                            }
                        } else {
                            Toast.makeText(TiXian.this, "提现申请失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 该activity被创建时调用
     * 在此进行各种初始化操作
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置activity布局
        setContentView(R.layout.activity_tixian);

        WindowUtil.setup(getWindow());

        Button btn_thirty = findViewById(R.id.first);
        Button btn_sixty = findViewById(R.id.second);
        Button btn_hundred = findViewById(R.id.third);
        Button btn_hundred_fifty = findViewById(R.id.fourth);
        Button btn_two_hundred = findViewById(R.id.fifth);
        Button btn_three_hundred = findViewById(R.id.sixth);
        Button btn = findViewById(R.id.ok);

        coins_view = findViewById(R.id.coins);
        cash_view = findViewById(R.id.cash);

        TextView toptips = findViewById(R.id.toptips);

        // 实例化共享首选项
        SharedPreferences pref = getSharedPreferences("share", MODE_PRIVATE);

        // 取值
        openid = pref.getString("openid", null);

        // Starts the balance fetch, which finishes later; until it does, cash is 0 and the ok
        // button refuses every amount.
        loadUserInfo(openid);

        String zs = "注意事项\n\n1.由于微信支付需要实名制，非实名用户账号无法提现，请务必将提现的微信号进行实名认证!\n\n2"
                + "提现一般在7-10个工作日审核到账(您理解并同意如遇到提现高峰,提现到账时间会延迟),请及时关注提现记录查看提现状态。\n\n3.您理解并同意我们应用先进的人工智能"
                +"技术分析您的行为，如发现您在金币获取过程中存在作弊违规行为，我们有权拒绝兑付并依据用户协议对您的账户进行处理。\n\n4.为保证用户顺利提现,您需要按照提现页面规范"
                +"操作如用户未按照提现要求操作或不符合第三方支付平台的要求等原因导致不能收款(如未进行实名认证等),所获得的金币将无法提现,本平台无需承担任何责任。";

        toptips.setText(zs);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // xz_mone starts at "0" and only the amount buttons change it, so 0 here means no
                // amount has been chosen yet.
                if (Integer.parseInt(xz_mone) == 0) {
                    Toast.makeText(TiXian.this, "请选择要提现的金额！", Toast.LENGTH_LONG).show();
                } else{
                    // Cases are tried in order: enough cash, cash under 30, amount above cash.
                    // With cash 45 and 60 selected, the first two fail and the third shows; with
                    // cash 0 the first always fails and the under-30 message shows.
                    if ((cash != 0) && (cash >= Integer.parseInt(xz_mone))) {
                        withdraw(openid, xz_mone);
                    } else if (cash < 30) {
                        Toast.makeText(TiXian.this, "还没达到可提现的金额！", Toast.LENGTH_LONG).show();
                    } else if (cash < Integer.parseInt(xz_mone)) {
                        Toast.makeText(TiXian.this, "申请金额超过可提现金额！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Each amount button stores its value in xz_mone and repaints all six buttons so only the
        // chosen one is green; adding an amount means adding it to every listener's repaint list.
        btn_thirty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xz_mone = "30";
                btn_thirty.setBackgroundColor(Color.GREEN);
                btn_sixty.setBackgroundColor(Color.WHITE);
                btn_hundred.setBackgroundColor(Color.WHITE);
                btn_hundred_fifty.setBackgroundColor(Color.WHITE);
                btn_two_hundred.setBackgroundColor(Color.WHITE);
                btn_three_hundred.setBackgroundColor(Color.WHITE);
            }
        });

        btn_sixty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xz_mone = "60";
                btn_thirty.setBackgroundColor(Color.WHITE);
                btn_sixty.setBackgroundColor(Color.GREEN);
                btn_hundred.setBackgroundColor(Color.WHITE);
                btn_hundred_fifty.setBackgroundColor(Color.WHITE);
                btn_two_hundred.setBackgroundColor(Color.WHITE);
                btn_three_hundred.setBackgroundColor(Color.WHITE);
            }
        });

        btn_hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xz_mone = "100";
                btn_thirty.setBackgroundColor(Color.WHITE);
                btn_sixty.setBackgroundColor(Color.WHITE);
                btn_hundred.setBackgroundColor(Color.GREEN);
                btn_hundred_fifty.setBackgroundColor(Color.WHITE);
                btn_two_hundred.setBackgroundColor(Color.WHITE);
                btn_three_hundred.setBackgroundColor(Color.WHITE);
            }
        });

        btn_hundred_fifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xz_mone = "150";
                btn_thirty.setBackgroundColor(Color.WHITE);
                btn_sixty.setBackgroundColor(Color.WHITE);
                btn_hundred.setBackgroundColor(Color.WHITE);
                btn_hundred_fifty.setBackgroundColor(Color.GREEN);
                btn_two_hundred.setBackgroundColor(Color.WHITE);
                btn_three_hundred.setBackgroundColor(Color.WHITE);
            }
        });

        btn_two_hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xz_mone = "200";
                btn_thirty.setBackgroundColor(Color.WHITE);
                btn_sixty.setBackgroundColor(Color.WHITE);
                btn_hundred.setBackgroundColor(Color.WHITE);
                btn_hundred_fifty.setBackgroundColor(Color.WHITE);
                btn_two_hundred.setBackgroundColor(Color.GREEN);
                btn_three_hundred.setBackgroundColor(Color.WHITE);
            }
        });

        btn_three_hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xz_mone = "300";
                btn_thirty.setBackgroundColor(Color.WHITE);
                btn_sixty.setBackgroundColor(Color.WHITE);
                btn_hundred.setBackgroundColor(Color.WHITE);
                btn_hundred_fifty.setBackgroundColor(Color.WHITE);
                btn_two_hundred.setBackgroundColor(Color.WHITE);
                btn_three_hundred.setBackgroundColor(Color.GREEN);
            }
        });
    }

    /**
     * 该activity执行onDestroy时执行
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so each resume reported there has a
        // matching pause.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void loadUserInfo(String openid) {
        // 创建OkHttpClient对象
        final OkHttpClient okHttpClient = new OkHttpClient();
        // Same query-string pattern as withdraw; the reply is read as JSON with a "message" array
        // of objects that each carry a "coins" string.
        String get_url = "https://www.appserver.example/getpersoninfo.php" + "?openid=" + openid;
        //创建Request对象并设置请求对象的方法
        final Request request = new Request.Builder().url(get_url).get().build();

        //创建一个Call
        final Call call = okHttpClient.newCall(request);
        //执行请求得到响应数据
        call.enqueue(new okhttp3.Callback() {
            //失败的方法
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TiXian.this, "网络错误，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            //响应成功的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取返回内容
                final String body = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A body that is not JSON or lacks "message" or "coins" raises
                        // JSONException, caught below; coins keeps its last value read, cash is
                        // not recomputed, and the network error toast shows.
                        try {
                            // 解析json
                            JSONObject dataJson = new JSONObject(body);
                            // 获取数据数组
                            JSONArray dataArray = dataJson.getJSONArray("message");
                            // 遍历数据数组
                            for (int i = 0; i < dataArray.length(); i++) {
                                // Every element overwrites coins, so the last object in the array
                                // wins; an empty array leaves coins as it was.
                                JSONObject object = dataArray.getJSONObject(i);
                                // 获取对应字段并设置
                                coins = object.getString("coins");
                            }

                            // If coins is still empty, the text is cleared and the cash update is
                            // skipped, so cash keeps its previous value.
                            coins_view.setText(coins);
                            if (!TextUtils.isEmpty(coins)) {
                                cash = Integer.parseInt(coins) / 1000;
                                cash_text = String.valueOf(cash);
                                cash_view.setText(cash_text);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            Toast.makeText(TiXian.this, "网络错误，请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
}
