/*
 * Runs the lesson player screen for one of four course types. Each track is either a bundled clip
 * played by a local MediaPlayer or a streamed URL played through the bound MusicService, and the
 * choice depends on the persisted "POSITION" index. Playing needs a positive "strength" value. A
 * timer service refills strength once every ten minutes, dialogs trade coins and rewarded videos
 * for strength, and every change is sent to the server and then read back to refresh the screen.
 * The course text and audio URL come from a server course list, whose response starts playback.
 */
package com.elberix.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elberix.yuwen.R;
import com.elberix.yuwen.util.MusicService;
import com.elberix.yuwen.util.TimerService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AdManager;
import unnamed.AppLog;
import unnamed.CoinDialog;
import unnamed.DislikeDialog;
import unnamed.ResourceGifDrawable;
import unnamed.StrengthDialog;
import unnamed.WindowUtil;

public class PlayContent extends AppCompatActivity {

    /**
     * Fifteen bundled clips per course type, one array per type. onCreate copies one of them into
     * trackIds, and trackIndex values 0 to 14 index straight into it.
     */
    public Integer[] chengyuIds = {R.raw.c1, R.raw.c2, R.raw.c3,
            R.raw.c4, R.raw.c5, R.raw.c6, R.raw.c7, R.raw.c8,
            R.raw.c9, R.raw.c10, R.raw.c11, R.raw.c12, R.raw.c13,
            R.raw.c14, R.raw.c15,};
    public Integer[] meiriIds = {R.raw.g1,R.raw.g2,R.raw.g3,
            R.raw.g4,R.raw.g5,R.raw.g6,R.raw.g7,R.raw.g8,
            R.raw.g9,R.raw.g10,R.raw.g11,R.raw.g12,R.raw.g13,
            R.raw.g14,R.raw.g15,};
    public Integer[] shiciIds  = {R.raw.s1,R.raw.s2,R.raw.s3,
            R.raw.s4,R.raw.s5,R.raw.s6,R.raw.s7,R.raw.s8,
            R.raw.s9,R.raw.s10,R.raw.s11,R.raw.s12,R.raw.s13,
            R.raw.s14,R.raw.s15,};
    public Integer[] duyinIds   = {R.raw.p1,R.raw.p2,R.raw.p3,
            R.raw.p4,R.raw.p5,R.raw.p6,R.raw.p7,R.raw.p8,
            R.raw.p9,R.raw.p10,R.raw.p11,R.raw.p12,R.raw.p13,
            R.raw.p14,R.raw.p15};

    /**
     * The play and pause buttons are toggled so that only one is visible. loadPersonInfo treats a
     * visible pause button as "already playing" and then skips reloading the course.
     */
    public Button playButton;
    public Button pauseButton;
    public Button backButton;
    public Button nextButton;

    /**
     * Used only for bundled clips, when trackIndex is 14 or less. It is null until the first
     * playback, and onDestroy stops, releases and nulls it.
     */
    public MediaPlayer mediaPlayer;
    public List<String> urls = new ArrayList<>();
    public List<Float> audioTime = new ArrayList<>();

    /**
     * Mirrors the "POSITION" preference. Nearly every handler re-reads the preference before
     * acting, so the stored value is what counts. Values 0 to 14 select a bundled clip, and
     * anything above 14 switches to streaming audioUrl through musicBinder.
     */
    public int trackIndex = 0;

    public GifImageView gifImage;

    public ResourceGifDrawable gifDrawable;

    public CoinDialog coinDialog;

    public StrengthDialog strengthDialog;


    /**
     * "1" to "4" stand for DUYIN, MEIRI, CHENGYU and SHICI as set in onCreate. loadCourseList
     * overwrites it with the server's courseid and then uses it to choose which views to fill.
     */
    public String courseType = "";

    public String explains = "";

    public String author = "";

    /**
     * One-based task number sent to the server. For bundled clips it is kept at trackIndex + 1, so
     * POSITION 3 requests task 4.
     */
    public int taskId = 1;

    public String contentText = "";

    public Integer[] trackIds;

    /**
     * Set from the last row of the course list. It is the URL passed to playUrl when streaming.
     */
    public String audioUrl = "";

    public String inviteCode;

    public String sourceFrom = "";

    public String studyNum;

    public String openId = "";

    /**
     * coins and strength are held as the strings the server returns and are parsed with
     * Integer.parseInt at each use. Handlers test strength with TextUtils.isEmpty before parsing,
     * because it stays empty until loadPersonInfo succeeds.
     */
    public String coins = "";

    public String strength = "";

    public String grade = "1";

    /**
     * Read from the "is_express" extra by loadExpressFlag. It decides whether reward ad slots ask
     * for a 500 by 500 express view.
     */
    public boolean isExpress = false;

    /**
     * Null until MusicConnection.onServiceConnected runs. playUrl does nothing before that.
     */
    public MusicService.MusicBinder musicBinder;

    public Intent serviceIntent;

    public MusicConnection serviceConnection;

    public long renderStartTime = 0;

    public TTNativeExpressAd expressAd;

    public LinearLayout bannerContainer;

    public TTAdNative bannerAdNative;

    public TTRewardVideoAd rewardVideoAd;

    public TTAdNative rewardAdNative;

    /**
     * Raised when an ad reports an active download, and cleared by the reward ad's idle callback.
     */
    public boolean downloadPending = false;

    /**
     * The "status" extra. "1" shows the strength clock and loads the banner and reward ads, while
     * "0" hides the strength button and the clock.
     */
    public String status = "0";

    /**
     * Null means not registered. Code that unregisters it also nulls it, so onDestroy does not
     * unregister it a second time.
     */
    public TimerReceiver timerReceiver = null;

    public PlayerReceiver playerReceiver = null;

    /**
     * Countdown length in seconds, 600 being ten minutes. The timer broadcast's elapsed time is
     * subtracted from it.
     */
    public Integer totalTime = Integer.valueOf(10*60);

    /**
     * Records which dialog started a rewarded video, so the ad callbacks know whether to show the
     * ad and which reward to apply. Each flag is cleared once its reward is applied.
     */
    public boolean coinRewardPending = false;
    public boolean strengthRewardPending = false;

    /**
     * 接收计时服务的广播并更新UI
     */
    public class TimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the elapsed seconds under "time", with 0 if missing. The clock
            // shows what remains of totalTime.
            if (intent.getAction().equals("com.demo.timer")) {
                int time = intent.getIntExtra("time", 0);
                // Example: time 540 gives timeleft 60, and formatTime shows "01:00".
                int timeleft = totalTime -time;
                String tv = formatTime(timeleft);
                Button txt1 = findViewById(R.id.buttonId1);
                txt1.setText(strength);
                // The clock is only made visible in status "1". It was hidden in onCreate for
                // status "0".
                if(status.equals("1")) {
                    TextView txt2 = findViewById(R.id.textclock);
                    txt2.setVisibility(View.VISIBLE);
                }
                TextView txt1t = findViewById(R.id.textclock);
                txt1t.setText(tv);
                // When the countdown reaches zero, one point of strength is added and the new
                // value is pushed to the server.
                if(timeleft == 0) {
                    strength = String.valueOf(Integer.parseInt(strength) + 1);
                    // Strength is capped at 10. Reaching the cap hides the clock, stops
                    // TimerService and unregisters this receiver, so no more refills happen until
                    // loadPersonInfo sees strength below 10 again.
                    if (Integer.parseInt(strength) >= 10) {
                        strength = String.valueOf(10);
                        Button txt5 = findViewById(R.id.buttonId1);
                        txt5.setText(strength);
                        TextView txt2t = findViewById(R.id.textclock);
                        txt2t.setVisibility(View.GONE);
                        totalTime = 10 * 60;
                        updateSelfInfo(openId, coins, strength, grade);
                        stopService(new Intent(PlayContent.this, TimerService.class));
                        unregisterReceiver(timerReceiver);
                        timerReceiver = null;
                    } else {
                        Button txt6 = findViewById(R.id.buttonId1);
                        txt6.setText(strength);
                        if(status.equals("1")) {
                            TextView txt3 = findViewById(R.id.textclock);
                            txt3.setVisibility(View.VISIBLE);
                        }
                        TextView txt3t = findViewById(R.id.textclock);
                        txt3t.setText("10:00");
                        totalTime = 10*60;
                        updateSelfInfo(openId, coins, strength, grade);
                    }
                }
            }
        }
    }

    /**
     * 接受audio播放完毕的通知
     */
    public class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts to the "com.demo.play" broadcast, which is used for streamed tracks. It shows
            // the same end-of-track UI as the local completion listener (play button, finish
            // animation, strength dialog) but does not advance the stored position.
            if (intent.getAction().equals("com.demo.play")) {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                gifImage = findViewById(R.id.ivGifImage);
                try {
                    gifDrawable = new ResourceGifDrawable(getResources(), R.drawable.haoyule);
                    gifImage.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                strengthDialog.show();
            }
        }
    }


    /**
     * Sends the absolute new coins, strength and grade values as query parameters of a GET
     * request, so callers must compute the new totals themselves. Local fields are not changed
     * here; they only change after a successful reply triggers loadPersonInfo.
     */
    public void updateSelfInfo(String openid,String coinsc,String strengthc, String gradec) {
        OkHttpClient okHttpClient = new OkHttpClient();

        String personurl = "https://www.lesson-api.example/updateselfinfo.php?openid=" + openid + "&coins=" + coinsc + "&strength=" + strengthc + "&grade=" + gradec;
        final Request request = new Request.Builder()
                .url(personurl)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so the toast is posted with
                // runOnUiThread.
                runOnUiThread(() -> Toast.makeText(PlayContent.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read on the callback thread, because reading it blocks. Only the
                // finished string is handed to the UI thread.
                final String responseStr = response.body().string();

                runOnUiThread(() -> {
                    // Success is detected by the substring "200" anywhere in the reply text. A
                    // match reloads the profile, so the buttons show the values the server stored.
                    int istatus = responseStr.indexOf("200");
                    if(istatus != -1) {
                        loadPersonInfo(openId);
                    }
                });

            }
        });

    }

    /**
     * Leaves isExpress false when there is no launch intent or no "is_express" extra.
     */
    public final void loadExpressFlag() {
        Intent intent = getIntent();
        if(intent == null) {
            return;
        }
        isExpress = (intent.getBooleanExtra("is_express", false));
    }

    /**
     * Fetches the user's coins, strength and grade and refreshes the two counters. It can also
     * start the course load and the strength timer, and it is called both from onCreate and after
     * every successful updateSelfInfo. Network failures are silently ignored.
     */
    public void loadPersonInfo(String openid) {
        OkHttpClient okHttpClient = new OkHttpClient();

        String personurl = "https://www.lesson-api.example/getpersoninfo.php?openid="+openid;
        final Request request = new Request.Builder()
                .url(personurl)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();

                runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        JSONArray jsonArray = jsonObject.getJSONArray("message");
                        // If the "message" array has several rows, the last row's values win. An
                        // empty array leaves the previous values in place.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj_inner = jsonArray.getJSONObject(i);

                            coins = obj_inner.getString("coins");
                            strength = obj_inner.getString("strength");
                            grade = obj_inner.getString("grade");
                        }
                        Button strengthButton = findViewById(R.id.buttonId1);
                        strengthButton.setText(strength);
                        Button coinsButton = findViewById(R.id.buttonId2);
                        coinsButton.setText("    "+coins);
                        // Loads the current course, which starts playback, only while nothing is
                        // playing. A profile refresh during playback therefore does not restart
                        // the track.
                        if(pauseButton.getVisibility() != View.VISIBLE) {
                            loadCourseList(courseType, openId, String.valueOf(taskId));
                        }
                        // Below the strength cap of 10 the refill timer must run. The receiver is
                        // registered only once, but startService is called on every refresh.
                        if(Integer.parseInt(strength) < 10) {
                            if(timerReceiver == null) {
                                timerReceiver = new TimerReceiver();
                                IntentFilter filter = new IntentFilter();
                                filter.addAction("com.demo.timer");
                                registerReceiver(timerReceiver, filter);
                            }
                            startService(new Intent(PlayContent.this, TimerService.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });

            }
        });
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07". Negative numbers and numbers of 10 or more are
     * returned as they are, so -3 stays "-3".
     */
    public static String padTwoDigits(int num) {
        return (num >= 0 && num < 10) ? "0" + Integer.toString(num) :  num + "";
    }

    /**
     * Zero or negative input gives "00:00". Under an hour the output is mm:ss, so 125 gives
     * "02:05". Otherwise it is hh:mm:ss, so 3725 gives minute 62, hour 1, m 2 and seconds
     * 3725-3600-120=5, which is "01:02:05". More than 99 hours is clamped to "99:59:59".
     */
    public static String formatTime(int second) {
        if(second <= 0) {
            return "00:00";
        }
        final int  minute = (second/60) ;
        if(minute < 60){
            second = second%60 ;
            return padTwoDigits(minute) +":"+padTwoDigits(second);
        }

        final int hour = (minute/60);
        if(hour > 99){
            return "99:59:59";
        }

        int m = minute % 60;
        second = second-hour*3600-m*60 ;
        return padTwoDigits(hour)+":"+padTwoDigits(m)+":"+padTwoDigits(second);
    }

    /**
     * onPause and onResume report this screen's session to the analytics agent, and the two calls
     * must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		WindowUtil.setup(getWindow());

        Intent intent = this.getIntent();
        String type = intent.getStringExtra("type");
        status = intent.getStringExtra("status");
        if (type.equals("DUYIN")) {
            setContentView(R.layout.playcontent_duyin);
            trackIds = duyinIds;
            courseType = "1";
            // The saved position is restored so the screen resumes at the last track, and taskId
            // follows it as position + 1.
            if(trackIndex <= 14) {
                SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
                trackIndex = getTask.getInt("POSITION", 0);
                taskId = trackIndex + 1;
            } else {
                taskId = 1;
            }
            backButton = this.findViewById(R.id.backid);
            nextButton = this.findViewById(R.id.nextid);
            playButton = this.findViewById(R.id.playId);
            pauseButton = this.findViewById(R.id.pauseId);
        } else if (type.equals("MEIRI")) {
            setContentView(R.layout.playcontent_meiri);
            trackIds = meiriIds;
            courseType = "2";
            if(trackIndex <= 14) {
                SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
                trackIndex = getTask.getInt("POSITION", 0);
                taskId = trackIndex + 1;
            } else {
                taskId = 1;
            }
            backButton = this.findViewById(R.id.backid);
            nextButton = this.findViewById(R.id.nextid);
            playButton = this.findViewById(R.id.playId);
            pauseButton = this.findViewById(R.id.pauseId);
        } else if (type.equals("CHENGYU")) {
            setContentView(R.layout.playcontent_chengyu);
            trackIds = chengyuIds;
            courseType = "3";
            if(trackIndex <= 14) {
                SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
                trackIndex = getTask.getInt("POSITION", 0);
                taskId = trackIndex + 1;
            } else {
                taskId = 1;
            }
            backButton = this.findViewById(R.id.backid);
            nextButton = this.findViewById(R.id.nextid);
            playButton = this.findViewById(R.id.playId);
            pauseButton = this.findViewById(R.id.pauseId);
        } else if (type.equals("SHICI")) {
            setContentView(R.layout.playcontent_shici);
            trackIds = shiciIds;
            courseType = "4";
            if(trackIndex <= 14) {
                SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
                trackIndex = getTask.getInt("POSITION", 0);
                taskId = trackIndex + 1;
            } else {
                taskId = 1;
            }
            backButton = this.findViewById(R.id.backid);
            nextButton = this.findViewById(R.id.nextid);
            playButton = this.findViewById(R.id.playId);
            pauseButton = this.findViewById(R.id.pauseId);
        }

        if(status.equals("0")) {
            Button strengthButton = findViewById(R.id.buttonId1);
            strengthButton.setVisibility(View.GONE);
            TextView clockText = findViewById(R.id.textclock);
            clockText.setVisibility(View.GONE);
        }

        // The coin dialog is shown whenever strength is 0 and the user tries to play or navigate.
        // It offers to buy strength with coins or to earn it by watching a video.
        coinDialog = new CoinDialog(this,status,new CoinDialog.CoinDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.m_cancel:
                        coinDialog.cancel();
                        break;
                    case R.id.m_ok:
                        // Buying costs 20 coins for 1 strength. With 50 coins and 0 strength the
                        // server is sent coins 30 and strength 1. Fewer than 20 coins only shows a
                        // toast.
                        if(Integer.parseInt(coins) >= 20) {
                            updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins) - 20),
                                    String.valueOf(Integer.parseInt(strength) + 1), grade);
                            coinDialog.cancel();
                        } else {
                            Toast.makeText(PlayContent.this, "金币不足！", Toast.LENGTH_SHORT).show();
                            coinDialog.cancel();
                        }
                        break;
                    case R.id.m_look:
                        //观看视频
                        strengthRewardPending = true;
                        loadRewardVideoAd("YOUR_TRACK_REWARD_CODE_ID", 1);
                        break;
                }
            }
        });

        // Shown when a track finishes. It converts 1 strength into coins, either 20 directly or 40
        // after a rewarded video.
        strengthDialog = new StrengthDialog(this,status,new StrengthDialog.StrengthDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.m_look2:
                        //观看视频
                        coinRewardPending = true;
                        loadRewardVideoAd("YOUR_FINISH_REWARD_CODE_ID", 1);
                        break;
                    case R.id.m_ok2:
                        updateSelfInfo(openId,String.valueOf(Integer.parseInt(coins) + 20),
                                String.valueOf(Integer.parseInt(strength) - 1),grade);
                        strengthDialog.cancel();
                        break;
                }
            }
        });

        // With no stored openid the counters show "0" and no profile is loaded. Strength then
        // stays empty, so the play, back and next handlers do nothing.
        SharedPreferences userInfo = getSharedPreferences("share", MODE_PRIVATE);
        openId = userInfo.getString("openid", null);
        if(TextUtils.isEmpty(openId)) {
            Button strengthButton = findViewById(R.id.buttonId1);
            strengthButton.setText("0");
            Button coinsButton = findViewById(R.id.buttonId2);
            coinsButton.setText("0");
        } else {
            if(trackIndex > 14) {
                timerReceiver = new TimerReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.demo.timer");
                registerReceiver(timerReceiver, filter);
                playerReceiver = new PlayerReceiver();
                IntentFilter filter2 = new IntentFilter();
                filter2.addAction("com.demo.play");
                registerReceiver(playerReceiver, filter2);
            }
            loadPersonInfo(openId);
        }

        serviceIntent = new Intent(this, MusicService.class);

        serviceConnection = new MusicConnection();

        // The service is both started and bound, so unbinding alone would not stop it. onDestroy
        // therefore also calls stopService.
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is re-read on each tap because completion listeners and other
                // handlers may have advanced it.
                SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
                trackIndex = getTask.getInt("POSITION", 0);
                if(!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) > 0) {
                        if (trackIndex <= 14) {
                            // Resumes an existing local player. Otherwise playAudio creates one
                            // for the current clip. Above index 14 the bound service is resumed
                            // instead, or asked to play audioUrl when the binder is not set.
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                                playButton.setVisibility(View.GONE);
                                pauseButton.setVisibility(View.VISIBLE);
                            } else {
                                playAudio(audioUrl);
                                playButton.setVisibility(View.GONE);
                                pauseButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (musicBinder != null) {
                                resumePlayback();
                                playButton.setVisibility(View.GONE);
                                pauseButton.setVisibility(View.VISIBLE);
                            } else {
                                playUrl(audioUrl);
                                playButton.setVisibility(View.GONE);
                                pauseButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        coinDialog.show();
                    }
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
                trackIndex = getTask.getInt("POSITION", 0);
                // Which player to ask depends on the position. Bundled clips use mediaPlayer and
                // streamed tracks use musicBinder. The buttons only flip when that player reports
                // it is playing.
                if (trackIndex <= 14 ? mediaPlayer.isPlaying() : musicBinder.isPlaying()) {
                    if(trackIndex <= 14) {
                        mediaPlayer.pause();
                    } else {
                        pausePlayback();
                    }
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
                trackIndex = getTask.getInt("POSITION", 0);
                if(!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) > 0) {
                        // For bundled clips the position steps back and is persisted, and then the
                        // course reload starts that clip. At position 0 control falls to the
                        // streaming branch, where taskId is decremented but never goes below 1.
                        if (trackIndex <= 14 && trackIndex > 0) {
                            if (mediaPlayer != null) {
                                trackIndex--;
                                SharedPreferences getTask2 = getSharedPreferences("POSITION", MODE_PRIVATE);
                                SharedPreferences.Editor editor = getTask2.edit();
                                editor.putInt("POSITION", trackIndex);
                                editor.commit();
                                taskId = trackIndex + 1;
                                loadCourseList(courseType, openId, String.valueOf(taskId));
                            }
                        } else {
                            if (musicBinder != null) {
                                musicBinder.stop();
                                taskId = taskId - 1;
                                if (taskId == 0) {
                                    taskId = 1;
                                }
                                loadCourseList(courseType, openId, String.valueOf(taskId));
                            }
                        }
                    } else {
                        coinDialog.show();
                    }
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) > 0) {
                        SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
                        trackIndex = getTask.getInt("POSITION", 0);
                        // Positions 0 to 14 step forward, so 14 becomes 15 and is saved. The
                        // reload that follows then reads 15 in startPlayback and streams audioUrl
                        // instead of a bundled clip. Beyond 14 only taskId advances.
                        if (trackIndex <= 14) {
                            trackIndex++;
                            SharedPreferences getTask2 = getSharedPreferences("POSITION", MODE_PRIVATE);
                            SharedPreferences.Editor editor = getTask2.edit();
                            editor.putInt("POSITION", trackIndex);
                            editor.commit();
                            taskId = trackIndex + 1;
                            loadCourseList(courseType, openId, String.valueOf(taskId));
                        } else {
                            if (musicBinder != null) {
                                musicBinder.stop();
                                taskId = taskId + 1;
                                loadCourseList(courseType, openId, String.valueOf(taskId));
                            }
                        }
                    } else {
                        coinDialog.show();
                    }
                }
            }
        });

        // The banner is loaded only in status "1", into the banner2 container.
        bannerContainer = this.findViewById(R.id.banner2);
        bannerAdNative = AdManager.get().createAdNative(this);
        if (status.equals("1")) {
            loadBannerAd("YOUR_BANNER_CODE_ID", 640, 100);
        }
        AdManager.init(this);
        rewardAdNative = AdManager.get().createAdNative(getApplicationContext());
        // loadExpressFlag runs before the reward ads are requested, so their slots already reflect
        // "is_express".
        loadExpressFlag();

        if (status.equals("1")) {
            // Preloads both reward ads. With no pending flag set, the cached callback keeps each
            // loaded ad in rewardVideoAd without showing it.
            loadRewardVideoAd("YOUR_FINISH_REWARD_CODE_ID", 1);
            loadRewardVideoAd("YOUR_TRACK_REWARD_CODE_ID", 1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (timerReceiver != null) {
            stopService(new Intent(PlayContent.this, TimerService.class));
            unregisterReceiver(timerReceiver);
            timerReceiver = null;
        }
        if (musicBinder != null && musicBinder.isPlaying()) {
            musicBinder.stop();
        }
        if (playerReceiver != null) {
            stopService(new Intent(PlayContent.this, MusicService.class));
            unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }
        // The saved position is reset to 0, so the next time this screen opens it starts from the
        // first track.
        SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
        SharedPreferences.Editor editor = getTask.edit();
        editor.putInt("POSITION", 0);
        editor.commit();
        unbindService(serviceConnection);
        stopService(serviceIntent);
    }

    /**
     * Requests a rewarded video that advertises 20 "金币" and uses openId as the user id. Each call
     * replaces rewardVideoAd with the newly loaded ad, and the ad is shown only when it has
     * finished caching.
     */
    public final void loadRewardVideoAd(String codeId, int orientation) {
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("金币")
                .setRewardAmount(20)
                .setMediaExtra("media_extra")
                .setOrientation(orientation);
        AdSlot adSlot = null;
        if (isExpress) {
            adSlot = adSlotBuilder
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID(openId)
                    .build();
        }else {
            adSlot = adSlotBuilder
                    .setUserID(openId)
                    .build();
        }
        rewardAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.debug("DatiPage", "onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AppLog.debug("DatiPage", "onRewardVideoAdLoad");
                // Interaction and download listeners are attached to every loaded ad, including
                // preloaded ones that may never be shown.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    // The reward depends on which dialog started the video, and coinRewardPending
                    // is checked first. A coin reward sends coins + 40 and strength - 1. A
                    // strength reward sends the same coins and strength + 2. Both then close their
                    // dialog.
                    @Override
                    public void onVideoComplete() {
                        if(coinRewardPending) {
                            updateSelfInfo(openId,String.valueOf(Integer.parseInt(coins) + 40),
                                    String.valueOf(Integer.parseInt(strength) - 1),grade);
                            coinRewardPending = false;
                            strengthDialog.cancel();
                        } else if(strengthRewardPending) {
                            updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins)),
                                    String.valueOf(Integer.parseInt(strength) + 2), grade);
                            strengthRewardPending = false;
                            coinDialog.cancel();
                        }
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloadPending = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.info("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!downloadPending) {
                            downloadPending = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.info("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.info("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AppLog.info("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AppLog.info("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                AppLog.debug("DatiPage", "onRewardVideoCached");
                // Shows the cached ad only if a dialog asked for it, then drops the reference so
                // the same ad is not shown twice.
                if (rewardVideoAd != null && coinRewardPending) {
                    rewardVideoAd.showRewardVideoAd(PlayContent.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd = null;
                } else if (rewardVideoAd != null && strengthRewardPending) {
                    rewardVideoAd.showRewardVideoAd(PlayContent.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd = null;
                }
            }
        });
    }

    /**
     * Clears the container, then asks for up to two express banners of the given size. Only the
     * first one returned is used.
     */
    public final void loadBannerAd(String codeId, int expressWidth,int expressHeight) {
        bannerContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        bannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                bannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                // Rotation is set to 30 000 ms. The start time is stored just before render so the
                // render callbacks can log how long rendering took.
                expressAd.setSlideIntervalTime(30 * 1000);
                showExpressAd(expressAd);
                renderStartTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    /**
     * Wires the render, dislike and download callbacks for a banner. The view is added to the
     * container only when rendering succeeds.
     */
    public final void showExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AppLog.debug("ExpressView", "render fail:" + (System.currentTimeMillis() - renderStartTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AppLog.debug("ExpressView", "render suc:" + (System.currentTimeMillis() - renderStartTime));
                // Any earlier banner view is removed first, so the container holds one ad at a
                // time.
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
            }
        });
        configureDislike(ad, false);
        // Download tracking is attached only to ads whose interaction type is app download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadPending) {
                    downloadPending = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * With fromSDK true it uses a custom dialog built from the ad's filter words, and returns
     * without effect when there are none. Otherwise it uses the SDK's own dislike callback. Either
     * way, choosing a reason empties the banner container.
     */
    public final void configureDislike(TTNativeExpressAd ad, boolean fromSDK) {
        if (fromSDK) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {

                @Override
                public void onWordSelected(FilterWord filterWord) {
                    bannerContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }

        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                bannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Fetches the course rows for a course type, user and task. For each row it copies the fields,
     * starts playback and fills the views of the current layout. Network failures and malformed
     * JSON are ignored.
     */
    public void loadCourseList(String courseid, String openid,String taskid) {
        OkHttpClient okHttpClient = new OkHttpClient();

        String courseListUrl = "https://www.lesson-api.example/getcourselist.php?courseid="+courseid+"&openid="+openid+"&taskid="+taskid;
        final Request request = new Request.Builder()
                .url(courseListUrl)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();

                runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        JSONArray jsonArray = jsonObject.getJSONArray("message");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj_inner = jsonArray.getJSONObject(i);

                            courseType = obj_inner.getString("courseid");
                            explains = obj_inner.getString("explains");
                            author = obj_inner.getString("author");
                            taskId = obj_inner.getInt("taskid");
                            contentText = obj_inner.getString("contenttext");
                            audioUrl = obj_inner.getString("audiourl");
                            sourceFrom = obj_inner.getString("sourcefrom");
                            inviteCode = obj_inner.getString("invitecode");
                            studyNum = obj_inner.getString("studynum");
                            // Playback starts from inside the loop, so a reply with several rows
                            // starts playback once per row.
                            startPlayback(audioUrl);
                            // The layouts differ. Type 2 also shows the source in title3, and type
                            // 4 shows the source in title4 and the author in title2.
                            if(courseType.equals("1")) {
                                TextView titleView = findViewById(R.id.title);
                                titleView.setText(contentText);
                                TextView subtitleView = findViewById(R.id.subtitle);
                                subtitleView.setText(explains);

                            } else if(courseType.equals("2")) {
                                TextView sourceView = findViewById(R.id.title3);
                                sourceView.setText(sourceFrom);
                                TextView titleView = findViewById(R.id.title);
                                titleView.setText(contentText);
                                TextView subtitleView = findViewById(R.id.subtitle);
                                subtitleView.setText(explains);
                            } else if(courseType.equals("3")) {
                                TextView titleView = findViewById(R.id.title);
                                titleView.setText(contentText);
                                TextView subtitleView = findViewById(R.id.subtitle);
                                subtitleView.setText(explains);

                            } else if(courseType.equals("4")) {
                                TextView sourceView = findViewById(R.id.title4);
                                sourceView.setText(sourceFrom);
                                TextView authorView = findViewById(R.id.title2);
                                authorView.setText(author);
                                TextView titleView = findViewById(R.id.title);
                                titleView.setText(contentText);
                                TextView subtitleView = findViewById(R.id.subtitle);
                                subtitleView.setText(explains);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });

            }
        });
    }

    /**
     * Does nothing until the service connection has supplied musicBinder.
     */
    public void playUrl(String url) {
        if(musicBinder != null) {
            musicBinder.play(url);
        }
    }

    /**
     * Assumes musicBinder is set. The pause handler calls it only after musicBinder.isPlaying()
     * has been checked.
     */
    public void pausePlayback() {
        musicBinder.pause();
    }

    public void resumePlayback() {
        musicBinder.resume();
    }

    /**
     * Starts the current track after a course load. It does nothing while strength is empty, and
     * it shows the coin dialog when strength is 0. The persisted position decides between a fresh
     * bundled clip and a streamed URL.
     */
    public final void startPlayback(String str) {
        if(!TextUtils.isEmpty(strength)) {
            if (Integer.parseInt(strength) > 0) {
                SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
                trackIndex = getTask.getInt("POSITION", 0);
                if (trackIndex <= 14) {
                    if (mediaPlayer != null) {
                        // The previous clip's player is released before a new one is created for
                        // trackIds[trackIndex].
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(PlayContent.this, trackIds[trackIndex].intValue());
                        mediaPlayer.start();
                        playButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.VISIBLE);
                    } else {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer = MediaPlayer.create(PlayContent.this, trackIds[trackIndex].intValue());
                        mediaPlayer.start();
                        playButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Streamed tracks report completion through the "com.demo.play" broadcast, so
                    // that receiver is registered the first time streaming is used.
                    if(playerReceiver == null) {
                        playerReceiver = new PlayerReceiver();
                        IntentFilter filter2 = new IntentFilter();
                        filter2.addAction("com.demo.play");
                        registerReceiver(playerReceiver, filter2);
                    }
                    // Any local clip is stopped so it does not play over the streamed track.
                    if(mediaPlayer != null) mediaPlayer.stop();
                    playUrl(str);
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                }
                // When a bundled clip ends, the finish UI and strength dialog are shown and the
                // position is advanced and persisted. For example POSITION 3 becomes 4 and taskId
                // 5. The next tap or course load then picks up the new clip.
                if(mediaPlayer != null) mediaPlayer.setOnCompletionListener(mp -> {
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    gifImage = findViewById(R.id.ivGifImage);
                    try {
                        gifDrawable = new ResourceGifDrawable(getResources(), R.drawable.haoyule);
                        gifImage.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    strengthDialog.show();
                    trackIndex++;
                    taskId = trackIndex + 1;
                    SharedPreferences getTask2 = getSharedPreferences("POSITION", MODE_PRIVATE);
                    SharedPreferences.Editor editor = getTask2.edit();
                    editor.putInt("POSITION", trackIndex);
                    editor.commit();
                });
            } else {
                coinDialog.show();
            }
        }
    }



    /**
     * Stores the binder once MusicService is bound. Until then the streaming paths either skip
     * playback or fall back to playUrl, which does nothing.
     */
    public class MusicConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicBinder = (MusicService.MusicBinder) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Plays the bundled clip at trackIndex. If a clip is already playing, the replacement is
     * created after a one-second delay. Afterwards the same completion listener as in
     * startPlayback is attached, except that taskId is not updated.
     */
    public final void playAudio(final String url) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer = MediaPlayer.create(PlayContent.this, trackIds[trackIndex].intValue());
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(PlayContent.this, trackIds[trackIndex].intValue());
                            mediaPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            } else {
                mediaPlayer = new MediaPlayer();
                mediaPlayer = MediaPlayer.create(PlayContent.this, trackIds[trackIndex].intValue());
                mediaPlayer.start();
            }
        } catch (Exception e) {
        }
        // The listener is attached to whichever player the field holds at this point. In the
        // delayed branch that is still the old player, which the delayed task later replaces.
        mediaPlayer.setOnCompletionListener(mp -> {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            gifImage = findViewById(R.id.ivGifImage);
            try {
                gifDrawable = new ResourceGifDrawable(getResources(), R.drawable.haoyule);
                gifImage.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }

            strengthDialog.show();
            trackIndex++;
            SharedPreferences getTask = getSharedPreferences("POSITION", MODE_PRIVATE);
            SharedPreferences.Editor editor = getTask.edit();
            editor.putInt("POSITION", trackIndex);
            editor.commit();
            });
    }

}
