// Stand-in for the ad SDK download library's ROM check (not served), by Build.MANUFACTURER.
package unnamed;

import android.os.Build;

public class RomChecker {
    public static boolean isPrimaryRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSecondaryRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isTertiaryRom() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOtherRom() {
        return !isPrimaryRom() && !isSecondaryRom() && !isTertiaryRom();
    }
}
