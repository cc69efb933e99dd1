/*
 * Runs a multiple-choice quiz screen. Questions are fetched page by page from a remote endpoint.
 * Each answer costs one point of strength, and a correct one adds 20 coins. Every change is sent
 * to the server, then read back to refresh the on-screen counters. The fields coins, strength and
 * grade hold the server's values as strings and are shared by the option handlers, the dialogs,
 * the rewarded-video callbacks and TimerReceiver. When status is "1", banner and rewarded ads
 * load, and a finished video acts on whichever pending flag was set before its request. A timer
 * service broadcasts elapsed seconds so the receiver can add one strength point every ten minutes,
 * up to 10.
 */
package com.elberix.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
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
import com.elberix.yuwen.util.TimerService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.ToastHelper;
import unnamed.AppLog;
import unnamed.CoinDialog;
import unnamed.DislikeDialog;
import unnamed.PromptDialog;
import unnamed.ResultDialog;
import unnamed.WindowUtil;

/**
 * The HTTP callbacks below pass their results through runOnUiThread before they write these fields
 * or touch views, so parsing and UI updates happen on the main thread.
 */
public class DaTiPage extends AppCompatActivity {

    public Button optionB;

    public Button nextButton;
    public Button optionD;

    public Button submitButton;
    /**
     * question and answer1 to answer4 hold the texts of the last item parsed by loadQuestion.
     * correctAnswer holds its letter, "A" to "D", which every option handler, the Submit hint and
     * the video replay compare against.
     */
    public String question = "";
    public String answer4 = "";
    public String correctAnswer = "";

    /**
     * Shown after a wrong answer. Its buttons either request a video that replays the correct
     * option or finish the activity.
     */
    public ResultDialog resultDialog;

    /**
     * Shown whenever strength is 0 or less. It offers a video for 2 strength or a trade of 20
     * coins for 1 strength.
     */
    public CoinDialog rewardDialog;


    /**
     * Page number passed to loadQuestion. It starts at 1 and rises by one each time Next is
     * pressed after an answer.
     */
    public Integer questionIndex = 1;
    /**
     * Set once an option handler gets past the strength check. Next advances only when it is true,
     * and Submit gives a hint only when it is false.
     */
    public boolean answered = false;
    /**
     * Stays true after a wrong answer until a correct one clears it, so every Next press in
     * between reopens resultDialog.
     */
    public boolean needResult = false;

    /**
     * These counters are kept as the server's strings and parsed with Integer.parseInt at each
     * use, so they must stay numeric. openId comes from the "share" preferences.
     */
    public String openId = "0";
    public String coins = "0";
    public String strength = "0";
    public String grade = "1";
    /**
     * Taken from the launching intent. "1" enables ads, the countdown text and the video route for
     * extra hints. "0" hides the grade, strength and timer views.
     */
    public String status = "0";

    /**
     * Set by the watch button in rewardDialog. It is read in onRewardVideoCached to show the video
     * and cleared in onVideoComplete after strength is granted.
     */
    public boolean coinVideoPending = false;
    /**
     * Counts correct answers from 1 to 5. The fifth raises grade by one and resets the count to 0.
     */
    public int correctCount = 0;

    //广告相关
    public TTAdNative rewardAdNative;
    public TTAdNative bannerAdNative;
    public LinearLayout adContainer;
    public TTRewardVideoAd rewardVideoAd;
    public TTNativeExpressAd expressAd;
    /**
     * Time at which the banner render was requested. The render callbacks log the milliseconds
     * elapsed since then.
     */
    public long adStartTime = 0L;
    /**
     * Read from the intent extra "is_express". It makes loadRewardVideo add an accepted express
     * view size of 500 by 500 to the slot.
     */
    public boolean isExpress = false;
    /**
     * Flipped to true by the first download progress callback of either listener. Only the
     * rewarded ad's listener sets it back to false, on idle.
     */
    public boolean downloadActive = false;
    public MediaPlayer bgmPlayer;
    public MediaPlayer effectPlayer;
    /**
     * soundIds maps the keys playSound receives (1 for the correct sound, 2 for the incorrect one)
     * to the sample ids the pool returned when loading.
     */
    public SoundPool soundPool;
    public HashMap<Integer, Integer> soundIds;
    public String answer3 = "";
    public String answer2 = "";
    public Button optionC;
    public String answer1 = "";
    public Button optionA;
    public PromptDialog promptDialog;
    /**
     * Non-null exactly while the receiver is registered. It is set at each registration and nulled
     * at each unregistration, which lets fetchPersonInfo and onDestroy avoid registering or
     * unregistering twice.
     */
    public TimerReceiver timerReceiver = null;
    /**
     * Seconds per strength point. A broadcast count of 600 therefore leaves 0 seconds and grants a
     * point.
     */
    public Integer timeLimit = 10 * 60;
    /**
     * rewardPending is set when Submit needs a video after the free hints. dialogVideoPending is
     * set by resultDialog's watch button. Both are cleared only in onVideoComplete.
     */
    public boolean rewardPending = false;
    public boolean dialogVideoPending = false;
    /**
     * Mirrors the "PrompTimes" preference, which counts hints given in this visit, starting at 1.
     */
    public int promptCount = 1;
    public Button hintA, hintB, hintC, hintD;
    public Button hintE, hintF, hintG, hintH;
    /**
     * Progress marks. For a correctCount of 1 to 4, exactly the matching mark A to D is visible;
     * at 0 none is.
     */
    public Button markA, markB, markC, markD;

    /**
     * Arguments for SoundPool.play: full volume on both channels, priority 1, loop 0 (play once)
     * and rate 1 (normal speed).
     */
    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public int soundPriority = 1;
    public int soundLoop = 0;
    public float soundRate = 1f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        WindowUtil.setup(getWindow());
        // Resetting PrompTimes to 1 on every creation gives each visit a fresh set of free hints.
        // commit writes synchronously, so Submit's later read sees the reset value.
        SharedPreferences promptPrefs = getSharedPreferences("PrompTimes", MODE_PRIVATE);
        SharedPreferences.Editor editor = promptPrefs.edit();
        editor.putInt("PrompTimes", 1);
        editor.commit();

        Intent intent = getIntent();

        // Read before the views are set up, because the view visibility and the ad loading below
        // both branch on it.
        status = intent.getStringExtra("status");


        // The pool allows up to 10 streams at once on the music stream. The two samples are loaded
        // here once and released in onDestroy.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();
        int soundCorrectId = soundPool.load(this, R.raw.correct, 1);
        soundIds.put(1, soundCorrectId);
        int soundIncorrectId = soundPool.load(this, R.raw.incorrect, 1);
        soundIds.put(2, soundIncorrectId);

        // The request is asynchronous. The option buttons are filled only when the response
        // reaches the UI thread, and loadQuestion looks them up by id itself, so the view lookups
        // below need not come first.
        loadQuestion("1","1");

        adContainer = findViewById(R.id.ad_container);

        markA = findViewById(R.id.markA);
        markB = findViewById(R.id.markB);
        markC = findViewById(R.id.markC);
        markD = findViewById(R.id.markD);




        optionA = findViewById(R.id.optionA);
        optionB = findViewById(R.id.optionB);
        optionC = findViewById(R.id.optionC);
        optionD = findViewById(R.id.optionD);

        nextButton = findViewById(R.id.nextButton);

        hintA = findViewById(R.id.hintA);
        hintB = findViewById(R.id.hintB);
        hintC = findViewById(R.id.hintC);
        hintD = findViewById(R.id.hintD);

        hintE = findViewById(R.id.hintE);
        hintF = findViewById(R.id.hintF);
        hintG = findViewById(R.id.hintG);
        hintH = findViewById(R.id.hintH);

        // All hints start hidden. A correct answer reveals the hint of its own option. A wrong one
        // also reveals the hint tied to the option pressed: E for A, F for B, G for C, H for D.
        hintA.setVisibility(View.GONE);
        hintB.setVisibility(View.GONE);
        hintC.setVisibility(View.GONE);
        hintD.setVisibility(View.GONE);

        hintE.setVisibility(View.GONE);
        hintF.setVisibility(View.GONE);
        hintG.setVisibility(View.GONE);
        hintH.setVisibility(View.GONE);

        if(status.equals("0")){
            Button gradeViewButton = findViewById(R.id.gradeView);
            gradeViewButton.setVisibility(View.GONE);
            Button strengthViewButton = findViewById(R.id.strengthView);
            strengthViewButton.setVisibility(View.GONE);
            TextView timeText = findViewById(R.id.timeTextViewId);
            timeText.setVisibility(View.GONE);
        }

        submitButton = findViewById(R.id.submitButton);

        SharedPreferences sharedPreferences = getSharedPreferences("share",MODE_PRIVATE);

        openId = sharedPreferences.getString("openid", null);

        // Without an openId, no receiver is registered and no profile is fetched. strength then
        // stays at its initial "0", so every option click opens rewardDialog.
        if(TextUtils.isEmpty(openId)){
            Button strengthButton = findViewById(R.id.strengthView);
            strengthButton.setText("0");
            Button coinButton = findViewById(R.id.coinsView);
            coinButton.setText("0");
        }else{
            // Registering here, before fetchPersonInfo, means the null check there finds a
            // receiver already present and does not register a second one.
            timerReceiver = new TimerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.demo.timer");
            registerReceiver(timerReceiver,filter);

            fetchPersonInfo(openId);
        }

        rewardDialog = new CoinDialog(DaTiPage.this,status, new CoinDialog.CoinDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.m_look:

                        coinVideoPending = true;
                        loadRewardVideo("YOUR_COIN_REWARD_CODE_ID", TTAdConstant.VERTICAL);

                        break;
                    case R.id.m_ok:

                        // Buying costs 20 coins for 1 strength. With coins "35" and strength "0",
                        // the server is sent coins 15 and strength 1. The local fields change only
                        // after the server answers and fetchPersonInfo reads the values back.
                        if(Integer.parseInt(coins)>=20){
                            updateUserInfo(openId,String.valueOf(Integer.parseInt(coins)-20),String.valueOf(Integer.parseInt(strength) + 1),grade);

                            rewardDialog.cancel();
                        }else{
                            Toast.makeText(DaTiPage.this, "金币不足！", Toast.LENGTH_SHORT).show();
                            rewardDialog.cancel();
                        }
                        break;
                    case R.id.m_cancel:
                        rewardDialog.cancel();
                        // 处理"下次一定"的点击事件
                        break;
                    default:
                        break;
                }
            }
        });

        resultDialog = new ResultDialog(DaTiPage.this,status, new ResultDialog.ResultDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.watchAdHint:

                        // The flag is set before the request so that onRewardVideoCached shows the
                        // video and onVideoComplete replays the correct option. The hints are
                        // hidden because that replay reveals the correct option's hint again.
                        dialogVideoPending = true;
                        loadRewardVideo("YOUR_ANSWER_REWARD_CODE_ID", TTAdConstant.VERTICAL);

                        hintA.setVisibility(View.GONE);
                        hintB.setVisibility(View.GONE);
                        hintC.setVisibility(View.GONE);
                        hintD.setVisibility(View.GONE);

                        hintE.setVisibility(View.GONE);
                        hintF.setVisibility(View.GONE);
                        hintG.setVisibility(View.GONE);
                        hintH.setVisibility(View.GONE);

                        break;
                    case R.id.no_result:
                        // Leaving from the failure dialog ends the activity. onDestroy then stops
                        // the timer and releases the sounds.
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        promptDialog = new PromptDialog(DaTiPage.this,status, new PromptDialog.PromptDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.no_prompt:
                        promptDialog.cancel();
                        // 处理"下次一定"的点击事件
                        break;
                    default:
                        break;
                }
            }
        });

        // All four option handlers share one shape. Stop if strength is empty, open rewardDialog
        // at 0 or below, otherwise mark answered, score against correctAnswer, send the new
        // counters, and disable all options until loadQuestion enables them again.
        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(TextUtils.isEmpty(strength))return;

                int currentStrength = Integer.parseInt(strength);

                if(currentStrength<=0){
                    rewardDialog.show();
                    return;
                }

                // answered is set before scoring. If correctAnswer matches none of the four
                // letters, nothing is scored and no update is sent, yet Next can still advance.
                answered = true;

                if(correctAnswer.equals("A")){
                    // 回答正确时的处理
                    needResult = false;
                    // The highlight colour differs from the default rgb(53,186,158) that
                    // loadQuestion restores. In the wrong-answer branches it marks the correct
                    // option, not the one pressed.
                    optionA.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(1);

                    hintA.bringToFront();
                    hintA.setVisibility(View.VISIBLE);

                    // Worked example: with correctCount at 4 and grade "3", a correct answer makes
                    // the count 5. The last branch then hides every mark, sets grade to "4" and
                    // resets the count to 0 before the update is sent.
                    ++correctCount;

                    if(correctCount==1) {markA.setVisibility(View.VISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==2) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.VISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==3) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.VISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==4) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.VISIBLE);}
                    else if(correctCount==5) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);grade = String.valueOf(Integer.parseInt(grade) + 1);correctCount = 0;}
                    // A correct answer sends coins plus 20 and strength minus 1, using the current
                    // fields. For coins "40" and strength "5", the server gets 60 and 4. grade may
                    // already have been raised just above.
                    updateUserInfo(openId,String.valueOf(Integer.parseInt(coins)+20),String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("C")){

                    // A wrong answer with C correct: sound 2 plays, hintE (for pressing A) and
                    // hintC show, and only strength drops by one. Coins and grade are sent
                    // unchanged.
                    needResult = true;
                    optionC.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);
                    hintE.bringToFront();
                    hintC.bringToFront();
                    hintE.setVisibility(View.VISIBLE);
                    hintC.setVisibility(View.VISIBLE);
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                    // 回答错误时的处理
                    resultDialog.show();
                }else if(correctAnswer.equals("B")){
                    needResult = true;
                    optionB.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);
                    hintE.bringToFront();
                    hintB.bringToFront();
                    hintE.setVisibility(View.VISIBLE);
                    hintB.setVisibility(View.VISIBLE);
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("D")){

                    needResult = true;
                    optionD.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);
                    hintE.bringToFront();
                    hintD.bringToFront();
                    hintE.setVisibility(View.VISIBLE);
                    hintD.setVisibility(View.VISIBLE);
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }

                //使所有按钮都不可用
                optionA.setEnabled(false);
                optionB.setEnabled(false);
                optionC.setEnabled(false);
                optionD.setEnabled(false);
            }
        });

        // Same flow as option A, with B as the winning letter and hintF marking a wrong press of
        // this option.
        optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(TextUtils.isEmpty(strength))return;

                int currentStrength = Integer.parseInt(strength);



                if(currentStrength<=0){
                    rewardDialog.show();
                    return;
                }


                answered = true;

                if(correctAnswer.equals("B")){
                    // 回答正确时的处理
                    needResult = false;
                    playSound(1);

                    hintB.setVisibility(View.VISIBLE);

                    hintB.bringToFront();
                    optionB.setBackgroundColor(Color.rgb(53, 215, 158));

                    // Shares correctCount with the other handlers, so correct answers count toward
                    // the five-answer grade step no matter which option they came from.
                    correctCount++;

                    if(correctCount==1) {markA.setVisibility(View.VISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==2) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.VISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==3) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.VISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==4) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.VISIBLE);}
                    else if(correctCount==5) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);grade = String.valueOf(Integer.parseInt(grade) + 1);correctCount = 0;}

                    updateUserInfo(openId,String.valueOf(Integer.parseInt(coins)+20),String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("A")){

                    // needResult set here makes the next Next press reopen resultDialog as well.
                    needResult = true;
                    optionA.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);

                    hintF.setVisibility(View.VISIBLE);
                    hintA.setVisibility(View.VISIBLE);

                    hintF.bringToFront();
                    hintA.bringToFront();
                    // 回答错误时的处理
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("C")){
                    needResult = true;
                    optionC.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);

                    hintF.setVisibility(View.VISIBLE);
                    hintC.setVisibility(View.VISIBLE);

                    hintF.bringToFront();
                    hintC.bringToFront();
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("D")){
                    needResult = true;
                    optionD.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);

                    hintF.setVisibility(View.VISIBLE);
                    hintD.setVisibility(View.VISIBLE);

                    hintF.bringToFront();
                    hintD.bringToFront();
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }

                //使所有按钮都不可用
                optionA.setEnabled(false);
                optionB.setEnabled(false);
                optionC.setEnabled(false);
                optionD.setEnabled(false);
            }
        });

        // Same flow as option A, with C as the winning letter and hintG marking a wrong press of
        // this option.
        optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(TextUtils.isEmpty(strength))return;

                int currentStrength = Integer.parseInt(strength);

                if(currentStrength<=0){
                    rewardDialog.show();
                    return;
                }


                answered = true;

                if(correctAnswer.equals("C")){
                    // 回答正确时的处理
                    needResult = false;

                    playSound(1);

                    hintC.setVisibility(View.VISIBLE);

                    hintC.bringToFront();
                    optionC.setBackgroundColor(Color.rgb(53, 215, 158));
                    correctCount++;

                    if(correctCount==1) {markA.setVisibility(View.VISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==2) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.VISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==3) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.VISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==4) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.VISIBLE);}
                    else if(correctCount==5) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);grade = String.valueOf(Integer.parseInt(grade) + 1);correctCount = 0;}
                    // Same reward as the other correct branches: 20 coins gained and 1 strength
                    // spent per question.
                    updateUserInfo(openId,String.valueOf(Integer.parseInt(coins)+20),String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("A")){

                    needResult = true;
                    optionA.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);

                    hintG.setVisibility(View.VISIBLE);
                    hintA.setVisibility(View.VISIBLE);

                    hintG.bringToFront();
                    hintA.bringToFront();
                    // 回答错误时的处理
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("B")){
                    needResult = true;
                    optionB.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);

                    hintG.setVisibility(View.VISIBLE);
                    hintB.setVisibility(View.VISIBLE);

                    hintG.bringToFront();
                    hintB.bringToFront();
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("D")){
                    needResult = true;
                    optionD.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);

                    hintG.setVisibility(View.VISIBLE);
                    hintD.setVisibility(View.VISIBLE);

                    hintG.bringToFront();
                    hintD.bringToFront();
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }

                //使所有按钮都不可用
                optionA.setEnabled(false);
                optionB.setEnabled(false);
                optionC.setEnabled(false);
                optionD.setEnabled(false);
            }
        });

        // Same flow as option A, with D as the winning letter and hintH marking a wrong press of
        // this option.
        optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(TextUtils.isEmpty(strength))return;

                int currentStrength = Integer.parseInt(strength);

                if(currentStrength<=0){
                    rewardDialog.show();
                    return;
                }

                answered = true;

                if(correctAnswer.equals("D")){
                    // 回答正确时的处理
                    needResult = false;

                    playSound(1);

                    hintD.setVisibility(View.VISIBLE);

                    hintD.bringToFront();
                    optionD.setBackgroundColor(Color.rgb(53, 215, 158));
                    correctCount++;

                    if(correctCount==1) {markA.setVisibility(View.VISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==2) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.VISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==3) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.VISIBLE);markD.setVisibility(View.INVISIBLE);}
                    else if(correctCount==4) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.VISIBLE);}
                    else if(correctCount==5) {markA.setVisibility(View.INVISIBLE);markB.setVisibility(View.INVISIBLE);markC.setVisibility(View.INVISIBLE);markD.setVisibility(View.INVISIBLE);grade = String.valueOf(Integer.parseInt(grade) + 1);correctCount = 0;}
                    // Same reward as the other correct branches: 20 coins gained and 1 strength
                    // spent per question.
                    updateUserInfo(openId,String.valueOf(Integer.parseInt(coins)+20),String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("A")){

                    needResult = true;
                    optionA.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);

                    hintH.setVisibility(View.VISIBLE);
                    hintA.setVisibility(View.VISIBLE);

                    hintH.bringToFront();
                    hintA.bringToFront();
                    // 回答错误时的处理
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("B")){
                    needResult = true;
                    optionB.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);

                    hintH.setVisibility(View.VISIBLE);
                    hintB.setVisibility(View.VISIBLE);

                    hintH.bringToFront();
                    hintB.bringToFront();
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }else if(correctAnswer.equals("C")){
                    needResult = true;
                    optionC.setBackgroundColor(Color.rgb(53, 215, 158));
                    playSound(2);

                    hintH.setVisibility(View.VISIBLE);
                    hintC.setVisibility(View.VISIBLE);

                    hintH.bringToFront();
                    hintC.bringToFront();
                    resultDialog.show();
                    updateUserInfo(openId,coins,String.valueOf(Integer.parseInt(strength) - 1),grade);
                }

                //使所有按钮都不可用
                optionA.setEnabled(false);
                optionB.setEnabled(false);
                optionC.setEnabled(false);
                optionD.setEnabled(false);
            }
        });

        // Next advances only after an answer and while strength is positive. It also reshows
        // resultDialog while needResult is true, even after loading the next question.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 载入下一个题目

                if(!TextUtils.isEmpty(strength)){

                    int currentStrength = Integer.parseInt(strength);

                    // At 0 strength, Next opens rewardDialog instead of loading. The user cannot
                    // move past a question without strength to answer the next one.
                    if(currentStrength<=0){
                        rewardDialog.show();
                        return;
                    }


                    if(answered){
                        answered = false;
                        // The page number rises by one, so each press requests the next page from
                        // the server. Hints are hidden here because loadQuestion does not reset
                        // them.
                        questionIndex++;

                        hintA.setVisibility(View.GONE);
                        hintB.setVisibility(View.GONE);
                        hintC.setVisibility(View.GONE);
                        hintD.setVisibility(View.GONE);

                        hintE.setVisibility(View.GONE);
                        hintF.setVisibility(View.GONE);
                        hintG.setVisibility(View.GONE);
                        hintH.setVisibility(View.GONE);

                        // Difficulty is always "1" on this screen.
                        loadQuestion(String.valueOf(questionIndex),"1");
                    }else{
                        Toast.makeText(DaTiPage.this, "您还没选择答案！", Toast.LENGTH_SHORT).show();
                    }
                }

                // This check is outside the strength block, so it runs even when strength is
                // empty.
                if(needResult){
                    resultDialog.show();
                }
            }
        });



        // 加载广告
        if(status.equals("1")){
            // The banner ad object is created from this activity and the rewarded ad object from
            // the application context. The banner is requested at 640 by 100.
            bannerAdNative = AdManager.get().createAdNative(this);
            loadBannerAd("YOUR_BANNER_CODE_ID", 640, 100);
            AdManager.init(this);
            rewardAdNative = AdManager.get().createAdNative(getApplicationContext());
            checkIntent();
            // isExpress must be read before the loadRewardVideo calls below, because it chooses
            // the slot layout.
            isExpress =intent.getBooleanExtra("is_express", false);

            // These three preloads set no pending flag, so onRewardVideoCached shows none of them.
            // Each load overwrites rewardVideoAd, which keeps whichever ad arrives last.
            loadRewardVideo("YOUR_COIN_REWARD_CODE_ID", TTAdConstant.VERTICAL);
            loadRewardVideo("YOUR_ANSWER_REWARD_CODE_ID", TTAdConstant.VERTICAL);
            loadRewardVideo("YOUR_PROMPT_REWARD_CODE_ID", TTAdConstant.VERTICAL);
        }

        // 设置提交按钮的点击事件
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit works as a hint and only before the current question is answered. It goes
                // through the same strength gate as the options.
                if(!answered){
                    if(TextUtils.isEmpty(strength))return;

                    int currentStrength = Integer.parseInt(strength);

                    if(currentStrength<=0){
                        rewardDialog.show();
                        return;
                    }

                    SharedPreferences promptPrefs = getSharedPreferences("PrompTimes", MODE_PRIVATE);
                    promptCount = promptPrefs.getInt("PrompTimes",1);
                    // Worked example: PrompTimes starts at 1, and three free hints raise it to 2,
                    // 3 and 4. The fourth press sees 4 > 3 and needs a video when status is "1";
                    // otherwise it shows promptDialog.
                    if(promptCount>3){
                        if(status.equals("1")){
                            rewardPending = true;
                            loadRewardVideo("YOUR_PROMPT_REWARD_CODE_ID", TTAdConstant.VERTICAL);
                        }else{
                            promptDialog.show();
                        }
                    }else{
                        if(correctAnswer.equals("A")){
                            // performClick runs the option's listener, which repeats the strength
                            // check and the scoring. A hint therefore still spends strength and
                            // earns the 20 coins of a correct answer.
                            optionA.performClick();
                        }else if(correctAnswer.equals("B")){
                            optionB.performClick();
                        }else if(correctAnswer.equals("C")){
                            optionC.performClick();
                        }else if(correctAnswer.equals("D")){
                            optionD.performClick();
                        }

                        promptCount++;
                        SharedPreferences prompNum1 = getSharedPreferences("PrompTimes", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = prompNum1.edit();
                        editor1.putInt("PrompTimes", promptCount);
                        // The raised count is written back so the next Submit press reads it from
                        // preferences.
                        editor1.commit();

                    }
                }
            }
        });
    }

    /**
     * Releases the media players and the sound pool, destroys the banner ad, and stops the timer.
     * The receiver is unregistered only while timerReceiver is non-null, because TimerReceiver
     * unregisters itself once strength reaches 10.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
        }

        if (effectPlayer != null) {
            effectPlayer.stop();
            effectPlayer.release();
        }

        if(timerReceiver!=null){
            stopService(new Intent(this,TimerService.class));
            unregisterReceiver(timerReceiver);
            timerReceiver = null;
        }

        if (expressAd != null) {
            expressAd.destroy();
        }

        soundPool.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the resume call below so the analytics agent can track time spent on this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    /**
     * The parameters shadow the fields, so this method never changes coins, strength or grade
     * itself. When the response body contains "200" anywhere, it calls fetchPersonInfo with the
     * field openId, and that fetch refreshes the fields and views. Failures are dropped silently,
     * leaving the old values.
     */
    public void updateUserInfo(String openId, String coins, String strength,String grade){
        // A new client is built for each call. The request is queued, and its callbacks run on an
        // OkHttp background thread.
        final OkHttpClient client = new OkHttpClient();
        String url = "https://www.quizapp.example/updateselfinfo.php?openid="+openId+"&coins="+coins+"&strength="+strength+"&grade="+grade;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread. Only the resulting string is handed
                // to the UI thread.
                String result = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = result.indexOf("200");

                        if(index!=-1){
                            fetchPersonInfo(DaTiPage.this.openId);
                        }
                    }
                });
            }
        });
    }


    /**
     * Expects JSON with a "message" array of objects holding coins, strength and grade. If there
     * are several, the last wins. An empty array leaves the fields as they were but still redraws
     * the views with them. Parse errors are only printed.
     */
    public void fetchPersonInfo(String openId) {
        // 使用OkHttp发送GET请求
        final OkHttpClient client = new OkHttpClient();
        String url = "https://www.quizapp.example/getpersoninfo.php?openid="+openId;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DaTiPage.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("message");
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                coins = object.getString("coins");
                                strength = object.getString("strength");
                                grade = object.getString("grade");
                            }
                            Button strengthButton = findViewById(R.id.strengthView);
                            strengthButton.setText(strength);

                            Button coinButton = findViewById(R.id.coinsView);
                            // The coin label gets four leading spaces. The strength label shows
                            // the bare value.
                            coinButton.setText("    "+coins);


                            Button gradeButton = findViewById(R.id.gradeView);
                            gradeButton.setText("第 " + grade +" 关");





                            // Below 10 strength, recovery runs. The receiver is registered only if
                            // none is, and the timer service is started on every fetch that finds
                            // strength under 10.
                            if(Integer.parseInt(strength)<10){
                                // 启动体力恢复计时服务
                                if(timerReceiver==null){
                                    timerReceiver = new TimerReceiver();
                                    IntentFilter filter = new IntentFilter();
                                    filter.addAction("com.demo.timer");
                                    registerReceiver(timerReceiver,filter);
                                }

                                startService(new Intent(DaTiPage.this, TimerService.class));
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
     * Fetches one page of questions for the given difficulty and fills the question text and the
     * four options. The answer handlers disable the options; this method enables them again.
     */
    public void loadQuestion(String page,String difficulty) {
        // 使用OkHttp发送GET请求
        final OkHttpClient client = new OkHttpClient();
        String url = "https://www.quizapp.example/guoxue/gettasklist.php?page="+page+"&difficulty="+difficulty;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DaTiPage.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("message");
                            // Each element overwrites the same fields, so only the last one stays.
                            // An empty array leaves the previous question with its options still
                            // disabled.
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                question = jo.getString("question");
                                answer1 = jo.getString("answer1");
                                answer2 = jo.getString("answer2");
                                answer3 = jo.getString("answer3");
                                answer4 = jo.getString("answer4");
                                correctAnswer = jo.getString("correct");

                                // Restoring the default colour undoes the highlight an answer
                                // handler set on the previous question.
                                findViewById(R.id.optionA).setBackgroundColor(Color.rgb(53, 186, 158));
                                findViewById(R.id.optionB).setBackgroundColor(Color.rgb(53, 186, 158));
                                findViewById(R.id.optionC).setBackgroundColor(Color.rgb(53, 186, 158));
                                findViewById(R.id.optionD).setBackgroundColor(Color.rgb(53, 186, 158));


                                TextView questionText = findViewById(R.id.question);
                                questionText.setText(question);

                                ((Button) findViewById(R.id.optionA)).setText(answer1);
                                ((Button) findViewById(R.id.optionB)).setText(answer2);
                                ((Button) findViewById(R.id.optionC)).setText(answer3);
                                ((Button) findViewById(R.id.optionD)).setText(answer4);

                                // Enabling the options again is what lets the user answer the new
                                // question, since every answer handler disables all four.
                                findViewById(R.id.optionA).setEnabled(true);
                                findViewById(R.id.optionB).setEnabled(true);
                                findViewById(R.id.optionC).setEnabled(true);
                                findViewById(R.id.optionD).setEnabled(true);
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
     * The map lookup is unboxed to an int, so only the keys 1 and 2 registered in onCreate can be
     * passed.
     */
    public final void playSound(int id){
        int loadId = soundIds.get(id);
        soundPool.play(loadId,leftVolume,rightVolume,soundPriority,soundLoop,soundRate);
    }

    public final void checkIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

    }


    /**
     * 加载激励视频广告
     */
    public final void loadRewardVideo(final String codeId, int orientation) {

        AdSlot adSlot;
        // The express variant differs only in the accepted view size of 500 by 500.
        if (isExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(20)  //奖励的数量
                    .setExpressViewAcceptedSize(500,500)
                    .setUserID(openId)//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(orientation) //设置横竖屏
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(20)  //奖励的数量
                    .setUserID(openId)//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(orientation) //设置横竖屏
                    .build();
        }

        //请求广告
        rewardAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged. A pending flag set for this request stays set
                // until some later video completes.
                AppLog.info("DatiPage", "onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AppLog.info("DatiPage","onRewardVideoAdLoad");
                // The newly loaded ad replaces any earlier one. Its own listener is attached
                // before it can be shown from onRewardVideoCached.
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

                    @Override
                    public void onVideoComplete() {


                        if(rewardPending){
                            if(correctAnswer.equals("A")){
                                // Replaying the correct option scores it as a normal answer,
                                // including the strength cost and the coin reward. performClick
                                // calls the listener even though the options may already be
                                // disabled.
                                optionA.performClick();
                            }else if(correctAnswer.equals("B")){
                                optionB.performClick();
                            }else if(correctAnswer.equals("C")){
                                optionC.performClick();
                            }else if(correctAnswer.equals("D")){
                                optionD.performClick();
                            }
                            rewardPending = false;
                        }else if(coinVideoPending){
                            // 看完广告，奖励体力+2
                            updateUserInfo(openId,String.valueOf(Integer.parseInt(coins)),String.valueOf(Integer.parseInt(strength)+2),grade);

                            rewardDialog.cancel();
                            coinVideoPending = false;
                        }else if(dialogVideoPending){
                            // After a wrong answer, the replay runs the correct branch, which
                            // clears needResult and adds 20 coins. The dialog is then closed.
                            if(correctAnswer.equals("A")){
                                optionA.performClick();
                            }else if(correctAnswer.equals("B")){
                                optionB.performClick();
                            }else if(correctAnswer.equals("C")){
                                optionC.performClick();
                            }else if(correctAnswer.equals("D")){
                                optionD.performClick();
                            }
                            dialogVideoPending = false;
                            resultDialog.cancel();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        ToastHelper.show(DaTiPage.this,"");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        ToastHelper.show(DaTiPage.this,"");
                    }
                });

                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Only this rewarded ad's listener resets downloadActive. The banner's
                        // listener leaves it set.
                        downloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.debug("DML","onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        if(!downloadActive){
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.debug("DML","onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.debug("DML","onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AppLog.debug("DML","onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AppLog.debug("DML","onInstalled=="+",fileName="+fileName+",appName="+appName);

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                AppLog.info("DatiPage", "onRewardVideoCached");

                // 广告缓存完成后，按等待中的场景展示
                if(rewardVideoAd!=null&&dialogVideoPending){
                    rewardVideoAd.showRewardVideoAd(DaTiPage.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd = null;
                }else if(rewardVideoAd!=null&&rewardPending){
                    rewardVideoAd.showRewardVideoAd(DaTiPage.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd = null;
                }else if(rewardVideoAd!=null&&coinVideoPending){
                    rewardVideoAd.showRewardVideoAd(DaTiPage.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd = null;
                }
            }
        });
    }

    public final void loadBannerAd(String codeId, int expressViewWidth,int expressViewHeight){
        // Clearing the container first means an old banner does not stay visible while the new one
        // loads, or after a load error.
        adContainer.removeAllViews();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                .build();

        //请求广告
        bannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if(ads==null||ads.size()==0){
                    return;
                }

                // The slot asks for up to two ads; only the first is used. It is kept in expressAd
                // so onDestroy can destroy it.
                expressAd = ads.get(0);
                //设置轮播的时间间隔
                expressAd.setSlideIntervalTime(30 * 1000);
                bindExpressAd(expressAd);
                // The timestamp is taken right before render, so the logged times measure
                // rendering alone.
                adStartTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    /**
     * Attaches the render, dislike and download listeners to a loaded banner. The rendered view is
     * placed in adContainer only once rendering succeeds.
     */
    public final void bindExpressAd(TTNativeExpressAd expressAd){
        //监听广告事件
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AppLog.info("ExpressView", "render fail:" + (System.currentTimeMillis() - adStartTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AppLog.info("ExpressView","render suc:"+(System.currentTimeMillis() - adStartTime));
                // The container's contents are replaced rather than added to, so only one banner
                // view is shown at a time.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });

        // Called with false, so the SDK's own dislike dialog is used, and a selection removes the
        // banner from the container.
        setupDislike(expressAd, false);

        // A download listener is attached only to ads whose interaction type is download.
        if (expressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        // 下载类广告的下载状态监听
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if(!downloadActive){
                    downloadActive = true;
                }


            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * With isCustomDislike true, a DislikeDialog built from the ad's filter words is attached, and
     * it is skipped when there are none. Otherwise the SDK callback is used. Either way, a
     * selection empties adContainer.
     */
    public final void setupDislike(final TTNativeExpressAd expressAd, boolean isCustomDislike) {
        if (isCustomDislike) {
            List<FilterWord> words = expressAd.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onWordSelected(FilterWord filterWord) {
                    adContainer.removeAllViews();
                }
            });
            expressAd.setDislikeDialog(dislikeDialog);
        } else {
            expressAd.setDislikeCallback(DaTiPage.this, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    adContainer.removeAllViews();
                }

                @Override
                public void onCancel() {
                }

            });
        }
    }

    /**
     * Formats seconds as mm:ss under an hour and as hh:mm:ss from an hour on. Examples: 600 gives
     * "10:00" and 3725 gives "01:02:05" (1 hour, 2 minutes, 5 seconds). Zero or less gives
     * "00:00", and anything over 99 hours, such as 360000, is capped at "99:59:59".
     */
    public static String formatTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int minutes = seconds / 60;
        String str = "";
        if (minutes < 60) {
            seconds %= 60;
            str = formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds);
        } else {
            int hours = minutes / 60;
            if (hours > 99) {
                return "99:59:59";
            }
            minutes %= 60;
            // The remaining seconds are recomputed from the total: for 3725 that is 3725 − 3600 −
            // 120 = 5.
            str = formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds - hours * 3600 - minutes * 60);
        }

        return str;
    }

    public static String formatTwoDigits(int time) {
        // Pads only the values 0 to 9: 5 gives "05", while 12 gives "12" and −3 gives "−3"
        // unchanged.
        return (time < 10 && time >= 0 ? "0" + Integer.toString(time) : time + "");
    }

    /**
     * Receives the timer service's broadcasts of elapsed seconds. On each tick it shows the
     * countdown to the next strength point. At zero it adds one point, stops at the cap of 10 and
     * syncs the server.
     */
    public class TimerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("com.demo.timer")){
                int count = intent.getIntExtra("time",0);

                // 剩余秒数
                int secondsLeft = timeLimit - count;
                String rTime = formatTime(secondsLeft);

                Button strengthBtn = findViewById(R.id.strengthView);

                // The strength label is redrawn on every tick, so a value refreshed from the
                // server appears within a second or so of the next broadcast.
                strengthBtn.setText(strength);

                if(status.equals("1")){
                    TextView timeTextView = findViewById(R.id.timeTextViewId);
                    timeTextView.setVisibility(View.VISIBLE);
                }
                TextView timeTextView = findViewById(R.id.timeTextViewId);
                timeTextView.setText(rTime);

                // Only an exact zero grants a point, so a tick has to report a count of exactly
                // timeLimit.
                if(secondsLeft==0){
                    // 倒计时结束，体力+1
                    strength = String.valueOf(Integer.parseInt(strength)+1);
                    // The cap is enforced here. Going from 9 to 10 hides the countdown, sends the
                    // capped value and stops the timer for good.
                    if(Integer.parseInt(strength)>=10){

                        strength = String.valueOf(10);

                        Button strengthBtn1 = findViewById(R.id.strengthView);

                        strengthBtn1.setText(strength);
                        timeTextView = findViewById(R.id.timeTextViewId);
                        timeTextView.setVisibility(View.GONE);
                        timeLimit = 10 * 60;

                        updateUserInfo(openId,coins,strength,grade);

                        // 体力已满，停止计时
                        stopService(new Intent(DaTiPage.this,TimerService.class));
                        // The receiver unregisters itself from inside onReceive and nulls the
                        // field, so onDestroy and fetchPersonInfo see that it is gone.
                        unregisterReceiver(timerReceiver);
                        timerReceiver = null;
                    }else{

                        Button strengthBtn1 = findViewById(R.id.strengthView);

                        strengthBtn1.setText(strength);

                        if(status.equals("1")){
                            timeTextView = findViewById(R.id.timeTextViewId);
                            timeTextView.setVisibility(View.VISIBLE);
                        }

                        timeTextView = findViewById(R.id.timeTextViewId);
                        // Below the cap, the label restarts at "10:00" for the next point, and the
                        // new strength is sent to the server.
                        timeTextView.setText("10:00");

                        timeLimit = 10*60;

                        updateUserInfo(openId,coins,strength,grade);
                    }
                }
            }
        }
    }
}
