/*
 * Opens a screen that guides the user through installing a downloaded package. launch stores the
 * listener in a static field and starts the activity with a type of 6 and the download id. a()
 * reads those extras back, looks the download up, and reads the name and icon from the downloaded
 * archive when the file is present. It then asks the global view listener to show the guide. If
 * the download record or the archive can't be read, fallbackToDownload tells the listener instead.
 * onDestroy dismisses the guide and clears the static listener once the activity is really
 * finishing.
 */
package com.ss.android.downloadlib.guide.install;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.g.c;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadSettings;
import unnamed.DownloadStore;
import unnamed.GlobalInfo;
import unnamed.InstallGuideHelper;
import unnamed.InstallGuideListener;
import unnamed.PackageFlags;
import unnamed.RomChecker;

public class InstallGuideActivity extends TTDelegateActivity {

    /**
     * Static because launch has no activity instance to hand it to. It is shared by all instances
     * and lives until onDestroy clears it.
     */
    public static InstallGuideListener guideListener;

    @Override
    public void a() {
        if (a == null) {
            a = getIntent();
        }
        // Only launches of type 6, as set by launch, show the guide; any other type does nothing.
        if (a.getIntExtra("type", 0) == 6) {
            int downloadInfoId = a.getIntExtra("download_info_id", 0);
            String downloadTitle = getDownloadTitle(downloadInfoId);
            long totalBytes = DownloadSettings.getTotalBytes(downloadInfoId);
            c downloadInfo = DownloadStore.getInstance(GlobalInfo.getContext()).getDownloadInfo(downloadInfoId);
            if (downloadInfo == null) {
                fallbackToDownload(downloadInfoId);
                return;
            }
            String appName = downloadInfo.c2();
            File file = new File(downloadInfo.r2(), downloadInfo.c2());
            // When the file is missing, the guide still shows, with the name from c2() and no
            // icon.
            Drawable appIconDrawable = null;
            if (file.exists()) {
                PackageManager packageManager = GlobalInfo.getContext().getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    // Any exception here leaves packageInfo null, which leads to the fallback
                    // below.
                    packageInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageFlags.archiveFlags());
                } catch (Exception e) {
                }
                if (packageInfo == null) {
                    fallbackToDownload(downloadInfoId);
                    return;
                }
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                if (appInfo == null) {
                    fallbackToDownload(downloadInfoId);
                    return;
                }
                // getPackageArchiveInfo leaves the source path unset. Pointing publicSourceDir at
                // the archive lets loadLabel and getApplicationIcon read its resources rather than
                // fall back to the package name and a default icon.
                appInfo.publicSourceDir = file.getAbsolutePath();
                appName = appInfo.loadLabel(packageManager).toString();
                appIconDrawable = packageManager.getApplicationIcon(appInfo);
            }
            InstallGuideHelper.prepare();
            GlobalInfo.getInstallGuideViewListener().showInstallGuide(this, downloadInfoId, appName, appIconDrawable, downloadTitle, totalBytes, guideListener);
        }
    }

    public static void launch(int downloadInfoId, @NonNull InstallGuideListener listener) {
        guideListener = listener;
        Intent intent = new Intent(GlobalInfo.getContext(), InstallGuideActivity.class);
        // Starting an activity from the global context rather than from an activity requires a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 6);
        intent.putExtra("download_info_id", downloadInfoId);
        GlobalInfo.getContext().startActivity(intent);
    }

    /**
     * 通知监听器；未设置监听器时上报事件
     */
    public final void fallbackToDownload(int downloadInfoId) {
        if (guideListener != null) {
            guideListener.onGuideFailed();
        } else {
            // The error report carries only the id, for example {"download_info_id":42}, together
            // with the code 6.
            JSONObject object = new JSONObject();
            try {
                object.putOpt("download_info_id", downloadInfoId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GlobalInfo.getEventMonitor().reportError(null, new a(0, object.toString()), 6);
        }
    }

    public final String getDownloadTitle(int downloadInfoId) {
        String downloadTitle = "";
        // The ROM checks are tried in order, and the first match picks the title. If none matches,
        // the title stays empty.
        if (RomChecker.isPrimaryRom()) {
            downloadTitle = DownloadSettings.getPrimaryRomTitle(downloadInfoId);
        } else if (RomChecker.isSecondaryRom()) {
            downloadTitle = DownloadSettings.getSecondaryRomTitle(downloadInfoId);
        } else if (RomChecker.isTertiaryRom()) {
            downloadTitle = DownloadSettings.getTertiaryRomTitle(downloadInfoId);
        } else if (RomChecker.isOtherRom()) {
            downloadTitle = DownloadSettings.getOtherRomTitle(downloadInfoId);
        }
        return downloadTitle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On a configuration change the activity is recreated rather than finished, so the
        // listener is kept for the new instance. The guide is dismissed either way.
        if (isFinishing()) {
            guideListener = null;
        }
        GlobalInfo.getInstallGuideViewListener().dismissInstallGuide();
    }
}
