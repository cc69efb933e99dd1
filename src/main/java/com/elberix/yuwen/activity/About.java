/*
 * Builds the about text once in onCreate from the app-name string and the installed package's
 * versionName; nothing refreshes it later.
 */
package com.elberix.yuwen.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elberix.yuwen.R;

import unnamed.WindowUtil;

/**
 * Screen that shows the app's name and version in one text view.
 */
public class About extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        WindowUtil.setup(getWindow());
        TextView t = findViewById(R.id.about_text);
        // Starts empty so that, when the package lookup fails, the label still shows the app name
        // followed by the version prefix with nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        t.setText(getString(R.string.app_name) + "\n版本：" + version);
    }
}
