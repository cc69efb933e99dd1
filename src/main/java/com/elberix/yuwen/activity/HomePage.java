/*
 * Reads the "status" extra once in onCreate and keeps it in a field. The task and profile click
 * handlers copy that field into their intents, while the ranking entry starts PaiHang without it.
 * onResume and onPause report this screen's visible span to the Umeng analytics agent.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elberix.yuwen.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.WindowUtil;

/**
 * Home screen opened by MainActivity. Its three entries lead to the tasks, the ranking and the
 * profile; the "status" extra is handed on to the screens that read it.
 */
public class HomePage extends AppCompatActivity {

    public String status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        WindowUtil.setup(getWindow());
        // This is null when the launching intent has no "status" extra, and it is then passed on
        // as null.
        status = getIntent().getStringExtra("status");

        findViewById(R.id.home_renwu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePage.this, RenWu.class);
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
        findViewById(R.id.home_paihang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, PaiHang.class));
            }
        });
        findViewById(R.id.home_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePage.this, Mine.class);
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is paired with MobclickAgent.onResume below, so the agent can close the span that
        // began when the screen became visible.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
