/*
 * Shows the user's profile page: name and head image from the "share" preferences, a coin balance
 * fetched from the server, and rows that open other screens. onCreate reads the stored profile,
 * hides the coin, info and help rows when the "status" extra is "0", and starts loadCoins.
 * onResume requests the coins again whenever the page returns, or writes "0" into the two score
 * buttons when no openid is stored. loadCoins parses on the UI thread into the shared coins field,
 * which the coin row later hands to TiXian.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.WindowUtil;

public class Mine extends AppCompatActivity {

    public LinearLayout coinsLayout;
    public LinearLayout helpLayout;
    public LinearLayout serviceLayout;
    public LinearLayout infoLayout;
    public LinearLayout aboutLayout;
    public LinearLayout agreementLayout;


    public String username = "";
    public String openid = "";
    public String headImageUrl = "";
    /**
     * Last balance loaded, as text; it stays empty until a response arrives and is passed on as
     * the "COIN" extra.
     */
    public String coins = "";
    public String status = "0";

    /**
     * Fetches the balance for openid and writes it into the mine_coins text; a failed request or
     * bad JSON leaves both coins and the text unchanged.
     */
    public void loadCoins(String openid){
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.appserver.example/getpersoninfo.php?openid=" + openid;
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
                            // Each element overwrites coins, so the last one wins; an empty array
                            // keeps the previous value but still rewrites the text with it.
                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                coins = jsonObj.getString("coins");
                            }

                            TextView coinsText = Mine.this.findViewById(R.id.mine_coins);
                            coinsText.setText(coins);

                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        WindowUtil.setup(getWindow());


        coinsLayout = findViewById(R.id.layout_coin);

        helpLayout = findViewById(R.id.layout_help);

        serviceLayout = findViewById(R.id.layout_service);

        infoLayout = findViewById(R.id.layout_info);


        aboutLayout = findViewById(R.id.layout_about);

        agreementLayout = findViewById(R.id.layout_agreement);


        ImageView profileImg = this.findViewById(R.id.civ_head_image);
        TextView userNameText = this.findViewById(R.id.username);
        SharedPreferences pref = getSharedPreferences("share",MODE_PRIVATE);
        // These keys default to null when absent, e.g. before any login. A null head image URL
        // leaves the placeholder.
        username = pref.getString("username",null);
        openid = pref.getString("openid", null);
        headImageUrl = pref.getString("headimg",null);

        if(headImageUrl != null && headImageUrl.indexOf("https") == -1){
            headImageUrl = headImageUrl.replace("http","https");
        }

        ImageRequest request = ImageLoader.with(this).load(headImageUrl);
        // The placeholder is attached before into() starts the load.
        request.placeholder(R.drawable.default_profile_img); //添加占位图
        request.into(profileImg);

        userNameText.setText(username);
        Intent intent = getIntent();
        status = intent.getStringExtra("status");

        // Only the exact value "0" hides these rows; any other status leaves them visible.
        if(status.equals("0")){
            coinsLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
        }

        loadCoins(openid);


        // The coin row forwards whatever balance has loaded so far, the empty string if no
        // response has arrived yet.
        coinsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Mine.this, TiXian.class);
                intent.putExtra("COIN", coins);
                startActivity(intent);
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Mine.this, Help.class);
                startActivity(intent);

            }
        });

        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Mine.this, Service.class);
                startActivity(intent);

            }
        });


        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Mine.this, About.class);
                startActivity(intent);

            }
        });

        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Mine.this, Agreement.class);
                startActivity(intent);

            }
        });






    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause(){
        super.onPause();
        // Analytics pause and resume are paired with this activity's lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume(){
        super.onResume();

        MobclickAgent.onResume(this);
        // With no stored openid the two score buttons show "0" and no request is made; otherwise
        // the balance is refreshed, which also happens on first start since onResume follows
        // onCreate.
        if(TextUtils.isEmpty(openid)){
            Button coinsButton = this.findViewById(R.id.user_score_button);
            coinsButton.setText("0");

            Button diamondsButton = this.findViewById(R.id.user_star_button);
            diamondsButton.setText("0");
        }else{
            loadCoins(openid);
        }
    }



}
