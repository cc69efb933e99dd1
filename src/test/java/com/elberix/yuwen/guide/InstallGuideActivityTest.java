/*
 * Tests InstallGuideActivity.launch for a download id that DownloadStore knows and for ids it
 * doesn't. setUp initialises AdManager with the application and clears DownloadStore.instance,
 * which the first test fills through getInstance. launch starts the activity on the application,
 * and started checks that intent and sets the activity up. A known id shows an alert dialog with a
 * title, an install hint and an icon, which closes when the activity is destroyed. An unknown id
 * calls the failure listener, or, without a listener, logs to the EventMonitor tag.
 */
package com.elberix.yuwen.guide;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.ss.android.downloadlib.guide.install.InstallGuideActivity;
import com.ss.android.socialbase.downloader.g.c;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import unnamed.AdManager;
import unnamed.DownloadStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallGuideActivityTest {
    Application app;
    int failed;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.init(app);
        DownloadStore.instance = null;
    }

    // InstallGuideActivity.launch starts the activity on the application; run what it started
    ActivityController<InstallGuideActivity> started(int id) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each launch is
        // followed by exactly one started call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("type", 0));
        assertEquals(id, intent.getIntExtra("download_info_id", 0));
        return Robolectric.buildActivity(InstallGuideActivity.class, intent).setup();
    }

    @Test
    public void aDownloadedApkShowsItsNameIconAndTheRomHint() throws Exception {
        // the app's own built package stands in for a downloaded APK
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File dir = app.getExternalFilesDir("downloads");
        File apk = new File(dir, "game.apk");
        // The file named by android_resource_apk in the test config is copied as game.apk into the
        // app's external downloads folder.
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        DownloadStore.getInstance(app).putDownloadInfo(new c(7, "game.apk", dir.getPath(), apk.length()));

        // The id given here, 7, matches the one stored in DownloadStore, which is what makes the
        // dialog appear; failed counts listener calls.
        InstallGuideActivity.launch(7, () -> failed++);
        ActivityController<InstallGuideActivity> guide = started(7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("语文", shadowOf(dialog).getTitle().toString());
        assertEquals("安装时请在弹窗中点击“允许”", shadowOf(dialog).getMessage().toString());
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        assertEquals(0, failed);
        guide.destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noDownloadInfoFailsToTheListenerOrTheEventMonitor() {
        InstallGuideActivity.launch(8, () -> failed++);
        started(8);
        assertEquals(1, failed);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // With a null listener the failure is not counted; it is only logged as a type 6 event
        // naming download_info_id 9.
        InstallGuideActivity.launch(9, null);
        started(9);
        assertEquals(1, failed);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventMonitor")) {
            reported |= item.msg.contains("type 6") && item.msg.contains("\"download_info_id\":9");
        }
        assertTrue(reported);
    }
}
