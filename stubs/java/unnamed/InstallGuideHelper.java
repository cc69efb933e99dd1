// Stand-in for the ad SDK download library's install-guide helper (not served): notes when a guide is about to show.
package unnamed;

import android.util.Log;

public class InstallGuideHelper {
    public static long lastPreparedAt;

    public static void prepare() {
        lastPreparedAt = System.currentTimeMillis();
        Log.i("InstallGuide", "prepare at " + lastPreparedAt);
    }
}
