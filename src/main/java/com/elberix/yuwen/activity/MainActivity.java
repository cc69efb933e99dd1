/*
 * Acts as the launch screen: it asks the server for a status flag, then either shows a full-screen
 * splash ad or goes straight to the home page. onCreate first sets up the ad loader and reads the
 * ad slot and express option from the launching intent, so both are ready before fetchStatus can
 * lead to showSplashAd. A network failure, bad JSON, ad error, timeout, skip or end of the ad each
 * lead to goToHomePage, which forwards status and finishes this activity. stopped, set in onStop,
 * makes a return from any other screen, such as one opened by the ad, go on to the home page.
 */
package com.elberix.yuwen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.elberix.yuwen.R;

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
import unnamed.ScreenUtil;

public class MainActivity extends Activity {

    /**
     * Set once the activity has been stopped and never cleared; onResume reads it to skip the rest
     * of the splash after the user comes back.
     */
    public boolean stopped;
    //声明开屏广告所需要的资源
    public FrameLayout splashContainer;
    /**
     * Ad slot id used by showSplashAd; readIntentExtras replaces it only with a non-empty
     * "splash_rit" extra.
     */
    public String adCodeId = "YOUR_SPLASH_CODE_ID";
    public TTAdNative adNative;
    /**
     * When true, showSplashAd also passes the screen size as the express view size; set from the
     * "is_express" extra.
     */
    public boolean expressAd = false;
    /**
     * Server flag: "1" shows the splash ad and any other value goes straight home. It stays "0"
     * unless fetchStatus reads one, and is passed to HomePage as the "status" extra.
     */
    public String status = "0";
    public LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        splashContainer = findViewById(R.id.rl_splash_container);

        contentLayout = findViewById(R.id.mainlayout);

        AdManager.init(this);
        // adNative is created here, before any request, because showSplashAd loads the ad through
        // it.
        adNative = AdManager.get().createAdNative(this);

        // Extras are read before the status request so adCodeId and expressAd are settled by the
        // time the answer can trigger showSplashAd.
        readIntentExtras();
        fetchStatus();
    }

    /**
     * On the first resume stopped is false and nothing happens; after onStop, e.g. when an ad
     * click opened another screen or the app went to the background, coming back opens the home
     * page.
     */
    @Override
    public void onResume() {
        //从广告页返回后直接进入首页
        if (stopped) {
            goToHomePage();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * OkHttp calls back on a worker thread, so the body is read there and all parsing and
     * navigation are posted to the UI thread with runOnUiThread.
     */
    public void fetchStatus(){
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.appserver.example/getstatus.php?";
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData =  response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            JSONObject responseJson = new JSONObject(responseData);
                            JSONArray jsonArray = responseJson.getJSONArray("message");

                            // Each element overwrites status, so the last one wins:
                            // [{"status":"0"},{"status":"1"}] gives "1"; an empty array keeps "0"
                            // and leads home.
                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    status = jsonObj.getString("status");
                            }
                            if(status.equals("1")){
                                // The main layout is hidden before the ad request so it is not
                                // shown along with the ad.
                                contentLayout.setVisibility(View.GONE);
                                showSplashAd();
                            }else{
                                goToHomePage();
                            }


                        }catch (JSONException e){
                            // A body that is not JSON, or has no "message" array, goes to the
                            // home page with the status read so far.
                            e.printStackTrace();
                            goToHomePage();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // No answer: the status stays "0" and the home page opens without ads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToHomePage();
                    }
                });
            }
        });

    }

    /**
     * Passes the current status on, clears any ad view, and finishes this activity so Back does
     * not return to the splash. Once this activity is finishing, a late answer or ad callback
     * opens no second home page.
     */
    public final void goToHomePage() {
        if (isFinishing()) {
            return;
        }

        Intent intent = new Intent(this, HomePage.class);
        intent.putExtra("status", status);
        startActivity(intent);
        splashContainer.removeAllViews();
        finish();

    }

    /**
     * A missing or empty "splash_rit" keeps the current slot id; a missing "is_express" sets
     * expressAd to false.
     */
    public final void readIntentExtras(){
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String splashRit = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(splashRit)) {
            adCodeId = splashRit;
        }
        expressAd = intent.getBooleanExtra("is_express", false);
    }


    /**
     *
     * 加载开屏广告
     *
     */
    public final void showSplashAd() {
        //step3:创建开屏广告请求参数AdSlot,具体参数含义参考文档

        AdSlot adSlot;
        // Express ads get the full screen width and height as their accepted view size; both
        // branches accept 1080x1920 images and deep links.
        if (expressAd) {
            float expressViewWidth = ScreenUtil.getScreenWidth(this);
            float expressViewHeight = ScreenUtil.getScreenHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }


        //step4:请求广告，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // An error, or the 3000 ms load timeout passed as the last argument of loadSplashAd,
            // ends the splash and opens the home page.
            @MainThread
            @Override
            public void onError(int code, String message) {
                goToHomePage();
            }

            @Override
            @MainThread
            public void onTimeout() {
                goToHomePage();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without adding a view or navigating.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is added only while the activity is not finishing; with no view it goes
                // home instead, and goToHomePage returns at once if already finishing.
                if (view != null && splashContainer != null && !MainActivity.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    splashContainer.addView(view);
                } else {
                    goToHomePage();
                }

                //设置开屏广告交互监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(final View view, final int type) {

                    }
                    @Override
                    public void onAdShow(final View view, final int type) {
                    }
                    // Skipping or letting the ad run out both leave for the home page; clicks and
                    // impressions need no action.
                    @Override
                    public void onAdSkip() {
                        goToHomePage();
                    }
                    @Override
                    public void onAdTimeOver() {
                        goToHomePage();
                    }
                });
                //应用下载类广告且sdk控制下载时，可设置是否允许通知栏展示下载进度
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Set on the first onDownloadActive call; the other download callbacks
                        // leave it unchanged.
                        public boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(final long totalBytes, final long currBytes, final String fileName, final String appName) {


                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(final long totalBytes, final long currBytes, final String fileName, final String appName) {

                        }

                        @Override
                        public void onDownloadFailed(final long totalBytes, final long currBytes, final String fileName, final String appName) {


                        }

                        @Override
                        public void onInstalled(final String fileName, final String appName) {

                        }

                        @Override
                        public void onDownloadFinished(final long totalBytes, final String fileName, final String appName) {

                        }
                    });
                }
            }
        }, 3000);
    }



}
