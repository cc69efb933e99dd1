// Stand-in for the ad SDK download library's TTDelegateActivity (not served): a host activity that hands its start
// Intent (field a) to the subclass's a().
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class TTDelegateActivity extends Activity {
    protected Intent a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a();
    }

    public abstract void a();
}
