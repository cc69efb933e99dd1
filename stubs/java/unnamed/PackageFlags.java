// Stand-in for the ad SDK download library's flags for reading a downloaded APK (not served).
package unnamed;

import android.content.pm.PackageManager;

public class PackageFlags {
    public static int archiveFlags() {
        return PackageManager.GET_ACTIVITIES;
    }
}
