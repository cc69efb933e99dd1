/*
 * Shows the task page: a daily check-in row, an optional rewarded-video row, and rows that open
 * the content and quiz pages, each passed the status string this activity received. On creation it
 * reads the stored openid, then fires queryCheckIn to label the check-in row and loadPersonInfo to
 * cache the user's coins, strength and grade in fields. Tapping check-in runs loadCheckIn, which
 * opens a dialog, and confirming it runs updateCheckIn. Both check-in and a finished reward video
 * work out new totals from the cached fields and send them through updateSelfInfo. That call
 * refreshes the cache through loadPersonInfo when the server accepts it.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elberix.yuwen.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.AppLog;
import unnamed.CheckInDialog;
import unnamed.WindowUtil;

/**
 * Most state lives in public fields that the anonymous network and ad callbacks reach through the
 * static accessors below. Every server reply is applied on the UI thread.
 */
public class RenWu extends AppCompatActivity {

    public LinearLayout checkInLayout;
    public LinearLayout adLayout;
    public LinearLayout duyinLayout;
    public LinearLayout shiciLayout;
    public LinearLayout chengyuLayout;
    public LinearLayout datiLayout;
    public LinearLayout meiriLayout;


    public TTAdNative adNative;

    /**
     * Read from preferences in onCreate. It is sent in every request URL and as the ad slot's user
     * ID.
     */
    public String openId = "";
    /**
     * Coins and strength hold server text. They stay empty until loadPersonInfo's reply arrives,
     * and the reward sums parse them with Integer.parseInt.
     */
    public String coins = "";
    public String strength = "";
    /**
     * Starts at "1" and is replaced by the server's grade. It is sent back unchanged in every
     * updateSelfInfo call.
     */
    public String grade = "1";
    /**
     * Consecutive check-in day count as text, filled by loadCheckIn or updateCheckIn.
     */
    public String dayNum = "";
    public boolean isExpress = false; //是否请求模版广告
    /**
     * Holds a loaded reward ad between the load and cache callbacks. It is cleared once the ad is
     * shown.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Only the ad download listener sets this flag.
     */
    public boolean downloading = false;
    /**
     * "0" hides the ad row. Any value is forwarded unchanged to the pages opened from here.
     */
    public String status = "0";
    /**
     * Created by loadCheckIn and cancelled by updateCheckIn when the server answers.
     */
    public CheckInDialog checkInDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renwu_layout);
        WindowUtil.setup(getWindow());

        Intent intent = getIntent();
        // The caller's extra replaces the field default. The same value decides the ad row's
        // visibility and is passed to every child page.
        status = intent.getStringExtra("status");

        checkInLayout = findViewById(R.id.layout_checkin);
        adLayout = findViewById(R.id.layout_ad);
        duyinLayout = findViewById(R.id.layout_duyin);
        shiciLayout = findViewById(R.id.layout_shici);
        chengyuLayout = findViewById(R.id.layout_chengyu);
        datiLayout = findViewById(R.id.layout_dati);
        meiriLayout = findViewById(R.id.layout_meiri);
        // Status "0" removes the reward row. The click handler also requires "1", so any other
        // value leaves the row inert.
        if (status.equals("0")) {
            adLayout.setVisibility(View.GONE);
        }
        // The openid is read from the private "share" preferences. With no stored value it is
        // null, and Java string concatenation puts the text null into the request URLs.
        SharedPreferences preferences = getSharedPreferences("share", MODE_PRIVATE);
        openId = preferences.getString("openid",null);
        // Both requests are asynchronous and unordered. Until loadPersonInfo answers, coins and
        // strength are empty, and the check-in dialog's confirm does nothing because it requires
        // strength.
        queryCheckIn(openId);
        loadPersonInfo(openId);

        checkInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the check-in streak and shows the dialog. The actual check-in happens
                // only after the dialog is confirmed.
                loadCheckIn(openId);//加载打卡

            }
        });
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getStatus(RenWu.this).equals("1")) {
                    // Orientation 1 is passed straight to the ad slot. The ad is shown
                    // automatically once its video is cached.
                    startRewardVideoAd(RenWu.this,"YOUR_REWARD_CODE_ID",1);
                }
            }
        });

        duyinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type extra picks what PlayContent shows; the rows below send SHICI, CHENGYU
                // and MEIRI the same way.
                Intent intent1 = new Intent(RenWu.this, PlayContent.class);
                intent1.putExtra("type", "DUYIN");
                intent1.putExtra("status", getStatus(RenWu.this));
                startActivity(intent1);
            }
        });

        shiciLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(RenWu.this, PlayContent.class);
                intent1.putExtra("type", "SHICI");
                intent1.putExtra("status", getStatus(RenWu.this));
                startActivity(intent1);
            }
        });
        chengyuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(RenWu.this, PlayContent.class);
                intent1.putExtra("type", "CHENGYU");
                intent1.putExtra("status", getStatus(RenWu.this));
                startActivity(intent1);
            }
        });
        datiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(RenWu.this, DaTiPage.class);
                intent1.putExtra("status", getStatus(RenWu.this));
                startActivity(intent1);
            }
        });
        meiriLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(RenWu.this, PlayContent.class);
                intent1.putExtra("type", "MEIRI");
                intent1.putExtra("status", getStatus(RenWu.this));
                startActivity(intent1);
            }
        });
        // The SDK is initialised after the listeners are attached. Clicks are delivered only after
        // onCreate returns, so adNative is set before any ad load.
        AdManager.init(this);
        adNative = AdManager.get().createAdNative(getApplicationContext());
        // Sets isExpress from the launching intent before any ad can be requested.
        readIsExpress();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics agent records time spent on this page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    /**
     * Static entry used by the ad row's click handler. It only forwards to the instance method.
     */
    public static void startRewardVideoAd(RenWu rewardPage, String codeId, int orientation) {

        rewardPage.loadRewardVideoAd(codeId,orientation);

    }
    /**
     * Builds an ad slot with a fixed 20-coin reward and requests a rewarded video. When the ad
     * loads it is stored and given its play and download listeners. When its video is cached it is
     * shown and the field is cleared. The coin reward is applied on video completion, not on
     * reward verification.
     */
    public final void loadRewardVideoAd(String codeId, int orientation) {
        AdSlot adSlot = null;
        // The express variant differs only by requesting a 500 by 500 dp view size.
        if (isExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            //比如广告下方拼接logo与适配间距等，不包括广告本身。
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(20)  //奖励的数量
                    .setExpressViewAcceptedSize(500,500)
                    .setUserID(openId)//用户id,必传参数,不能为null或者为空
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstants.HORIZONTAL 或 TTAdConstants.VERTICAL
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(20)  //奖励的数量
                    .setUserID(openId)//用户id,必传参数,不能为null或者为空
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstants.HORIZONTAL 或 TTAdConstants.VERTICAL
                    .build();
        }


        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged. The user gets no message and can tap the row
                // again.
                AppLog.info("DatiPage", "onError: " + code + ", " + message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                AppLog.info("DatiPage", "onRewardVideoCached");

                // The cached callback may fire with no stored ad, for example after it was already
                // shown, so the show is guarded.
                if (getRewardVideoAd(RenWu.this) != null) {
                    //此方法可以不调用。
                    // 注意：直接调用showRewardVideoAd即可，会自行校验是否有缓存。
                    getRewardVideoAd(RenWu.this).showRewardVideoAd(RenWu.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // Clearing the field stops the same ad from being shown twice when another
                    // cached callback arrives.
                    setRewardVideoAd(RenWu.this, null);
                }
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AppLog.info("DatiPage", "onRewardVideoAdLoad");

                // The ad is stored first because the listener setup below reads it back through
                // getRewardVideoAd.
                setRewardVideoAd(RenWu.this, ad);
                getRewardVideoAd(RenWu.this).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // Adds 20 coins and resends strength and grade unchanged, so the server
                        // stores full totals. For example, cached coins "35" send coins=55. If the
                        // profile has not loaded yet, coins are empty and only an error toast
                        // appears.
                        if (!TextUtils.isEmpty(getCoins(RenWu.this))) {
                            updateSelfInfo(openId, String.valueOf(Integer.parseInt(getCoins(RenWu.this))+20), String.valueOf(Integer.parseInt(getStrength(RenWu.this))), getGrade(RenWu.this));
                        } else {
                            Toast.makeText(RenWu.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onVideoError() {

                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Only tracks whether an advertised app is downloading. onIdle clears the flag,
                // and every other event is logged.
                getRewardVideoAd(RenWu.this).setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {
                        setDownloading(RenWu.this, false);
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.debug("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // Sets the flag on the first progress event only; later events just log.
                        if (!isDownloading(RenWu.this)) {
                            setDownloading(RenWu.this, true);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.debug("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.debug("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AppLog.debug("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AppLog.debug("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });
            }
        });
    }
    /**
     * A missing intent leaves isExpress false, and so does a missing extra.
     */
    public final void readIsExpress() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        isExpress = intent.getBooleanExtra("is_express", false);
    }
    /**
     * These static accessors read or write the given instance's fields for the callbacks above.
     * Each setter returns the value it stored.
     */
    public static boolean isDownloading(RenWu rewardPage) {
        return rewardPage.downloading;
    }

    public static boolean setDownloading(RenWu rewardPage,boolean downloading) {
        rewardPage.downloading = downloading;
        return downloading;
    }
    public static TTRewardVideoAd getRewardVideoAd(RenWu rewardPage) {
        return rewardPage.rewardVideoAd;
    }

    public static TTRewardVideoAd setRewardVideoAd(RenWu rewardPage,TTRewardVideoAd ad) {
        rewardPage.rewardVideoAd = ad;
        return ad;
    }
    public static String getOpenId(RenWu rewardPage) {
        return rewardPage.openId;
    }

    public static String getCoins(RenWu rewardPage) {
        return rewardPage.coins;
    }
    public static String setCoins(RenWu rewardPage, String coins) {
        rewardPage.coins = coins;
        return rewardPage.coins;
    }

    public static String getStrength(RenWu rewardPage) {
        return rewardPage.strength;
    }

    public static String setStrength(RenWu rewardPage,String strength) {
        rewardPage.strength = strength;
        return rewardPage.strength;
    }

    public static String getGrade(RenWu rewardPage) {
        return rewardPage.grade;
    }
    public static String setGrade(RenWu rewardPage,String grade) {
        rewardPage.grade = grade;
        return rewardPage.grade;
    }

    public static String getDayNum(RenWu rewardPage) {
        return rewardPage.dayNum;
    }
    public static String setDayNum(RenWu rewardPage,String dayNum) {
        rewardPage.dayNum = dayNum;
        return rewardPage.dayNum;
    }

    public static String getStatus(RenWu rewardPage) {
        return rewardPage.status;
    }
    /**
     * Labels the check-in row by searching the reply text. A body containing "checked" marks it
     * done, and "notcheck" marks it to-do. Any other body, or a network failure, leaves the label
     * as the layout set it.
     */
    public void queryCheckIn(String openid) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://www.service.example/querycheckin.php?openid=" +
                openid ;
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this callback off the main thread. The body is read here, and the
                // view changes are posted with runOnUiThread.
                final String body = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (body.indexOf("checked")!=-1) {
                            TextView checkinSTR = findViewById(R.id.checkin_str);
                            checkinSTR.setText("已完成");
                        } else if (body.indexOf("notcheck")!=-1) {
                            TextView checkinSTR = findViewById(R.id.checkin_str);
                            checkinSTR.setText("去完成");
                        }
                    }
                });



            }
        });
    }
    /**
     * Asks the server for the check-in streak. A reply containing "haveno" stores day count "0"
     * and shows no dialog. Otherwise the body is parsed as an object whose "message" array holds
     * "daynum" entries, and a dialog showing that count is opened. Confirming it calls
     * updateCheckIn.
     */
    public void loadCheckIn(String openid) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://www.service.example/getcheckin.php?openid=" +
                openid ;
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (body.indexOf("haveno")!=-1) {
                            setDayNum(RenWu.this,"0");
                        } else {
                            JSONObject jsonObject;
                            JSONArray jsonArray;
                            try {
                                jsonObject = new JSONObject(body);

                                jsonArray = jsonObject.getJSONArray("message");

                                // Each entry overwrites dayNum, so the last element wins. For
                                // example, [{"daynum":"3"}] gives "3". An empty array keeps the
                                // previous value.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    setDayNum(RenWu.this, object.getString("daynum"));

                                }
                                // An empty day count means no streak data arrived, so no dialog is
                                // opened.
                                if (!TextUtils.isEmpty(getDayNum(RenWu.this))) {
                                    checkInDialog = new CheckInDialog(RenWu.this, getDayNum(RenWu.this), new CheckInDialog.CheckInDialogListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Only the confirm button triggers the check-in. It
                                            // also waits until strength has loaded, because
                                            // updateCheckIn parses the cached totals.
                                            if (view.getId() == R.id.tv_ok) {
                                                if (!TextUtils.isEmpty(getStrength(RenWu.this))) {
                                                   updateCheckIn(getOpenId(RenWu.this));
                                                }
                                            }

                                        }
                                    });
                                    checkInDialog.show();
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only logged, and no dialog appears.
                                e.printStackTrace();
                            }

                        }
                    }
                });



            }
        });
    }
    /**
     * Fetches the user's profile and copies coins, strength and grade into the fields every reward
     * sum reads. Each array element overwrites them, so the last one wins. An empty array or bad
     * JSON leaves the old values, and a network failure shows a toast.
     */
    public void loadPersonInfo(String openid) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://www.service.example/getpersoninfo.php?openid=" +
                openid ;
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RenWu.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body().string();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject;
                            JSONArray jsonArray;
                            try {
                                jsonObject = new JSONObject(body);

                                jsonArray = jsonObject.getJSONArray("message");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    setCoins(RenWu.this, object.getString("coins"));
                                    setStrength(RenWu.this, object.getString("strength"));
                                    setGrade(RenWu.this, object.getString("grade"));

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });



            }
        });
    }
    /**
     * Records today's check-in and grants coins according to the reply. "addsuccess" adds 10
     * coins, and "samedate" grants nothing but still closes the dialog. Any other body is parsed
     * for a "daynum" streak, and the reward is daynum times 10. For example, coins "50" with
     * daynum "4" sends 90. Every handled case marks the row done.
     */
    public void updateCheckIn(String openid) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://www.service.example/updatecheckin.php?openid=" +
                openid;
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "addsuccess" is tested before "samedate", so a body containing both
                        // takes the reward branch.
                        if (body.indexOf("addsuccess")!=-1) {

                            updateSelfInfo(getOpenId(RenWu.this), String.valueOf(Integer.parseInt(getCoins(RenWu.this))+10), String.valueOf(Integer.parseInt(getStrength(RenWu.this))), getGrade(RenWu.this));
                            checkInDialog.cancel();
                            TextView checkinSTR = findViewById(R.id.checkin_str);
                            checkinSTR.setText("已完成");
                        } else if (body.indexOf("samedate")!=-1) {
                            checkInDialog.cancel();
                            TextView checkinSTR = findViewById(R.id.checkin_str);
                            checkinSTR.setText("已完成");
                        }else{
                            JSONObject jsonObject;
                            JSONArray jsonArray;
                            try {
                                jsonObject = new JSONObject(body);

                                jsonArray = jsonObject.getJSONArray("message");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    setDayNum(RenWu.this, object.getString("daynum"));

                                }
                                // Strength and grade are resent unchanged. Only coins grow, by ten
                                // per streak day.
                                updateSelfInfo(getOpenId(RenWu.this), String.valueOf(Integer.parseInt(getCoins(RenWu.this))+(Integer.parseInt(getDayNum(RenWu.this))*10)), String.valueOf(Integer.parseInt(getStrength(RenWu.this))), getGrade(RenWu.this));
                                checkInDialog.cancel();
                                TextView checkinSTR = findViewById(R.id.checkin_str);
                                checkinSTR.setText("已完成");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // If the reply is not the expected JSON, the dialog stays open and
                                // a failure toast is shown.
                                Toast.makeText(RenWu.this, "签到失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });



            }
        });
    }
    /**
     * Sends the complete new totals as plain query parameters. The server stores whatever values
     * arrive, so callers compute the sums themselves from the cached fields.
     */
    public void updateSelfInfo(String openid, String coins, String strength, String grade) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://www.service.example/updateselfinfo.php?openid=" +
                openid+"&coins="+coins+"&strength="+strength+"&grade="+grade;
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RenWu.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any body containing the text 200 counts as success and reloads the
                        // profile, so the cached fields match the server. Other replies are
                        // ignored and the cache stays as it was.
                        if (body.indexOf("200")!=-1) {
                            loadPersonInfo(getOpenId(RenWu.this));
                        }
                    }
                });



            }
        });
    }

}
