/*
 * Static pass-throughs to TTAdSdk: init hands the SDK a context, and get returns the SDK's ad
 * manager.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdManager {

    // Starts the ad SDK; calling it again only refreshes the context it keeps.
    public static void init(Context context) {
        TTAdSdk.init(context);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
