/*
 * Acts only on Lollipop and later, where setStatusBarColor exists, and only when the theme
 * resolves colorPrimaryDark; otherwise the window is left unchanged.
 */
package unnamed;

import android.os.Build;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {
    // Colours the status bar with the theme's colorPrimaryDark.
    public static void setup(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        TypedValue value = new TypedValue();
        if (!window.getContext().getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimaryDark, value, true)) {
            return;
        }
        // Translucent status must be cleared and system bar backgrounds enabled, or the colour set
        // next is not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(value.data);
    }
}
