/*
 * Shows a fixed contact page. onCreate loads the layout, applies the shared window setup, and
 * fills one text view with a built-in multi-line string. Pause and resume report the page to the
 * analytics agent.
 */
package com.elberix.yuwen.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elberix.yuwen.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.WindowUtil;

public class Service extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_layout);
        WindowUtil.setup(getWindow());

        TextView serviceText = findViewById(R.id.service_str);
        // Each contact entry is separated by a blank line. The text is fixed in code, so changing
        // it needs a new build.
        String info = "联系我们：\n\nQQ客服："+"123456789\n\n"+"微信客服：service_account\n\n"+
                "官方网站："+"https://www.service.example"+"\n\n"+"公司名称：示例企业";
        serviceText.setText(info);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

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
}
