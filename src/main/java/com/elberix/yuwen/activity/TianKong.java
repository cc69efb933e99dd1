/*
 * Runs a fill-in-the-blank quiz on four-character words. Each question blanks one of the first two
 * characters and one of the last two, and the player fills them from four choice buttons.
 * Questions come from a server ten at a time. The absolute question position and the page live in
 * the "CY_POSITION" preferences, so the next button, the reset button and the fetch callback all
 * agree on which question is shown. A fully answered question earns 20 coins for one strength
 * point, reported to the server and then re-read. While strength is below 10, a timer broadcast
 * refills it one point per 600 seconds; status "1" or "2" also enables banner and reward-video
 * ads.
 */
package com.elberix.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.Time;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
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
import unnamed.DislikeDialog;
import unnamed.OptionDialog;
import unnamed.SlotPair;
import unnamed.WindowUtil;
import unnamed.StrengthDialog;
import unnamed.ToastHelper;

/**
 * Keeps all quiz, ad, sound and account state in fields shared with the anonymous listeners built
 * in onCreate. Every network callback switches back to the UI thread with runOnUiThread before
 * touching these fields or any view, so all mutation happens on one thread.
 */
public class TianKong extends AppCompatActivity {

    /**
     * Holds the rendered banner view. It is emptied when a banner load starts, when a load fails
     * and when the user dislikes the ad; a successful render puts the new view in.
     */
    public LinearLayout adContainer;
    /**
     * The banner ad currently bound. Each loadBannerAd replaces it, it is destroyed and nulled
     * when a question is completed, and it is destroyed again in onDestroy.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Latest reward video returned by the SDK. It is only shown and then cleared in
     * onRewardVideoCached when one of the pending flags is set, so preloaded videos stay here
     * unused until replaced.
     */
    public TTRewardVideoAd rewardVideoAd;
    public boolean downloadStarted = false;
    /**
     * Set by the tip dialog's watch button before a video is loaded. onVideoComplete checks it
     * before choiceVideoPending, so if both are set the tip reward (coins +40, strength -1) is the
     * one granted and only this flag is cleared.
     */
    public boolean tipVideoPending = false;
    /**
     * Set by the choice dialog's watch button; a completed video then grants two strength points
     * and closes that dialog.
     */
    public boolean choiceVideoPending = false;

    public Button payButton;
    /**
     * Shown when a choice or next tap finds strength at 0 or below; offers closing, a reward
     * video, or a purchase.
     */
    public OptionDialog choiceDialog;
    /**
     * Offers trading a strength point for coins directly or through a reward video.
     */
    public StrengthDialog tipDialog;

    /**
     * Payment API handle, created anew on every purchase click just before its request is sent.
     */
    public static IWXAPI wxApi;

    public SoundPool soundPool;
    /**
     * Maps local sound keys to the ids returned by SoundPool.load. playSound unboxes the looked-up
     * value, so only keys that were put here (1 and 2) may be passed.
     */
    public HashMap<Integer, Integer> soundIds;

    /**
     * The reward-video loader is created from the application context; the banner loader below is
     * created from the activity.
     */
    public TTAdNative rewardAdNative;
    public TTAdNative bannerAdNative;
    /**
     * Copied from the "is_express" intent extra by readIntentExtras; it decides whether
     * loadRewardVideo asks for an express-size slot.
     */
    public boolean isExpress = false;

    /**
     * These five values are passed straight to SoundPool.play: full volume on both channels,
     * priority 1, loop 0 so the sound plays once, and rate 1 for normal speed.
     */
    public float leftVolume = 1;
    public float rightVolume = 1;
    public int priority = 1;
    public int loop = 0;
    public float rate = 1;

    public Button answerSlot1, answerSlot2, answerSlot3, answerSlot4;
    public Button choiceButton1, choiceButton2, choiceButton3, choiceButton4;
    public Button resetButton, nextButton;
    public TextView contentText, exampleText;
    /**
     * Account values arrive as strings from getpersoninfo and are turned into numbers with
     * Integer.parseInt wherever arithmetic is done. An empty strength makes the choice and next
     * handlers do nothing, and a non-numeric value would throw NumberFormatException at those
     * points.
     */
    public String openId = "", coins = "", strength = "", grade = "1";
    public ImageView hintImage;
    /**
     * These parallel arrays hold one page: index i is question i of the current page. fetchWords
     * fills them and loadQuestion reads index position % 10, so a page must not hold more than ten
     * items.
     */
    public String[] words = new String[10];
    public String[] answers = new String[10];
    public String[] params1 = new String[10];
    public String[] params2 = new String[10];
    public String[] contents = new String[10];
    public String[] examples = new String[10];

    /**
     * Each flag becomes 1 when its blank is answered correctly. Their product is 1 only when both
     * are done, which is what unlocks the explanation, the reward and the next button.
     */
    public int upperSolved = 0, lowerSolved = 0;
    /**
     * A flag is 1 for each slot that is blank in the current question. Slot taps may select only
     * such slots, and updateSelectionBackground uses the flags to choose the first slot to
     * highlight.
     */
    public int blank1 = 0, blank2 = 0, blank3 = 0, blank4 = 0;
    /**
     * Names the slot that receives the next chosen character: 0 means none, 1 to 4 mean
     * answerSlot1 to answerSlot4.
     */
    public int selectedSlot = 0;
    /**
     * Absolute question index across all pages. The page is position / 10 + 1 and the array index
     * is position % 10; for example, position 23 is item 3 of page 3.
     */
    public int position = 0;
    public int page = 1;

    /**
     * Highest page fetched in this session. The next button refetches only when the computed page
     * goes past it; otherwise it reuses the arrays already loaded.
     */
    public int maxPage = 1;  // 初始默认值

    /**
     * Taken just before render() so the render callbacks can log how many milliseconds rendering
     * took.
     */
    public long expressLoadStart;

    /**
     * upperSlot records which of slots 1 and 2 is blank and which choice button (1 to 4) holds its
     * answer; lowerSlot does the same for slots 3 and 4. loadQuestion overwrites them only when
     * the parameter digits match its cases.
     */
    public SlotPair upperSlot = new SlotPair();
    public SlotPair lowerSlot = new SlotPair();

    /**
     * Builds the screen and starts two async fetches, one for account values and one for the word
     * page. Taps arriving before the fetches return see an empty strength or unfilled arrays, so
     * the handlers rely on the strength check to do nothing. All listeners close over the activity
     * fields declared above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tan_qin_new);

        WindowUtil.setup(this.getWindow());

        payButton = findViewById(R.id.set_skin);
        adContainer = findViewById(R.id.ad_container);

        // Set up sound
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // Up to ten streams of music-stream audio can play at once. Of these two loads, only key 1
        // is played by the code here, on each completed question.
        soundIds = new HashMap<>();
        soundIds.put(1, soundPool.load(this, R.raw.correct, 1));
        soundIds.put(2, soundPool.load(this, R.raw.b, 1));

        // Map UI elements to code variables
        answerSlot1 = findViewById(R.id.answer_slot1);
        answerSlot2 = findViewById(R.id.answer_slot2);
        answerSlot3 = findViewById(R.id.answer_slot3);
        answerSlot4 = findViewById(R.id.answer_slot4);

        choiceButton1 = findViewById(R.id.choice_1);
        choiceButton2 = findViewById(R.id.choice_2);
        choiceButton3 = findViewById(R.id.choice_3);
        choiceButton4 = findViewById(R.id.choice_4);

        resetButton = findViewById(R.id.reset_button);
        nextButton = findViewById(R.id.next_button);

        contentText = findViewById(R.id.content_text);
        exampleText = findViewById(R.id.example_text);
        hintImage = findViewById(R.id.hint_image);

        // Starting descriptors, used until the first loadQuestion sets them from the question's
        // parameters.
        upperSlot.blankIndex = 1;  upperSlot.answerIndex = 3;
        lowerSlot.blankIndex = 3;  lowerSlot.answerIndex = 4;

        Intent intent = getIntent();

        // The intent must carry "status", because equals is called on the value. Status "0" hides
        // the strength button and the countdown, and every ad call below is skipped unless status
        // is "1" or "2".
        status = intent.getStringExtra("status");
        if(status.equals("0")) {
            Button strengthButton = findViewById(R.id.set_skin);
            strengthButton.setVisibility(View.GONE);
            TextView countdownText = findViewById(R.id.textView);
            countdownText.setVisibility(View.GONE);
        }
        // The openid is read from the "share" preferences. If the key is absent it is null, and
        // string concatenation then puts the text "null" into every request URL that uses it.
        SharedPreferences prefs = getSharedPreferences("share", MODE_PRIVATE);
        openId = prefs.getString("openid", null);

        // Async. The response sets coins, strength and grade, updates both buttons, and starts the
        // refill timer when strength is below 10.
        fetchPersonInfo(openId);

        SharedPreferences.Editor editor = getSharedPreferences("CY_POSITION", MODE_PRIVATE).edit();
        editor.putInt("POSITION", 0);
        editor.putInt("PAGE", 1);

        // The saved page and position decide where the quiz resumes. maxPage starts equal to the
        // saved page, so next will not refetch until the position moves past that page.
        SharedPreferences sp = getSharedPreferences("CY_POSITION", Context.MODE_PRIVATE);
        page = sp.getInt("PAGE", 1);
        position = sp.getInt("POSITION", 0);
        maxPage = page;

        // Async. The callback reads POSITION from preferences again and shows question position %
        // 10 of the fetched page.
        fetchWords(maxPage);

        // Each dialog button is told apart by its view id. Buy goes through the same order-and-pay
        // flow as payButton.
        choiceDialog = new OptionDialog(this, status, new OptionDialog.OptionClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.refill_strength_button:
                        choiceDialog.cancel();
                        break;
                    case R.id.watch_ad_button:
                        // The flag is set before loading, so that onRewardVideoCached shows this
                        // video and onVideoComplete grants two strength points.
                        choiceVideoPending = true;
                        loadRewardVideo("YOUR_STRENGTH_REWARD_CODE_ID", TTAdConstant.VERTICAL);
                        break;
                    case R.id.buy_strength_button:
                        wxApi = WXAPIFactory.createWXAPI(TianKong.this, "YOUR_WECHAT_APP_ID");

                        // Time fields taken in the GMT+8 zone; month is zero-based, hence the +1.
                        Time t = new Time("GMT+8");
                        t.setToNow();
                        int year1 = t.year;
                        int month1 = t.month + 1;
                        int day1 = t.monthDay;
                        int hour1 = t.hour;
                        int minute1 = t.minute;
                        int second1 = t.second;
                        // The six time fields are added together as ints from left to right, and
                        // only then is the millisecond count appended as text. For example, fields
                        // summing to 2100 with millis "987" give "2100987".
                        String outTradeNo = year1 + month1 + day1 + hour1 + minute1 + second1 + String.valueOf(System.currentTimeMillis());

                        // The order number is passed as orderid; price and item name are fixed in
                        // the query.
                        String urlString = "https://www.quizserver.example/getapppayparam.php?orderid="+outTradeNo+"&price=1&name=100体力";

                        Toast.makeText(TianKong.this, "获取订单中...", Toast.LENGTH_SHORT).show();
                        try {
                            OkHttpClient client = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(urlString)
                                    .get()
                                    .build();

                            // enqueue runs the request on an OkHttp worker thread and returns
                            // immediately. onFailure is empty, so a network failure leaves only
                            // the earlier toast on screen.
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // 请求失败
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The body is read on the worker thread, while parsing and the
                                    // payment call happen on the UI thread.
                                    String message = response.body().string();
                                    TianKong.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject jsonobject = new JSONObject(message);
                                                // pay_code is itself a JSON string and is parsed a
                                                // second time. Any missing key throws JSONException,
                                                // which is printed, and then no payment request is
                                                // sent.
                                                String pay_code = jsonobject.getString("pay_code");

                                                try {
                                                    JSONObject dataJson = new JSONObject(pay_code);
                                                    PayReq req = new PayReq();

                                                    req.appId = dataJson.getString("appid");
                                                    req.partnerId = dataJson.getString("partnerid");
                                                    req.prepayId = dataJson.getString("prepayid");
                                                    req.nonceStr = dataJson.getString("noncestr");
                                                    req.timeStamp = dataJson.getString("timestamp");
                                                    req.packageValue = dataJson.getString("package");
                                                    req.sign = dataJson.getString("sign");
                                                    req.extData         = "app data";

                                                    Toast.makeText(TianKong.this, "正常调起支付", Toast.LENGTH_SHORT).show();

                                                    // Hands the filled request to the payment app; the
                                                    // result of the payment is not handled in this
                                                    // class.
                                                    wxApi.sendReq(req);

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (final Exception ex) {
                            Toast.makeText(TianKong.this, "异常：" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        // Tip dialog: the ok button trades strength for coins at once, and the look button does it
        // through a reward video at a better rate.
        tipDialog = new StrengthDialog(this, status, new StrengthDialog.StrengthDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.m_ok2:
                        // Sends absolute values, coins + 20 and strength - 1, built from the
                        // current strings. The local fields change only after the server answers
                        // with text containing "200" and fetchPersonInfo runs again.
                        updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins)+20), String.valueOf(Integer.parseInt(strength)-1), grade);
                        tipDialog.cancel();
                        break;
                    case R.id.m_look2:
                        // The flag is set before the load so the cached video is shown. The case
                        // has no break and falls into default, which only breaks.
                        tipVideoPending = true;
                        loadRewardVideo("YOUR_TIP_REWARD_CODE_ID", TTAdConstant.VERTICAL);
                    default:
                        break;
                }
            }
        });

        // Reset goes back to the first question of page 1. Preferences are committed before
        // fetchWords, because its callback reads POSITION from them and would otherwise show the
        // old question.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 0;
                page = 1;
                maxPage = 1;

                SharedPreferences.Editor editor = getSharedPreferences("CY_POSITION", MODE_PRIVATE).edit();
                editor.putInt("POSITION", 0);
                editor.putInt("PAGE", 1);
                editor.commit();
                fetchWords(page);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the saved position, because fetchWords and loadQuestion work from the
                // stored value. The PAGE default here is 0, but page is recomputed from position
                // before it is used.
                SharedPreferences sp = getSharedPreferences("CY_POSITION", Context.MODE_PRIVATE);
                page = sp.getInt("PAGE", 0);
                position = sp.getInt("POSITION", 0);

                // The product is positive only when both blanks are solved. Strength must also be
                // above zero, though advancing itself deducts nothing; the deduction happens when
                // a question is completed.
                if(upperSolved*lowerSolved > 0) {
                    if (!TextUtils.isEmpty(strength)) {
                        if (Integer.parseInt(strength) > 0) {
                            int pos = position;
                            if(pos >= 0) {
                                pos++;
                                position = pos;

                                // Worked example: position 9 becomes 10, and 10 / 10 + 1 gives
                                // page 2, so index 0 of page 2 is next.
                                page = pos / 10 + 1; // 每10个换一页

                                // A new page is committed to preferences before fetchWords, since
                                // its callback reads POSITION from them. A page already fetched is
                                // served from the arrays.
                                if(page > maxPage) {
                                    maxPage = page; // 更新 maxPage
                                    SharedPreferences.Editor editor = getSharedPreferences("CY_POSITION", MODE_PRIVATE).edit();
                                    editor.putInt("PAGE", page);
                                    editor.putInt("POSITION", position);
                                    editor.commit();
                                    fetchWords(page); // 拉取下一页问题
                                } else {
                                    loadQuestion(position % 10);
                                }
                                // POSITION is stored in both branches so that a restart resumes at
                                // this question.
                                SharedPreferences.Editor editor = getSharedPreferences("CY_POSITION", MODE_PRIVATE).edit();
                                editor.putInt("POSITION", position);
                                editor.commit();
                            }
                        } else {
                            // With no strength left, the player is offered ways to get more
                            // instead of advancing.
                            choiceDialog.show();
                        }
                    }
                } else {
                    // Shown when either blank is still unsolved.
                    ToastHelper.show(TianKong.this, "请先完成本题目再继续答题!");
                }
            }
        });

        // The shared ad manager supplies the banner loader; requestPermissionIfNecessary is handed
        // the activity.
        bannerAdNative = AdManager.get().createAdNative(this);
        AdManager.get().requestPermissionIfNecessary(this);


        // The banner is requested only for status "1" or "2".
        if(status.equals("1") || status.equals("2")) {
            loadBannerAd("YOUR_BANNER_CODE_ID", 600, 300);
        }

        //预加载视频广告
        AdManager.init(this);
        rewardAdNative = AdManager.get().createAdNative(getApplicationContext());
        // Must run before the loadRewardVideo calls below, because isExpress decides the slot they
        // build.
        readIntentExtras();

        if(status.equals("1") || status.equals("2")) {
            // Preloads one video per code id. No pending flag is set yet, so onRewardVideoCached
            // does not show them; rewardVideoAd simply keeps whichever loads last.
            loadRewardVideo("YOUR_TIP_REWARD_CODE_ID", TTAdConstant.VERTICAL);   //竖屏激励视频
            loadRewardVideo("YOUR_STRENGTH_REWARD_CODE_ID", TTAdConstant.VERTICAL);   //竖屏激励视频
            loadBannerAd("YOUR_BANNER_CODE_ID", 600, 300);
        }

        // The four slot listeners move the highlight. A slot can be selected only while it is
        // blank in this question; it turns pink and the others turn white. A slot disabled after a
        // correct answer no longer receives taps.
        answerSlot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blank1 == 1) {
                    answerSlot1.setBackgroundResource(R.mipmap.slot_pink);
                    answerSlot2.setBackgroundResource(R.mipmap.slot_white);
                    answerSlot3.setBackgroundResource(R.mipmap.slot_white);
                    answerSlot4.setBackgroundResource(R.mipmap.slot_white);
                    selectedSlot = 1;
                }
            }
        });

        answerSlot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blank2 == 1) {
                    answerSlot2.setBackgroundResource(R.mipmap.slot_pink);
                    answerSlot1.setBackgroundResource(R.mipmap.slot_white);
                    answerSlot3.setBackgroundResource(R.mipmap.slot_white);
                    answerSlot4.setBackgroundResource(R.mipmap.slot_white);
                    selectedSlot = 2;
                }
            }
        });

        answerSlot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blank3 == 1) {
                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                    answerSlot2.setBackgroundResource(R.mipmap.slot_white);
                    answerSlot1.setBackgroundResource(R.mipmap.slot_white);
                    answerSlot4.setBackgroundResource(R.mipmap.slot_white);
                    selectedSlot = 3;
                }
            }
        });

        answerSlot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blank4 == 1) {
                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                    answerSlot2.setBackgroundResource(R.mipmap.slot_white);
                    answerSlot3.setBackgroundResource(R.mipmap.slot_white);
                    answerSlot1.setBackgroundResource(R.mipmap.slot_white);
                    selectedSlot = 4;
                }
            }
        });

        // The four choice handlers differ only in the button index they compare. Each writes its
        // text into the selected slot and checks that slot's descriptor. For example, with
        // upperSlot blankIndex 2 and answerIndex 1, tapping choice 1 while slot 2 is selected is
        // correct. Empty strength ignores the tap, and strength of 0 or less opens the choice
        // dialog.
        choiceButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) > 0) {
                        if (selectedSlot == 1) {
                            answerSlot1.setText(choiceButton1.getText());
                            // Correct upper answer: the slot is locked, and the selection jumps to
                            // whichever lower slot is blank.
                            if (upperSlot.blankIndex == 1 && upperSlot.answerIndex == 1) {
                                answerSlot1.setTextColor(Color.BLACK);
                                answerSlot1.setBackgroundResource(R.mipmap.slot_white);
                                upperSolved = 1;
                                answerSlot1.setEnabled(false);
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                // Wrong answer: the character stays in red and the slot stays
                                // selected, so another choice can overwrite it.
                                answerSlot1.setTextColor(Color.RED);
                                answerSlot1.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 2) {
                            answerSlot2.setText(choiceButton1.getText());
                            if (upperSlot.blankIndex == 2 && upperSlot.answerIndex == 1) {
                                answerSlot2.setTextColor(Color.BLACK);
                                answerSlot2.setBackgroundResource(R.mipmap.slot_white);
                                upperSolved = 1;
                                answerSlot2.setEnabled(false);
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot2.setTextColor(Color.RED);
                                answerSlot2.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 3) {
                            answerSlot3.setText(choiceButton1.getText());
                            // Correct lower answer. If the upper blank is already solved, the
                            // question is complete, and the explanation, example and image are
                            // revealed.
                            if (lowerSlot.blankIndex == 3 && lowerSlot.answerIndex == 1) {
                                answerSlot3.setTextColor(Color.BLACK);
                                answerSlot3.setBackgroundResource(R.mipmap.slot_white);
                                lowerSolved = 1;
                                answerSlot3.setEnabled(false);
                                if (upperSolved * lowerSolved == 1) {
                                    contentText.setText(contents[position % 10]);
                                    exampleText.setText(examples[position % 10]);
                                    hintImage.setVisibility(View.VISIBLE);
                                    contentText.setVisibility(View.VISIBLE);
                                    exampleText.setVisibility(View.VISIBLE);
                                    // The finished question's banner is destroyed; loadQuestion
                                    // requests a new one for the next question.
                                    if(expressAd != null) {
                                        expressAd.destroy();
                                        expressAd = null;
                                    }
                                    playSound(1);
                                    // The reward is 20 coins for one strength point, sent as
                                    // absolute values computed from the current strings.
                                    updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins) + 20), String.valueOf(Integer.parseInt(strength) - 1), grade);
                                }
                                // Choices 1 and 2 re-highlight the lower blank after it is solved,
                                // even though that slot is now disabled.
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot3.setTextColor(Color.RED);
                                answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 4) {
                            answerSlot4.setText(choiceButton1.getText());
                            if (lowerSlot.blankIndex == 4 && lowerSlot.answerIndex == 1) {
                                answerSlot4.setTextColor(Color.BLACK);
                                answerSlot4.setBackgroundResource(R.mipmap.slot_white);
                                lowerSolved = 1;
                                answerSlot4.setEnabled(false);
                                if (upperSolved * lowerSolved == 1) {
                                    contentText.setText(contents[position % 10]);
                                    exampleText.setText(examples[position % 10]);
                                    hintImage.setVisibility(View.VISIBLE);
                                    contentText.setVisibility(View.VISIBLE);
                                    exampleText.setVisibility(View.VISIBLE);
                                    if(expressAd != null) {
                                        expressAd.destroy();
                                        expressAd = null;
                                    }
                                    playSound(1);
                                    updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins) + 20), String.valueOf(Integer.parseInt(strength) - 1), grade);
                                }
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot4.setTextColor(Color.RED);
                                answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        }
                    } else {
                        choiceDialog.show();
                    }
                }
            }
        });

        // Same flow as choice 1, but a slot is correct when its descriptor's answerIndex is 2.
        choiceButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) > 0) {
                        if (selectedSlot == 1) {
                            answerSlot1.setText(choiceButton2.getText());
                            if (upperSlot.blankIndex == 1 && upperSlot.answerIndex == 2) {
                                answerSlot1.setTextColor(Color.BLACK);
                                answerSlot1.setBackgroundResource(R.mipmap.slot_white);
                                upperSolved = 1;
                                answerSlot1.setEnabled(false);
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot1.setTextColor(Color.RED);
                                answerSlot1.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 2) {
                            answerSlot2.setText(choiceButton2.getText());
                            if (upperSlot.blankIndex == 2 && upperSlot.answerIndex == 2) {
                                answerSlot2.setTextColor(Color.BLACK);
                                answerSlot2.setBackgroundResource(R.mipmap.slot_white);
                                upperSolved = 1;
                                answerSlot2.setEnabled(false);
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }

                            } else {
                                answerSlot2.setTextColor(Color.RED);
                                answerSlot2.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 3) {
                            answerSlot3.setText(choiceButton2.getText());
                            if (lowerSlot.blankIndex == 3 && lowerSlot.answerIndex == 2) {
                                answerSlot3.setTextColor(Color.BLACK);
                                answerSlot3.setBackgroundResource(R.mipmap.slot_white);
                                lowerSolved = 1;
                                answerSlot3.setEnabled(false);
                                if (upperSolved * lowerSolved == 1) {
                                    contentText.setText(contents[position % 10]);
                                    exampleText.setText(examples[position % 10]);
                                    hintImage.setVisibility(View.VISIBLE);
                                    contentText.setVisibility(View.VISIBLE);
                                    exampleText.setVisibility(View.VISIBLE);
                                    if(expressAd != null) {
                                        expressAd.destroy();
                                        expressAd = null;
                                    }
                                    playSound(1);
                                    updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins) + 20), String.valueOf(Integer.parseInt(strength) - 1), grade);
                                }
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot3.setTextColor(Color.RED);
                                answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 4) {
                            answerSlot4.setText(choiceButton2.getText());
                            if (lowerSlot.blankIndex == 4 && lowerSlot.answerIndex == 2) {
                                answerSlot4.setTextColor(Color.BLACK);
                                answerSlot4.setBackgroundResource(R.mipmap.slot_white);
                                lowerSolved = 1;
                                answerSlot4.setEnabled(false);
                                if (upperSolved * lowerSolved == 1) {
                                    contentText.setText(contents[position % 10]);
                                    exampleText.setText(examples[position % 10]);
                                    hintImage.setVisibility(View.VISIBLE);
                                    contentText.setVisibility(View.VISIBLE);
                                    exampleText.setVisibility(View.VISIBLE);
                                    if(expressAd != null) {
                                        expressAd.destroy();
                                        expressAd = null;
                                    }
                                    playSound(1);
                                    updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins) + 20), String.valueOf(Integer.parseInt(strength) - 1), grade);
                                }
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot4.setTextColor(Color.RED);
                                answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        }
                    } else {
                        choiceDialog.show();
                    }
                }
            }
        });

        // Same flow as choice 1 for answerIndex 3, except that solving a lower blank sets
        // selectedSlot to 0, so further taps fill nothing until the next question.
        choiceButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) > 0) {
                        if (selectedSlot == 1) {
                            answerSlot1.setText(choiceButton3.getText());
                            if (upperSlot.blankIndex == 1 && upperSlot.answerIndex == 3) {
                                answerSlot1.setTextColor(Color.BLACK);
                                answerSlot1.setBackgroundResource(R.mipmap.slot_white);
                                upperSolved = 1;
                                answerSlot1.setEnabled(false);
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot1.setTextColor(Color.RED);
                                answerSlot1.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 2) {
                            answerSlot2.setText(choiceButton3.getText());
                            if (upperSlot.blankIndex == 2 && upperSlot.answerIndex == 3) {
                                answerSlot2.setTextColor(Color.BLACK);
                                answerSlot2.setBackgroundResource(R.mipmap.slot_white);
                                upperSolved = 1;
                                answerSlot2.setEnabled(false);
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot2.setTextColor(Color.RED);
                                answerSlot2.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 3) {
                            answerSlot3.setText(choiceButton3.getText());
                            if (lowerSlot.blankIndex == 3 && lowerSlot.answerIndex == 3) {
                                answerSlot3.setTextColor(Color.BLACK);
                                answerSlot3.setBackgroundResource(R.mipmap.slot_white);
                                lowerSolved = 1;
                                answerSlot3.setEnabled(false);
                                // Clearing the selection here means a lower slot that is already
                                // locked cannot be overwritten by later taps.
                                selectedSlot = 0;
                                if (upperSolved * lowerSolved == 1) {
                                    contentText.setText(contents[position % 10]);
                                    exampleText.setText(examples[position % 10]);
                                    hintImage.setVisibility(View.VISIBLE);
                                    contentText.setVisibility(View.VISIBLE);
                                    exampleText.setVisibility(View.VISIBLE);
                                    if(expressAd != null) {
                                        expressAd.destroy();
                                        expressAd = null;
                                    }
                                    playSound(1);
                                    updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins) + 20), String.valueOf(Integer.parseInt(strength) - 1), grade);
                                }
                            } else {
                                answerSlot3.setTextColor(Color.RED);
                                answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 4) {
                            answerSlot4.setText(choiceButton3.getText());
                            if (lowerSlot.blankIndex == 4 && lowerSlot.answerIndex == 3) {
                                answerSlot4.setTextColor(Color.BLACK);
                                answerSlot4.setBackgroundResource(R.mipmap.slot_white);
                                lowerSolved = 1;
                                answerSlot4.setEnabled(false);
                                selectedSlot = 0;
                                if (upperSolved * lowerSolved == 1) {
                                    contentText.setText(contents[position % 10]);
                                    exampleText.setText(examples[position % 10]);
                                    hintImage.setVisibility(View.VISIBLE);
                                    contentText.setVisibility(View.VISIBLE);
                                    exampleText.setVisibility(View.VISIBLE);
                                    if(expressAd != null) {
                                        expressAd.destroy();
                                        expressAd = null;
                                    }
                                    playSound(1);
                                    updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins) + 20), String.valueOf(Integer.parseInt(strength) - 1), grade);
                                }
                            } else {
                                answerSlot4.setTextColor(Color.RED);
                                answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        }
                    } else {
                        choiceDialog.show();
                    }
                }
            }
        });

        // Same flow as choice 3 for answerIndex 4, including clearing the selection after a
        // correct lower answer.
        choiceButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(strength)) {
                    if (Integer.parseInt(strength) > 0) {
                        if (selectedSlot == 1) {
                            answerSlot1.setText(choiceButton4.getText());
                            if (upperSlot.blankIndex == 1 && upperSlot.answerIndex == 4) {
                                answerSlot1.setTextColor(Color.BLACK);
                                answerSlot1.setBackgroundResource(R.mipmap.slot_white);
                                upperSolved = 1;
                                answerSlot1.setEnabled(false);
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot1.setTextColor(Color.RED);
                                answerSlot1.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 2) {
                            answerSlot2.setText(choiceButton4.getText());
                            if (upperSlot.blankIndex == 2 && upperSlot.answerIndex == 4) {
                                answerSlot2.setTextColor(Color.BLACK);
                                answerSlot2.setBackgroundResource(R.mipmap.slot_white);
                                upperSolved = 1;
                                answerSlot2.setEnabled(false);
                                if (lowerSlot.blankIndex == 3) {
                                    answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 3;
                                } else if (lowerSlot.blankIndex == 4) {
                                    answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                                    selectedSlot = 4;
                                }
                            } else {
                                answerSlot2.setTextColor(Color.RED);
                                answerSlot2.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 3) {
                            answerSlot3.setText(choiceButton4.getText());
                            if (lowerSlot.blankIndex == 3 && lowerSlot.answerIndex == 4) {
                                answerSlot3.setTextColor(Color.BLACK);
                                answerSlot3.setBackgroundResource(R.mipmap.slot_white);
                                lowerSolved = 1;
                                answerSlot3.setEnabled(false);
                                selectedSlot = 0;
                                if (upperSolved * lowerSolved == 1) {
                                    contentText.setText(contents[position % 10]);
                                    exampleText.setText(examples[position % 10]);
                                    hintImage.setVisibility(View.VISIBLE);
                                    contentText.setVisibility(View.VISIBLE);
                                    exampleText.setVisibility(View.VISIBLE);
                                    if(expressAd != null) {
                                        expressAd.destroy();
                                        expressAd = null;
                                    }
                                    playSound(1);
                                    updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins) + 20), String.valueOf(Integer.parseInt(strength) - 1), grade);
                                }
                            } else {
                                answerSlot3.setTextColor(Color.RED);
                                answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        } else if (selectedSlot == 4) {
                            answerSlot4.setText(choiceButton4.getText());
                            if (lowerSlot.blankIndex == 4 && lowerSlot.answerIndex == 4) {
                                answerSlot4.setTextColor(Color.BLACK);
                                answerSlot4.setBackgroundResource(R.mipmap.slot_white);
                                lowerSolved = 1;
                                answerSlot4.setEnabled(false);
                                selectedSlot = 0;
                                if (upperSolved * lowerSolved == 1) {
                                    contentText.setText(contents[position % 10]);
                                    exampleText.setText(examples[position % 10]);
                                    hintImage.setVisibility(View.VISIBLE);
                                    contentText.setVisibility(View.VISIBLE);
                                    exampleText.setVisibility(View.VISIBLE);
                                    if(expressAd != null) {
                                        expressAd.destroy();
                                        expressAd = null;
                                    }
                                    playSound(1);
                                    updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins) + 20), String.valueOf(Integer.parseInt(strength) - 1), grade);
                                }
                            } else {
                                answerSlot4.setTextColor(Color.RED);
                                answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
                            }
                        }
                    } else {
                        choiceDialog.show();
                    }
                }
            }
        });

        // Same order-and-pay flow as the dialog's buy button. The button is disabled while the
        // request is built and enabled again right after enqueue returns, before any response
        // arrives.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxApi = WXAPIFactory.createWXAPI(TianKong.this, "YOUR_WECHAT_APP_ID");

                Time t = new Time("GMT+8");
                t.setToNow();
                int year1 = t.year;
                int month1 = t.month + 1;
                int day1 = t.monthDay;
                int hour1 = t.hour;
                int minute1 = t.minute;
                int second1 = t.second;
                String outTradeNo = year1 + month1 + day1 + hour1 + minute1 + second1 + String.valueOf(System.currentTimeMillis());

                String urlString = "https://www.quizserver.example/getapppayparam.php?orderid="+outTradeNo+"&price=1&name=100体力";
                payButton.setEnabled(false);
                Toast.makeText(TianKong.this, "获取订单中...", Toast.LENGTH_SHORT).show();
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(urlString)
                            .get()
                            .build();

                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // 请求失败
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String message = response.body().string();
                            TianKong.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonobject = new JSONObject(message);
                                        String pay_code = jsonobject.getString("pay_code");

                                        try {
                                            JSONObject dataJson = new JSONObject(pay_code);
                                            PayReq req = new PayReq();

                                            req.appId = dataJson.getString("appid");
                                            req.partnerId = dataJson.getString("partnerid");
                                            req.prepayId = dataJson.getString("prepayid");
                                            req.nonceStr = dataJson.getString("noncestr");
                                            req.timeStamp = dataJson.getString("timestamp");
                                            req.packageValue = dataJson.getString("package");
                                            req.sign = dataJson.getString("sign");
                                            req.extData         = "app data";

                                            Toast.makeText(TianKong.this, "正常调起支付", Toast.LENGTH_SHORT).show();

                                            wxApi.sendReq(req);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                } catch (final Exception ex) {
                    Toast.makeText(TianKong.this, "异常：" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
                payButton.setEnabled(true);
            }
        });
    }

    /**
     * Releases what this activity owns: the banner ad, the timer service and receiver if they are
     * registered, and the sound pool.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
        // A non-null receiver means it was registered and the service started. Clearing it keeps
        // this release from running twice, because the refill path also unregisters it.
        if (timerReceiver != null) {
            stopService(new Intent(this, TimerService.class));
            unregisterReceiver(timerReceiver);
            timerReceiver = null;
        }
        soundPool.release();
    }

    /**
     * Pause and resume are reported to the analytics agent as a pair, matching the activity
     * lifecycle.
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

    /**
     * Attaches render, dislike and download listeners to a banner before it is rendered. Only a
     * successful render puts the ad view on screen.
     */
    public final void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the milliseconds since expressLoadStart; the container is left as it was.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - expressLoadStart));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - expressLoadStart));
                // Replaces any earlier banner view with the freshly rendered one.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        // Uses the SDK's own dislike callback rather than the custom dialog.
        setupDislike(ad, false);
        // A download listener is attached only to ads whose interaction is a download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onIdle() {
            }
        });
    }

    /**
     * With the custom option, a DislikeDialog lists the ad's filter words, and the step is skipped
     * when there are none. Otherwise the SDK dislike callback is used. Either way, picking a
     * reason empties the banner container.
     */
    public final void setupDislike(TTNativeExpressAd ad, boolean isCustomDislike) {
        if (isCustomDislike) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dialog = new DislikeDialog(this, words);
            dialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onWordSelected(FilterWord filterWord) {
                    adContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dialog);
        } else {
            ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    adContainer.removeAllViews();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                }
            });
        }
    }

    /**
     * Reads the express flag from the launching intent, keeping false when there is no intent or
     * no extra.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        isExpress = intent.getBooleanExtra("is_express", false);
    }

    /**
     * Requests a reward video for a code id. The express variant differs only by asking for a 500
     * by 500 view. The reward is described as 20 coins, but the amounts actually granted are set
     * in onVideoComplete.
     */
    public final void loadRewardVideo(String codeId, int orientation) {
        AdSlot adSlot;
        if(isExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //激励名称
                    .setRewardAmount(20)
                    .setExpressViewAcceptedSize(500, 500)  //期望模板广告view的size
                    .setUserID(openId) //用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(orientation) //设置横竖屏
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //激励名称
                    .setRewardAmount(20)
                    .setUserID(openId) //用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(orientation) //设置横竖屏
                    .build();
        }
        // Callbacks arrive asynchronously. A load error is only logged, so a pending flag set
        // before the call stays set.
        rewardAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("TianKong", "onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("TianKong", "onRewardVideoAdLoad");
                // Each load overwrites the stored ad, so with two loads in flight the later one
                // wins.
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

                    // Grants the reward when playback finishes. Worked example: with coins "100"
                    // and strength "3", the tip path sends 140 and 2, and the choice path sends
                    // 100 and 5. The matching flag is cleared and its dialog closed.
                    @Override
                    public void onVideoComplete() {
                        if (tipVideoPending) {
                            updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins)+40), String.valueOf(Integer.parseInt(strength)-1), grade);
                            tipVideoPending = false;
                            tipDialog.cancel();
                        } else if(choiceVideoPending) {
                            updateSelfInfo(openId, String.valueOf(Integer.parseInt(coins)), String.valueOf(Integer.parseInt(strength)+2), grade);
                            choiceVideoPending = false;
                            choiceDialog.cancel();
                        }
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // These download callbacks only log progress and track downloadStarted.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloadStarted = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!downloadStarted) {
                            downloadStarted = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // Caching is the point at which the video can be shown. It is shown only when a
                // dialog asked for it, and the reference is dropped so it cannot be shown twice.
                Log.e("TianKong", "onRewardVideoCached");
                if (rewardVideoAd != null && tipVideoPending) {
                    rewardVideoAd.showRewardVideoAd(TianKong.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd = null;
                } else if(rewardVideoAd != null && choiceVideoPending) {
                    rewardVideoAd.showRewardVideoAd(TianKong.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardVideoAd = null;
                }
            }
        });
    }

    /**
     * Clears the current banner, then asks for up to two express banners of the given size in one
     * request.
     */
    public final void loadBannerAd(String codeId, int imageW, int imageH) {
        adContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2) //请求广告数量
                .setExpressViewAcceptedSize(imageW, imageH) //期望模板广告view的size
                .build();
        bannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves the banner area empty.
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result keeps the previous expressAd field but leaves the container
                // empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first returned ad is used; it rotates every 30 seconds once rendered.
                expressAd = ads.get(0);
                expressAd.setSlideIntervalTime(30 * 1000);
                bindExpressAd(expressAd);
                // The start time is recorded after binding and immediately before render, so the
                // logged time covers rendering only.
                expressLoadStart = System.currentTimeMillis();
                expressAd.render();
            }
        }); //请求广告，结果回调
    }

    /**
     * The key must be one loaded in onCreate, because a missing key unboxes null.
     */
    public final void playSound(int sound) {
        soundPool.play(soundIds.get(sound), leftVolume,rightVolume, priority, loop, rate);
    }

    /**
     * Sets up question pos of the current page. Example: words "ABCD", params1 "21", params2 "34",
     * answers "WXYZ" show A, blank, blank, D. Slot 2 is answered by choice 1 and slot 3 by choice
     * 4, and slot 2 starts selected. Words and answers need at least four characters and each
     * param at least two digits.
     */
    public void loadQuestion(int pos) {
        // For ad-enabled status a new banner is requested for each question. The render call
        // applies to the previous expressAd, because the new one arrives asynchronously.
        if (status.equals("1") || status.equals("2")) {
            loadBannerAd("YOUR_BANNER_CODE_ID", 600, 300);
            if (expressAd != null) {
                expressAd.render();
            }
        }
        // Resets solve flags, re-enables every slot and clears all blank flags before the new
        // parameters decide which slots are blank.
        upperSolved = 0;
        lowerSolved = 0;
        answerSlot1.setEnabled(true);
        answerSlot2.setEnabled(true);
        answerSlot3.setEnabled(true);
        answerSlot4.setEnabled(true);
        blank1 = 0;
        blank2 = 0;
        blank3 = 0;
        blank4 = 0;
        upperSolved = 0;
        lowerSolved = 0;
        // Hide examples and image
        contentText.setVisibility(View.GONE);
        exampleText.setVisibility(View.GONE);
        hintImage.setVisibility(View.GONE);
        // Fill in the slots and choices
        answerSlot1.setText(words[pos].substring(0, 1));
        answerSlot2.setText(words[pos].substring(1, 2));
        answerSlot3.setText(words[pos].substring(2, 3));
        answerSlot4.setText(words[pos].substring(3, 4));
        // The first digit of param1 picks the upper blank. A digit other than 1 or 2 blanks
        // nothing and leaves upperSlot.blankIndex from the previous question.
        if (Integer.parseInt(params1[pos].substring(0, 1)) == 1) {
            answerSlot1.setText("");
            blank1 = 1;
            upperSlot.blankIndex = 1;
        } else if (Integer.parseInt(params1[pos].substring(0, 1)) == 2) {
            answerSlot2.setText("");
            blank2 = 1;
            upperSlot.blankIndex = 2;
        }

        // The first digit of param2 picks the lower blank, 3 or 4, with the same carry-over when
        // neither matches.
        if (Integer.parseInt(params2[pos].substring(0, 1)) == 3) {
            answerSlot3.setText("");
            blank3 = 1;
            lowerSlot.blankIndex = 3;
        } else if (Integer.parseInt(params2[pos].substring(0, 1)) == 4) {
            answerSlot4.setText("");
            blank4 = 1;
            lowerSlot.blankIndex = 4;
        }

        // The second digit names the choice button holding the answer: 1 or 2 for the upper blank,
        // 3 or 4 for the lower one.
        if (Integer.parseInt(params1[pos].substring(1, 2)) == 1) {
            upperSlot.answerIndex = 1;
        } else if (Integer.parseInt(params1[pos].substring(1, 2)) == 2) {
            upperSlot.answerIndex = 2;
        }

        if (Integer.parseInt(params2[pos].substring(1, 2)) == 3) {
            lowerSlot.answerIndex = 3;
        } else if (Integer.parseInt(params2[pos].substring(1, 2)) == 4) {
            lowerSlot.answerIndex = 4;
        }


        // Each choice button shows one character of the answer string, in order.
        choiceButton1.setText(answers[pos].substring(0, 1));
        choiceButton2.setText(answers[pos].substring(1, 2));
        choiceButton3.setText(answers[pos].substring(2, 3));
        choiceButton4.setText(answers[pos].substring(3, 4));

        updateSelectionBackground();
    }
    /**
     * Highlights and selects the first blank in slot order. Because an upper blank is always
     * checked first, a question starts on its upper blank; with no blanks at all the selection is
     * left unchanged.
     */
    public void updateSelectionBackground() {
        if (blank1 == 1) {
            answerSlot1.setBackgroundResource(R.mipmap.slot_pink);
            answerSlot2.setBackgroundResource(R.mipmap.slot_white);
            answerSlot3.setBackgroundResource(R.mipmap.slot_white);
            answerSlot4.setBackgroundResource(R.mipmap.slot_white);
            selectedSlot = 1;
        } else if (blank2 == 1) {
            answerSlot1.setBackgroundResource(R.mipmap.slot_white);
            answerSlot2.setBackgroundResource(R.mipmap.slot_pink);
            answerSlot3.setBackgroundResource(R.mipmap.slot_white);
            answerSlot4.setBackgroundResource(R.mipmap.slot_white);
            selectedSlot = 2;
        } else if (blank3 == 1) {
            answerSlot1.setBackgroundResource(R.mipmap.slot_white);
            answerSlot2.setBackgroundResource(R.mipmap.slot_white);
            answerSlot3.setBackgroundResource(R.mipmap.slot_pink);
            answerSlot4.setBackgroundResource(R.mipmap.slot_white);
            selectedSlot = 3;
        } else if (blank4 == 1) {
            answerSlot1.setBackgroundResource(R.mipmap.slot_white);
            answerSlot2.setBackgroundResource(R.mipmap.slot_white);
            answerSlot3.setBackgroundResource(R.mipmap.slot_white);
            answerSlot4.setBackgroundResource(R.mipmap.slot_pink);
            selectedSlot = 4;
        }
    }

    /**
     * Non-null exactly while the receiver is registered; fetchPersonInfo creates it and the
     * full-strength path and onDestroy clear it.
     */
    public TimerReceiver timerReceiver = null;
    /**
     * Handles tick broadcasts from the timer service. It shows the time left until the next
     * strength point and adds a point when the countdown reaches zero.
     */
    public class TimerReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.demo.timer")){
                // The tick carries elapsed seconds. For example, countdown 600 and time 15 give
                // 585, shown as "09:45".
                int time = intent.getIntExtra("time",0);
                int ctime = countdown - time;

                String ft = formatTime(ctime);
                Button strengthButton = findViewById(R.id.set_skin);
                // Refreshes the strength display on every tick, because fetchPersonInfo may have
                // changed it.
                strengthButton.setText(strength);

                // The countdown is made visible only for ad-enabled status, yet its text is
                // updated for every status.
                if(status.equals("1") || status.equals("2")) {
                    TextView countdownText = findViewById(R.id.textView);
                    countdownText.setVisibility(View.VISIBLE);
                }
                TextView countdownText = findViewById(R.id.textView);
                countdownText.setText(ft);

                // Reaching exactly zero adds one strength point locally and sends it to the server
                // with unchanged coins.
                if(ctime == 0) {
                    strength = String.valueOf(Integer.parseInt(strength)+1);
                    // At 10 or more, strength is capped at 10 and the timer stops: the countdown
                    // text hides, the service stops and the receiver unregisters itself.
                    if(Integer.parseInt(strength) >= 10) {
                        strength = String.valueOf(10);
                        strengthButton.setText(strength);
                        countdownText.setVisibility(View.GONE);

                        countdown = 600;
                        updateSelfInfo(openId, coins, strength, grade);
                        stopService(new Intent(TianKong.this, TimerService.class));
                        unregisterReceiver(timerReceiver);
                        timerReceiver = null;
                    } else {
                        strengthButton.setText(strength);
                        if(status.equals("1") || status.equals("2")) {
                            countdownText.setVisibility(View.VISIBLE);
                        }
                        countdownText.setText("10:00");

                        countdown = 600;
                        updateSelfInfo(openId, coins, strength, grade);
                    }
                }
            }
        }
    }
    public class PlayerReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.demo.play")){

            }
        }
    }

    /**
     * Seconds per strength point; it is reset to 600 after every point added.
     */
    public Integer countdown = 600;
    /**
     * Default before onCreate reads the intent's "status" extra.
     */
    public String status = "0";

    /**
     * Formats seconds as MM:SS below one hour and HH:MM:SS otherwise. Examples: 585 gives "09:45",
     * 3725 gives 62 minutes, so hour 1, minute 2, second 3725 - 3600 - 120 = 5, giving "01:02:05".
     * Zero or negative gives "00:00", and more than 99 hours gives "99:59:59".
     */
    public static String formatTime(int s) {
        if(s <= 0) {
            return "00:00";
        }
        String time;
        int t = s / 60; // 总分钟
        if(t < 60) { // 如果 60 分钟内
            int sec = s % 60;
            time = padTwoDigits(t) + ":" + padTwoDigits(sec);
        } else {
            int hour = t / 60; // 总小时
            if(hour > 99) return "99:59:59";
            t = t % 60;
            int sec = s - (hour * 3600) - (t * 60);
            time = padTwoDigits(hour) + ":" + padTwoDigits(t) + ":" + padTwoDigits(sec);
        }
        return time;
    }

    /**
     * Left-pads 0 to 9 with a zero. Negative numbers and numbers of 10 or more are returned as
     * plain text, so 123 stays "123".
     */
    public static String padTwoDigits(int num) {
        if(num >= 0 && num < 10) {
            return "0" + Integer.toString(num);
        } else {
            return "" + num;
        }
    }

    /**
     * Sends absolute values, not changes, so callers must compute them from the current fields.
     * Success is detected by "200" appearing anywhere in the body; that triggers a re-read of the
     * account, which in turn refreshes the buttons and the timer.
     */
    public void updateSelfInfo(String openid, String coins, String strength, String grade){
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url = "https://www.quizserver.example/updateselfinfo.php?openid="+openid+"&coins="+coins+"&strength="+strength+"&grade="+grade;
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String message = response.body().string();
                TianKong.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(message.indexOf("200") != -1) {
                            fetchPersonInfo(openId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the account and copies coins, strength and grade into the fields that every reward
     * calculation reads. It then starts the refill timer if strength is below 10.
     */
    public void fetchPersonInfo(String openid){
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url = "https://www.quizserver.example/getpersoninfo.php?openid="+openid;
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String message = response.body().string();
                TianKong.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonobject = new JSONObject(message);
                            JSONArray array = jsonobject.getJSONArray("message");
                            // If the array has several entries the last one wins; if it is empty
                            // the fields stay as they were.
                            for(int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                coins = object.getString("coins");
                                strength = object.getString("strength");
                                grade = object.getString("grade");
                            }
                            // Strength is shown on the set_skin button, and coins are shown with
                            // leading spaces on the strength_button button.
                            Button strengthButton = findViewById(R.id.set_skin);
                            strengthButton.setText(strength);
                            Button coinsButton = findViewById(R.id.strength_button);
                            coinsButton.setText("    " + coins);

                            // The receiver is registered only once, while startService is called
                            // on every fetch that finds strength below 10.
                            if(Integer.parseInt(strength) < 10) {
                                if(timerReceiver == null) {
                                    timerReceiver = new TimerReceiver();
                                    IntentFilter filter = new IntentFilter();
                                    filter.addAction("com.demo.timer");
                                    registerReceiver(timerReceiver, filter);
                                }
                                startService(new Intent(TianKong.this, TimerService.class));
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
     * Fetches one page of up to ten questions into the parallel arrays, then shows the current
     * question. The position is read from preferences, so callers must commit before calling.
     */
    public void fetchWords(int pageNum){
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url = "https://www.quizserver.example/getwords.php?page=" + String.valueOf(pageNum);
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast; the arrays keep the previous page.
                TianKong.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.show(TianKong.this, "网络错误，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String message = response.body().string();
                TianKong.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonobject = new JSONObject(message);
                            JSONArray array = jsonobject.getJSONArray("message");
                            // Items beyond the response length keep values from the previous page,
                            // and more than ten items would run past the fixed arrays.
                            for(int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                words[i] = object.getString("words");
                                answers[i] = object.getString("answer");
                                params1[i] = object.getString("param1");
                                params2[i] = object.getString("param2");
                                contents[i] = object.getString("content");
                                examples[i] = object.getString("example");
                            }
                            // Reads from preferences rather than from the fields, so the stored
                            // position decides which question appears.
                            SharedPreferences sp = getSharedPreferences("CY_POSITION", Context.MODE_PRIVATE);
                            page = sp.getInt("PAGE", 1);
                            position = sp.getInt("POSITION", 0);

                            // For example, a stored position of 10 on page 2 shows index 0.
                            loadQuestion(position % 10); // 加载当前问题
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastHelper.show(TianKong.this, "网络错误，请稍后重试");
                        }
                    }
                });
            }
        });
    }
}
