/*
 * Runs one paired quiz match screen: it loads the opponent's profile, the user's coins and
 * strength, and questions one page at a time from a remote service, then scores the user's picks
 * among four option buttons. Strength gates every action: at zero or below, the coin dialog opens
 * instead, where the user can buy strength with coins or earn it by watching a reward video. After
 * totalTimes answers, a result dialog compares the score with a level and may award strength. A
 * timer service broadcasts ticks to TimerReceiver, which regenerates strength every ten minutes up
 * to 10. When status is "1", banner and reward video ads are loaded, and a reward video can also
 * reveal the answer once the free hints are used up.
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
import android.widget.ImageView;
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
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.PromptDialog;
import unnamed.ResultDialog;
import unnamed.WindowUtil;

public class DaTiPagePair extends AppCompatActivity {
    /**
     * Check marks shown over the options: markA to markD mark the option that is right, and markE
     * to markH mark which button the wrong pick came from (A, B, C and D in that order).
     */
    public Button markA,markB,markC,markD,markE,markF,markG,markH;
    /**
     * Dialogs built in onCreate; onDestroy dismisses each one if it exists.
     */
    public CoinDialog coinDialog;
    public PromptDialog promptDialog;
    public ResultDialog resultDialog;
    /**
     * 广告容器
     */
    public LinearLayout mExpressContainer;

    /**
     * Ad loader for the banner, created from the activity context only when status is "1".
     */
    public TTAdNative mTTAdNative;
    /**
     * Separate ad loader for reward videos, created from the application context; it is assigned
     * only when status is "1", so loadRewardAd depends on that branch having run.
     */
    public TTAdNative rewardTTAdNative;
    /**
     * Most recently loaded reward video; it is cleared after being shown so the same ad is not
     * shown twice.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * First banner ad of the last load, kept so onDestroy can destroy it.
     */
    public TTNativeExpressAd mExpressAd;
    /**
     * Short sound effects; spMap maps key 1 to the correct-answer clip and key 2 to the
     * wrong-answer clip, as loaded in onCreate.
     */
    public SoundPool sp;
    public HashMap<Integer, Integer> spMap;
    /**
     * Text of the current question and its four options, all overwritten by each loadQuestions
     * response.
     */
    public String question="";
    public String answer1="";
    public String answer2="";
    public String answer3="";
    public String answer4="";
    /**
     * Letter "A" to "D" naming the right option; each answer handler and the hint logic compare
     * against it by exact string match.
     */
    public String correctAnswer="";

    /**
     * Page number passed to loadQuestions; it starts at 1 and grows by one each time the
     * next-question button advances.
     */
    public Integer countQuestions=1;
    /**
     * Set true once an option has been picked for the current question; the next-question button
     * requires it to be true and the hint button requires it to be false.
     */
    public boolean canAnswer=false;
    public boolean isAddWrongTihuSequence =false;
    public TextView username,personname;
    public ImageView headImg,personHeadImg;
    public String usernameStr="";
    /**
     * Identity read from shared preferences in onCreate; when it is empty, no server user info is
     * loaded and no timer receiver is registered.
     */
    public String openId="0";
    public String headImgStr="";
    /**
     * Coins, strength and grade are kept as the server's strings and parsed with Integer.parseInt
     * wherever arithmetic is needed.
     */
    public String coins="0";
    public String strength="0";
    public String grade="1";
    public Button abutton,bbutton,cbutton,dbutton,fillButton,tipButton;
    /**
     * Match id from the launching intent, used only to fetch the opponent's profile.
     */
    public String pkID="";
    /**
     * Volume, priority, loop count and playback rate passed unchanged to SoundPool.play for every
     * effect.
     */
    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public int priority = 1;
    public int loop = 0;
    public float rate = 1f;
    /**
     * Number of answers after which the match is settled and the result dialog is shown.
     */
    public Integer totalTimes=10;
    /**
     * 激励视频是否按模板尺寸请求
     */
    public boolean showExpressAd = false;

    /**
     * 请求广告的时间
     */
    public long mStartLoadTime = 0;
    /**
     * Launch mode from the intent: "1" enables ads, the countdown display and ad-based hints, and
     * "0" hides the strength and countdown views and shows promptDialog once the free hints run
     * out.
     */
    public String status="0";
    /**
     * Hint counter mirrored from the "PrompTimes" preference; hints are free while it is 3 or
     * less.
     */
    public int promptCount=1;
    public MediaPlayer mp,mpEffect;
    /**
     * Receiver for timer ticks; it is non-null exactly while registered, and both onDestroy and
     * the tick handler rely on that to avoid unregistering twice.
     */
    public DaTiPagePair.TimerReceiver timerReceiver=null;
    /**
     * Length of one strength regeneration period in seconds (600, shown as 10:00).
     */
    public Integer seconds=10*60;
    /**
     * Flags that decide what a reward video does: reward reveals the answer, addCoins grants
     * strength, and showOnCache only lets a cached video play; onRewardVideoCached shows the video
     * only when one of them is set.
     */
    public boolean reward=false;
    public boolean showOnCache=false;
    public boolean addCoins=false;
    /**
     * Final score and comparison level, both as strings, passed to ResultDialog at settlement.
     */
    public String myScore="";
    public String strengthLevel="";
    public String partnerHeadImg="";
    public String partnerName="";
    /**
     * Correct picks and total picks in this match; curTimes reaching totalTimes triggers
     * settlement.
     */
    public int correctCount=0;
    public int curTimes=0;
    /**
     * Set once an ad download reports progress and cleared when the reward ad's download goes
     * idle.
     */
    public boolean bDownloadFlag=false;

    /**
     * Builds the screen, starts the opponent, question and user-info requests, and wires every
     * button; the network callbacks post to the UI thread and so run only after this method
     * returns and the views below are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datipage_new);
        WindowUtil.setup(getWindow());

        // Resets the hint counter to 1 on every creation, so each opened match starts with three
        // free hints regardless of earlier matches.
        SharedPreferences sharedPreferences=getSharedPreferences("PrompTimes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("PrompTimes",1);
        editor.commit();

        Intent intent = getIntent();
        status=intent.getStringExtra("status");
        pkID=intent.getStringExtra("id");
        loadPkUserInfo(pkID);
        // A pool of up to 10 streams on the music stream; the two clips load asynchronously, so a
        // sound played before loading finishes may be silent.
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        spMap = new HashMap<Integer, Integer>();
        spMap.put(1, sp.load(this, R.raw.correct, 1));
        spMap.put(2, sp.load(this, R.raw.wrong, 1));
        loadQuestions("1","1");

        mExpressContainer = findViewById(R.id.express_container);
        headImg=findViewById(R.id.head_img);
        personHeadImg=findViewById(R.id.person_head_img);
        username=findViewById(R.id.username);
        personname=findViewById(R.id.partner_name);
        abutton=findViewById(R.id.button_a) ;
        bbutton=findViewById(R.id.button_b);
        cbutton=findViewById(R.id.button_c);
        dbutton=findViewById(R.id.button_d);
        fillButton=findViewById(R.id.btn_more);
        markA=findViewById(R.id.icon_mark_a);
        markB=findViewById(R.id.icon_mark_b);
        markC=findViewById(R.id.icon_mark_c);
        markD=findViewById(R.id.icon_mark_d);
        markE=findViewById(R.id.icon_mark_e);
        markF=findViewById(R.id.icon_mark_f);
        markG=findViewById(R.id.icon_mark_g);
        markH=findViewById(R.id.icon_mark_h);
        markA.setVisibility(View.GONE);
        markB.setVisibility(View.GONE);
        markC.setVisibility(View.GONE);
        markD.setVisibility(View.GONE);
        markE.setVisibility(View.GONE);
        markF.setVisibility(View.GONE);
        markG.setVisibility(View.GONE);
        markH.setVisibility(View.GONE);

        // Without ads the strength refill, countdown button and timer text are hidden for the
        // whole match.
        if(status.equals("0")){
            Button strengthFillButton = findViewById(R.id.btn_strength_fill);
            strengthFillButton.setVisibility(View.GONE);
            Button countDownButton = findViewById(R.id.btn_countdown);
            countDownButton.setVisibility(View.GONE);
            TextView countDownText=findViewById(R.id.count_down_timer);
            countDownText.setVisibility(View.GONE);
        }
        tipButton=findViewById(R.id.btn_check) ;
        // Locally stored profile; the getString defaults are null, which the isEmpty check below
        // treats the same as an empty string.
        SharedPreferences sharedUserInfo = getSharedPreferences("share", Context.MODE_PRIVATE);
        usernameStr=sharedUserInfo.getString("username", null);
        openId=sharedUserInfo.getString("openid", null);

        headImgStr=sharedUserInfo.getString("headimg", null);
        ImageRequest request=ImageLoader.with(this).load(headImgStr);
        request.placeholder(R.drawable.head); //当图片没有加载出来时显示的图片
        request.into(headImg);
        username.setText(usernameStr);

        // With no openid there is no server profile, so strength and coins just show "0" and
        // strength keeps its initial "0", which makes every answer open the coin dialog.
        if(TextUtils.isEmpty(openId)){
            ((Button)findViewById(R.id.btn_countdown)).setText("0");
            ((Button)findViewById(R.id.btn_coin)).setText("0");
        }else{
            //定义广播
            timerReceiver=new DaTiPagePair.TimerReceiver();
            //实例化过滤器并设置要过滤的广播
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction("com.demo.timer");
            this.registerReceiver(timerReceiver, intentFilter);
            //初始化用户信息
            loadUserInfo(openId);
        }
        //coinDialog弹框
        coinDialog = new CoinDialog(this,status, new CoinDialog.CoinDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.m_cancel:
                        coinDialog.cancel();
                        break;
                    case R.id.m_ok:
                        // Buying needs at least 20 coins; for example coins "35" and strength "0"
                        // sends coins "15" and strength "1", and the local fields change only when
                        // the server reply contains "200" and loadUserInfo re-reads them.
                        if(Integer.parseInt(coins)>=20){
                            updateSelfInfo(openId,String.valueOf(Integer.parseInt(coins)-20),String.valueOf(Integer.parseInt(strength)+1),grade);
                            coinDialog.cancel();
                        }else{
                            Toast.makeText(DaTiPagePair.this, "金币不足！", Toast.LENGTH_SHORT).show();
                            coinDialog.cancel();
                        }

                        break;
                    case R.id.m_look:
                        // The flag must be set before loading so that the cached callback shows
                        // the video and its completion grants the strength.
                        addCoins=true;
                        loadRewardAd("YOUR_REWARD_CODE_ID_1",1);
                        break;
                }
            }
        });
        //prompt弹框
        promptDialog=new PromptDialog(this,status, new PromptDialog.PromptDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.no_prompt:
                        promptDialog.cancel();
                        break;
                }
            }
        });

        // Option A: at strength 0 or below, only the coin dialog opens; otherwise the pick is
        // counted, the correct button turns the highlight green, and a correct or wrong sound
        // plays with the matching marks.
        abutton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // An empty strength string skips the whole handler, so nothing happens until a
                // numeric strength is known.
                if(!TextUtils.isEmpty(strength)){
                    if(Integer.parseInt(strength)<=0){
                        coinDialog.show();
                    }else{
                        // Marks the question as answered so the next-question button will advance
                        // and the hint button stops acting.
                        canAnswer=true;
                        curTimes++;
                        // A correct pick adds to correctCount; a wrong pick leaves it unchanged
                        // but still counts toward curTimes.
                        if(correctAnswer.equals("A")){
                            isAddWrongTihuSequence=false;
                            abutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(1);
                            markA.bringToFront();
                            markA.setVisibility(View.VISIBLE);

                            correctCount++;

                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                // When the score beats the level, strength rises by 5 on the
                                // server, with coins and grade sent unchanged; for example a score
                                // of 7 against a level of 4 sends strength plus 5.
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                // Only the return button of the result dialog is handled, and it
                                // closes this screen.
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                // Returning here skips the disabling below, so the option buttons
                                // stay enabled behind the result dialog.
                                return;
                            }
                        }else if(correctAnswer.equals("C")){
                            isAddWrongTihuSequence=true;
                            cbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markE.bringToFront();
                            markC.bringToFront();
                            markE.setVisibility(View.VISIBLE);
                            markC.setVisibility(View.VISIBLE);
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("B")){
                            isAddWrongTihuSequence =true;
                            bbutton.setBackgroundColor(Color.rgb(53,215,158));
                            playSound(2);
                            markE.bringToFront();
                            markB.bringToFront();
                            markE.setVisibility(View.VISIBLE);
                            markB.setVisibility(View.VISIBLE);
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("D")){
                            isAddWrongTihuSequence =true;
                            dbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markE.bringToFront();
                            markD.bringToFront();
                            markE.setVisibility(View.VISIBLE);
                            markD.setVisibility(View.VISIBLE);
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }
                        // Locks all four options until loadQuestions re-enables them for the next
                        // question; if correctAnswer is not one of A to D, nothing is highlighted
                        // but the pick is still counted and the buttons still lock.
                        abutton.setEnabled(false);
                        bbutton.setEnabled(false);
                        cbutton.setEnabled(false);
                        dbutton.setEnabled(false);
                    }
                }

            }
        });
        // Option B follows the same flow as option A; a wrong pick shows markF beside the mark on
        // the right option.
        bbutton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) <= 0) {
                        coinDialog.show();
                    } else {
                        curTimes++;
                        canAnswer=true;
                        // Right answer B adds to correctCount and plays the correct sound.
                        if(correctAnswer.equals("B")){
                            isAddWrongTihuSequence =false;
                            playSound(1);
                            markB.setVisibility(View.VISIBLE);
                            markB.bringToFront();
                            bbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            correctCount++;
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("A")){
                            isAddWrongTihuSequence =true;
                            abutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markF.setVisibility(View.VISIBLE);
                            markA.setVisibility(View.VISIBLE);
                            markF.bringToFront();
                            markA.bringToFront();
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("C")){
                            isAddWrongTihuSequence =true;
                            cbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markF.setVisibility(View.VISIBLE);
                            markC.setVisibility(View.VISIBLE);
                            markF.bringToFront();
                            markC.bringToFront();
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("D")){
                            isAddWrongTihuSequence =true;
                            dbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markF.setVisibility(View.VISIBLE);
                            markD.setVisibility(View.VISIBLE);
                            markF.bringToFront();
                            markD.bringToFront();
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }
                        // Options stay locked until the next question loads.
                        abutton.setEnabled(false);
                        bbutton.setEnabled(false);
                        cbutton.setEnabled(false);
                        dbutton.setEnabled(false);
                    }
                }
            }
        });
        // Option C follows the same flow; a wrong pick shows markG beside the mark on the right
        // option.
        cbutton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) <= 0) {
                        coinDialog.show();
                    } else {
                        curTimes++;
                        canAnswer=true;
                        // Right answer C adds to correctCount.
                        if(correctAnswer.equals("C")){
                            isAddWrongTihuSequence =false;
                            playSound(1);
                            markC.setVisibility(View.VISIBLE);
                            markC.bringToFront();
                            cbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            correctCount++;
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("A")){
                            isAddWrongTihuSequence =true;
                            abutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markG.setVisibility(View.VISIBLE);
                            markA.setVisibility(View.VISIBLE);
                            markG.bringToFront();
                            markA.bringToFront();
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("B")){
                            isAddWrongTihuSequence =true;
                            bbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markG.setVisibility(View.VISIBLE);
                            markB.setVisibility(View.VISIBLE);
                            markG.bringToFront();
                            markB.bringToFront();
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("D")){
                            isAddWrongTihuSequence =true;
                            dbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markG.setVisibility(View.VISIBLE);
                            markD.setVisibility(View.VISIBLE);
                            markG.bringToFront();
                            markD.bringToFront();
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }
                        // Options stay locked until the next question loads.
                        abutton.setEnabled(false);
                        bbutton.setEnabled(false);
                        cbutton.setEnabled(false);
                        dbutton.setEnabled(false);
                    }
                }
            }
        });
        // Option D follows the same flow; a wrong pick shows markH beside the mark on the right
        // option.
        dbutton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) <= 0) {
                        coinDialog.show();
                    } else {
                        curTimes++;
                        canAnswer=true;
                        // Right answer D adds to correctCount.
                        if(correctAnswer.equals("D")){
                            isAddWrongTihuSequence =false;
                            playSound(1);
                            markD.setVisibility(View.VISIBLE);
                            markD.bringToFront();
                            dbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            correctCount++;
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("A")){
                            isAddWrongTihuSequence =true;
                            abutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markH.setVisibility(View.VISIBLE);
                            markA.setVisibility(View.VISIBLE);
                            markH.bringToFront();
                            markA.bringToFront();
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("B")){
                            isAddWrongTihuSequence =true;
                            bbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markH.setVisibility(View.VISIBLE);
                            markB.setVisibility(View.VISIBLE);
                            markH.bringToFront();
                            markB.bringToFront();
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }else if(correctAnswer.equals("C")){
                            isAddWrongTihuSequence =true;
                            cbutton.setBackgroundColor(Color.rgb(53, 215, 158));
                            playSound(2);
                            markH.setVisibility(View.VISIBLE);
                            markC.setVisibility(View.VISIBLE);
                            markH.bringToFront();
                            markC.bringToFront();
                            //答满题数后结算
                            if(curTimes>=totalTimes){
                                myScore= String.valueOf(correctCount);
                                if(myScore.equals(totalTimes)){
                                    strengthLevel=String.valueOf(Integer.parseInt(myScore)-(int)(Math.random()*10));
                                }else{
                                    strengthLevel=String.valueOf((int)(Math.random()*10));
                                }
                                if(Integer.parseInt(myScore)>Integer.parseInt(strengthLevel)){
                                    updateSelfInfo(openId,coins,String.valueOf(Integer.parseInt(strength)+5),grade);
                                }
                                resultDialog=new ResultDialog(DaTiPagePair.this,headImgStr, usernameStr, myScore, partnerHeadImg, partnerName, strengthLevel, new ResultDialog.ResultDialogListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()){
                                            case R.id.btn_return:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                resultDialog.show();
                                return;
                            }
                        }
                        // Options stay locked until the next question loads.
                        abutton.setEnabled(false);
                        bbutton.setEnabled(false);
                        cbutton.setEnabled(false);
                        dbutton.setEnabled(false);
                    }
                }
            }
        });
        //下一题
        fillButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) <= 0) {
                        coinDialog.show();
                        return;
                    }
                    if(canAnswer){
                        canAnswer=false;
                        // The page number doubles as the question index, so page 2 is requested
                        // after the first question is answered.
                        countQuestions=countQuestions+1;
                        // All marks are hidden before the request so the old question's marks do
                        // not show while the next one loads.
                        markA.setVisibility(View.GONE);
                        markB.setVisibility(View.GONE);
                        markC.setVisibility(View.GONE);
                        markD.setVisibility(View.GONE);
                        markE.setVisibility(View.GONE);
                        markF.setVisibility(View.GONE);
                        markG.setVisibility(View.GONE);
                        markH.setVisibility(View.GONE);
                        // Difficulty is always "1" on this screen.
                        loadQuestions(String.valueOf(countQuestions),"1");
                    }else{
                        Toast.makeText(DaTiPagePair.this, "您还没选择答案！", Toast.LENGTH_SHORT).show();
                    }
                }
                if(isAddWrongTihuSequence){
                }
            }
        });
        // Ads are set up only in status "1": a 640x100 banner and three reward video preloads.
        if(status.equals("1")){
            mTTAdNative = AdManager.get().createAdNative(this);
            loadBannerAd("YOUR_BANNER_CODE_ID",640,100);
            // AdManager.init runs after the banner loader is created but before the reward loader.
            AdManager.init(this);
            rewardTTAdNative = AdManager.get().createAdNative(getApplicationContext());
            ensureIntent();
            showExpressAd = intent.getBooleanExtra("is_express", false);
            // The three preloads run while all flags are false, so they are cached but not shown;
            // each load result replaces rewardVideoAd, so only the last one to arrive is kept.
            loadRewardAd("YOUR_REWARD_CODE_ID_1",1);
            loadRewardAd("YOUR_REWARD_CODE_ID_2",1);
            loadRewardAd("YOUR_REWARD_CODE_ID_3",1);
        }
        //提示：前三次直接选出正确答案，之后需看激励视频
        tipButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!canAnswer && !TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) <= 0) {
                        coinDialog.show();
                        return;
                    }
                    SharedPreferences promptTimes=getSharedPreferences("PrompTimes", Context.MODE_PRIVATE);
                    // The count is read back from preferences each time, so it matches what
                    // onCreate reset and what earlier hints stored.
                    promptCount=promptTimes.getInt("PrompTimes",1);
                    // With the counter starting at 1, hints at 1, 2 and 3 are free; after the
                    // third one stores 4, later hints need a reward video in status "1" or show
                    // promptDialog in status "0".
                    if(promptCount>3){
                        if(status.equals("1")){
                            // Setting reward makes the cached video show and, on completion, click
                            // the right option.
                            reward=true;
                            loadRewardAd("YOUR_REWARD_CODE_ID_3",1);
                        }else{
                            promptDialog.show();
                        }
                    }else{
                        if(correctAnswer.equals("A")){
                            // performClick runs the full option handler, so a free hint counts as
                            // a correct pick, adds to correctCount and can trigger settlement.
                            abutton.performClick();
                        }else if(correctAnswer.equals("B")){
                            bbutton.performClick();
                        }else if(correctAnswer.equals("C")){
                            cbutton.performClick();
                        }else if(correctAnswer.equals("D")){
                            dbutton.performClick();
                        }
                        // Stored with commit so the next press reads the new count at once.
                        promptCount++;
                        SharedPreferences.Editor promptEditor=getSharedPreferences("PrompTimes", Context.MODE_PRIVATE).edit();
                        promptEditor.putInt("PrompTimes",promptCount);
                        promptEditor.commit();
                    }
                }
            }
        });
    }
    public final void ensureIntent() {
        if (getIntent() == null) {
            return;
        }

    }
    /**
     * Releases players, the timer, the banner, dialogs and the sound pool when the screen goes
     * away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mp!=null){
            mp.stop();
            mp.release();
        }
        if(mpEffect!=null){
            mpEffect.stop();
            mpEffect.release();
        }
        // A non-null receiver means it is still registered and the timer service may be running,
        // so both are stopped; nulling it keeps a later tick or call from unregistering twice.
        if(timerReceiver!=null){
            //停止服务
            Intent stopIntent=new Intent(this, TimerService.class);
            stopService(stopIntent);
            //注销广播
            unregisterReceiver(timerReceiver);
            timerReceiver=null;
        }
        if(mExpressAd!=null){
            mExpressAd.destroy();
        }
        if(resultDialog!=null){
            resultDialog.dismiss();
        }
        if(promptDialog!=null){
            promptDialog.dismiss();
        }
        if(coinDialog!=null){
            coinDialog.dismiss();
        }
        // The sound pool is always created in onCreate, so it is released without a null check.
        sp.release();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume to report this screen's session time to the analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Replaces the banner: the container is cleared, a templated banner of the given size is
     * requested, and the first returned ad is rendered.
     */
    public final void loadBannerAd(String codeId,int width,int height) {
        //加载之前先将父布局中的广告删除
        mExpressContainer.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2) //请求广告数量
                .setExpressViewAcceptedSize(width,height) //期望模板广告view的size
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure the container is left empty rather than showing a stale banner.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container cleared from the request step.
                if (ads == null || ads.size() == 0){
                    return;
                }
                mExpressAd = ads.get(0);
                // The banner rotates every 30 seconds.
                mExpressAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mExpressAd);
                // Render timing starts here so the render callbacks can log how long rendering
                // took.
                mStartLoadTime = System.currentTimeMillis();
                mExpressAd.render();
            }
        });

    }

    /**
     * 设置广告的交互监听
     *
     * @param ad 广告
     */
    public final void bindAdListener(TTNativeExpressAd ad) {
        // Hooks render, dislike and download events on a banner; the rendered view is added to the
        // container only when rendering succeeds.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs elapsed milliseconds since mStartLoadTime.
                AppLog.debug("ExpressView", "render fail:" + (System.currentTimeMillis() - mStartLoadTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AppLog.debug("ExpressView", "render suc:" + (System.currentTimeMillis() - mStartLoadTime));

                // Clearing first keeps at most one banner view in the container when the ad
                // re-renders.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //下载监听设置
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress report changes the flag.
                if (!bDownloadFlag)
                {
                    bDownloadFlag=true;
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
     * Attaches a dislike handler; with customStyle a DislikeDialog lists the ad's filter words,
     * and otherwise the SDK's default menu is used; either choice clears the banner container.
     */
    public final void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // Without filter words no custom dialog is attached at all.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onWordSelected(FilterWord filterWord) {
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * Fetches coins, strength and grade for openId asynchronously, shows them, and starts strength
     * regeneration when strength is below 10.
     */
    public  void loadUserInfo(final String openId){
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://www.quiz-api.example/getpersoninfo.php?openid="+openId)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network failure only shows a toast; the fields keep their previous
                        // values.
                        Toast.makeText(DaTiPagePair.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp worker thread, and the fields and views are
                // updated only inside the runnable posted to the UI thread.
                final String message = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在这里处理请求结果
                        try {
                            JSONObject jsonObject = new JSONObject(message.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("message");

                            // Every item overwrites the same fields, so the last item in the array
                            // wins, and an empty array leaves the fields unchanged.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // 获取每一项
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                coins=itemObject.getString("coins");
                                strength=itemObject.getString("strength");
                                grade=itemObject.getString("grade");
                            }
                            ((Button)findViewById(R.id.btn_countdown)).setText(strength);
                            ((Button)findViewById(R.id.btn_coin)).setText("    "+coins);
                            // For example strength "3" starts the timer service, while "10" or
                            // more leaves it stopped.
                            if(Integer.parseInt(strength)<10){
                                //定义广播
                                if(timerReceiver==null) {
                                    timerReceiver = new TimerReceiver();
                                    //实例化过滤器并设置要过滤的广播
                                    IntentFilter intentFilter = new IntentFilter();
                                    intentFilter.addAction("com.demo.timer");
                                    DaTiPagePair.this.registerReceiver(timerReceiver, intentFilter);
                                }
                                //开启服务
                                Intent startIntent=new Intent(DaTiPagePair.this,TimerService.class);
                                // Starting an already running service does not create a second
                                // one, so repeated calls here are harmless.
                                startService(startIntent);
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
     * Sends new coins, strength and grade values to the server in the query string; the parameters
     * shadow the fields, and local fields change only through the follow-up loadUserInfo call.
     */
    public  void updateSelfInfo(String openId,String coins,String strength,String grade){
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://www.quiz-api.example/updateselfinfo.php?openid="+openId+"&coins="+coins+"&strength="+strength+"&grade="+grade)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String message = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在这里处理请求结果
                        if(message.indexOf("200")!=-1){
                            loadUserInfo(DaTiPagePair.this.openId);
                        }
                    }
                });
            }
        });
    }
    /**
     * Fetches the question for a page and difficulty, then shows it and resets the four options to
     * their normal color, enabled.
     */
    public  void loadQuestions(String page,String difficulty){
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://www.quiz-api.example/guoxue/gettasklist.php?page="+page+"&difficulty="+difficulty)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String message = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在这里处理请求结果
                        try {
                            JSONObject jsonObject = new JSONObject(message.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("message");

                            // Each item overwrites the question fields and button texts, so the
                            // last item is the one shown; an empty array leaves the old question
                            // in place.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // 获取每一项
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                question=itemObject.getString("question");
                                answer1=itemObject.getString("answer1");
                                answer2=itemObject.getString("answer2");
                                answer3=itemObject.getString("answer3");
                                answer4=itemObject.getString("answer4");
                                correctAnswer=itemObject.getString("correct");

                                Button buttonA=findViewById(R.id.button_a);
                                Button buttonB=findViewById(R.id.button_b);
                                Button buttonC=findViewById(R.id.button_c);
                                Button buttonD=findViewById(R.id.button_d);
                                // Resets the green highlight from the last answer to the normal
                                // background color.
                                buttonA.setBackgroundColor(Color.rgb(53, 186, 158));
                                buttonB.setBackgroundColor(Color.rgb(53, 186, 158));
                                buttonC.setBackgroundColor(Color.rgb(53, 186, 158));
                                buttonD.setBackgroundColor(Color.rgb(53, 186, 158));
                                TextView text=findViewById(R.id.problem) ;
                                text.setText(question);
                                buttonA.setText(answer1);
                                buttonB.setText(answer2);
                                buttonC.setText(answer3);
                                buttonD.setText(answer4);
                                // Re-enables the options that the answer handlers locked.
                                buttonA.setEnabled(true);
                                buttonB.setEnabled(true);
                                buttonC.setEnabled(true);
                                buttonD.setEnabled(true);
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
     * Loads the opponent's name and avatar for the match id and shows them; results are also kept
     * for the result dialog.
     */
    public  void loadPkUserInfo(final String id){

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://www.quiz-api.example/getpkinfo.php?id="+id)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String message = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在这里处理请求结果
                        try {
                            JSONObject jsonObject = new JSONObject(message.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("message");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // 获取每一项
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                partnerName=itemObject.getString("name");
                                partnerHeadImg=itemObject.getString("headimg");
                                itemObject.getString("grade");

                                // The placeholder avatar shows until the image loads.
                                ImageRequest request=ImageLoader.with(DaTiPagePair.this).load(partnerHeadImg);
                                request.placeholder(R.drawable.head); //当图片没有加载出来时显示的图片
                                request.into(personHeadImg);
                                personname.setText(partnerName);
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
     * Plays clip 1 (correct) or 2 (wrong); spMap has only these two keys.
     */
    public final void playSound(int sound) {
        sp.play(spMap.get(sound), leftVolume, rightVolume, priority, loop, rate);
    }
    /**
     * Handles ticks from the timer service: shows the time left in the current ten-minute period
     * and adds one strength point each time it reaches zero, stopping at 10.
     */
    public class TimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.demo.timer")) {
                int time = intent.getIntExtra("time", 0);
                // The tick carries elapsed seconds; for example time 30 with seconds 600 gives
                // 570, shown as "09:30".
                int timeLeft = seconds.intValue() - time;
                String strSeconds = formatTime(timeLeft);
                Button countDownButton=findViewById(R.id.btn_countdown);
                countDownButton.setText(strength);
                TextView countDownText=findViewById(R.id.count_down_timer);
                // The countdown is made visible only in status "1", matching onCreate hiding it in
                // status "0".
                if(status.equals("1")){
                    countDownText.setVisibility(View.VISIBLE);
                }
                countDownText.setText(strSeconds);
                // Strength is added only on the exact tick where timeLeft is 0.
                if (timeLeft == 0) {
                    strength=String.valueOf(Integer.parseInt(strength)+1);
                    // For example strength 9 becomes 10, which reaches the cap, so regeneration
                    // ends.
                    if(Integer.parseInt(strength)>=10){
                        strength=String.valueOf(10);
                        countDownButton.setText(strength);
                        countDownText.setVisibility(View.GONE);
                        seconds=10*60;
                        // Saves the capped strength; the follow-up loadUserInfo sees 10 and does
                        // not restart the service.
                        updateSelfInfo(openId,coins,strength,grade);
                        //关闭定时服务
                        Intent stopIntent=new Intent(DaTiPagePair.this,TimerService.class);
                        stopService(stopIntent);
                        DaTiPagePair.this.unregisterReceiver(timerReceiver);
                        // Cleared after unregistering so onDestroy does not unregister it again.
                        timerReceiver=null;
                    }else{
                        countDownButton.setText(strength);
                        if(status.equals("1")){
                            countDownText.setVisibility(View.VISIBLE);
                        }
                        // Below the cap the next period starts at 10:00 and the new strength is
                        // saved to the server.
                        countDownText.setText("10:00");
                        seconds=10*60;
                        updateSelfInfo(openId,coins,strength,grade);
                    }
                }
            }
        }
    }
    /**
     * Formats seconds as mm:ss below one hour and hh:mm:ss above it; for example 125 gives
     * "02:05", 3725 gives "01:02:05", zero or negative gives "00:00", and anything over 99 hours
     * gives "99:59:59".
     */
    public static String formatTime(int second) {
        if (second <= 0) {
            return "00:00";
        }
        int minute = second / 60;
        if (minute < 60) {
            String strMinute = formatTwoDigit(minute);
            String strSecond = formatTwoDigit(second % 60);
            return strMinute + ":" + strSecond;
        } else {
            // For 3725 seconds, minute is 62, so hour is 1 and the minute becomes 2.
            int hour = minute / 60;
            if (hour > 99){
                return "99:59:59";
            }
            minute = minute % 60;
            // Seconds left after removing whole hours and minutes: 3725 - 3600 - 120 = 5.
            int restSeconds = second - hour * 3600 - minute * 60;
            String strHour = formatTwoDigit(hour);
            String strMinute = formatTwoDigit(minute);
            String strSecond = formatTwoDigit(restSeconds);
            return strHour + ":" + strMinute + ":" + strSecond;
        }
    }
    /**
     * Pads 0 to 9 with a leading zero, so 5 gives "05"; negatives and numbers of 10 or more are
     * returned as they are.
     */
    public static String formatTwoDigit(int num) {
        return (num >=0 && num < 10) ? ("0" + Integer.toString(num)) : ("" + num);
    }
    /**
     * Requests a reward video for a code id; the video plays when it is cached and one of the
     * flags is set, and completion acts on reward or addCoins.
     */
    public final void loadRewardAd(String codeId,int orientation){
        //创建广告请求参数AdSlot
        AdSlot adSlot = null;
        // When the intent asked for express ads, the request also sets a 500x500 accepted view
        // size.
        if(showExpressAd){
            adSlot=new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true) //获取广告是否支持deeplink 设置为true
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(20) //奖励的数量
                    .setExpressViewAcceptedSize(500,500)
                    .setUserID(openId)//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
        }else{
            adSlot=new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true) //获取广告是否支持deeplink 设置为true
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(20) //奖励的数量
                    .setUserID(openId)//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
        }
        //请求广告，调用激励视频广告异步请求接口
        rewardTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged, so a hint or coin request that fails leaves its
                // flag set.
                AppLog.debug("DatiPage", "onError: "+code+", "+message);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                AppLog.debug("DatiPage","onRewardVideoCached");
                // The checks run in the order showOnCache, reward, addCoins, and each one nulls
                // the ad after showing it so a later cache callback cannot show it again.
                if(rewardVideoAd!=null&&showOnCache){
                    rewardVideoAd.showRewardVideoAd(DaTiPagePair.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd=null;
                }else if(rewardVideoAd!=null&&reward){
                    rewardVideoAd.showRewardVideoAd(DaTiPagePair.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd=null;
                }else if(rewardVideoAd!=null&&addCoins){
                    rewardVideoAd.showRewardVideoAd(DaTiPagePair.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd=null;
                }

            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AppLog.debug("DatiPage","onRewardVideoAdLoad");
                // Replaces any earlier loaded ad, so only the latest load can be shown.
                rewardVideoAd=ad;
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
                    public void onSkippedVideo() {
                        ToastHelper.show(DaTiPagePair.this, "");
                    }

                    @Override
                    public void onVideoComplete() {
                        // A completed hint video clicks the right option, which runs the full
                        // answer handler and counts the pick, then clears the flag.
                        if(reward){
                            if(correctAnswer.equals("A")){
                                abutton.performClick();
                            }else if(correctAnswer.equals("B")){
                                bbutton.performClick();
                            }else if(correctAnswer.equals("C")){
                                cbutton.performClick();
                            }else if(correctAnswer.equals("D")){
                                dbutton.performClick();
                            }
                            reward=false;
                        }else if(addCoins){
                            // A completed coin-dialog video raises strength by 2 with coins
                            // unchanged; for example strength "0" sends "2".
                            updateSelfInfo(openId,String.valueOf(Integer.parseInt(coins)),String.valueOf(Integer.parseInt(strength)+2),grade);
                            coinDialog.cancel();
                            addCoins=false;
                        }
                    }

                    @Override
                    public void onVideoError() {
                        ToastHelper.show(DaTiPagePair.this, "");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Idle download state clears the flag.
                        bDownloadFlag=false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.info("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes +
                                ",fileName=" + fileName + ",appName=" + appName);
                        // Only the first progress report changes the flag.
                        if (!bDownloadFlag)
                        {
                            bDownloadFlag=true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.info("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes +
                                ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.info("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes +
                                ",fileName=" + fileName + ",appName=" + appName);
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
        });
    }
}
