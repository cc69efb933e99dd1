// Stand-in for the ad SDK download library's globals (not served): the app context (set by TTAdSdk.init), the
// install-guide view and the event monitor.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ss.android.socialbase.downloader.e.a;

import org.json.JSONObject;

public class GlobalInfo {
    public static Context context;
    public static InstallGuideViewListener installGuideViewListener = new InstallGuideViewListener();
    public static EventMonitor eventMonitor = new EventMonitor();

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static InstallGuideViewListener getInstallGuideViewListener() {
        return installGuideViewListener;
    }

    public static EventMonitor getEventMonitor() {
        return eventMonitor;
    }

    // Default guide: a dialog with the app's icon, name and the install hint; closing it ends the host activity.
    public static class InstallGuideViewListener {
        public Dialog dialog;

        public void showInstallGuide(final Activity activity, int downloadInfoId, String appName, Drawable icon,
                                     String title, long totalBytes, InstallGuideListener listener) {
            dialog = new AlertDialog.Builder(activity)
                    .setIcon(icon)
                    .setTitle(appName)
                    .setMessage(title)
                    .setPositiveButton("知道了", null)
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    activity.finish();
                }
            });
            dialog.show();
        }

        public void dismissInstallGuide() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public static class EventMonitor {
        public void reportError(JSONObject extra, a error, int type) {
            Log.w("EventMonitor", "type " + type + " code " + error.code + ": " + error.getMessage());
        }
    }
}
