/*
 * A Handler created with the service reposts the same Runnable every second. onStartCommand
 * schedules the first tick only once per service instance, guarded by running. onDestroy removes
 * the pending tick.
 */
package com.elberix.yuwen.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Stamina refill clock. While started it broadcasts "com.demo.timer" once a second with the int
 * extra "time", the seconds into the current 600-second cycle (1..600, then 1 again).
 */
public class TimerService extends Service {

    public Handler handler = new Handler();
    public int time = 0;
    public boolean running = false;

    public Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count wraps without reaching 0: 599 becomes 600, and 600 becomes 0 + 1 = 1.
            time = time % 600 + 1;
            Intent intent = new Intent("com.demo.timer");
            intent.putExtra("time", time);
            sendBroadcast(intent);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
        // With START_STICKY the system recreates the service after it is killed; the new instance
        // starts with time 0 and running false.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
