// Stand-in for the analytics SDK's MobclickAgent (com.umeng.analytics, not served): keeps each page's visible time in
// memory; sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    // page (class name) -> total visible milliseconds
    public static Map<String, Long> visibleTime = new HashMap<>();
    public static Map<String, Long> resumedAt = new HashMap<>();

    public static void onResume(Context context) {
        resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static void onPause(Context context) {
        String page = context.getClass().getName();
        Long start = resumedAt.remove(page);
        if (start != null) {
            Long total = visibleTime.get(page);
            visibleTime.put(page, (total == null ? 0 : total) + SystemClock.elapsedRealtime() - start);
        }
    }
}
