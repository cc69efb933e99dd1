/*
 * Runs UploadPicture for task 1 as wx_u1001 against the Backend stub. pick taps a thumbnail and
 * answers the gallery ACTION_PICK it starts with a content URI backed by a test PNG; its check
 * requires the resized thumbnail and that slot's saved path. The tests then press the view they
 * call submit and check the title text, the button, and the stub's task completions, stored files
 * and request paths. NATIVE graphics mode lets the thumbnail bitmaps really be decoded and
 * measured.
 */
package com.elberix.yuwen.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.Backend;
import stubs.SignIn;
import stubs.Ui;
import unnamed.AppHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPictureTest {
    /**
     * View ids of the four thumbnails, in order; pick takes index n - 1.
     */
    static final int[] THUMBS = {2131231361, 2131231362, 2131231363, 2131231364};

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        SignIn.as(RuntimeEnvironment.getApplication(), "wx_u1001");
    }

    UploadPicture open() {
        final UploadPicture a = Robolectric.buildActivity(UploadPicture.class,
                new Intent().putExtra("id", "1")).setup().get();
        // 50000 is wx_u1001's stub balance, so this holds only once the person info has reached
        // the activity.
        Ui.waitFor(() -> "50000".equals(a.coins));
        return a;
    }

    // taps thumbnail n (1..4) and answers the gallery's ACTION_PICK with an image
    static void pick(UploadPicture a, int n) {
        final ImageView thumb = a.findViewById(THUMBS[n - 1]);
        thumb.performClick();
        ShadowActivity.IntentForResult pickIntent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pickIntent.intent.getData());
        // Each thumbnail gets its own URI ending in n, so the four registered streams stay apart.
        Uri uri = Uri.parse("content://media/external/images/media/" + n);
        shadowOf(a.getContentResolver()).registerInputStream(uri,
                UploadPictureTest.class.getResourceAsStream("/stubdata/media/task.png"));
        shadowOf(a).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // the thumbnail is the picked image cut to 300x600
        Ui.waitFor(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight() == 600
                && !a.imagePaths.get(n - 1).isEmpty());
    }

    static String title(UploadPicture a) {
        return ((TextView) a.findViewById(android.support.v4.R.id.title)).getText().toString();
    }

    @Test
    public void fourPickedImagesUploadAndCompleteTheTask() {
        final UploadPicture a = open();
        for (int n = 1; n <= 4; n++) pick(a, n);
        for (int n = 1; n <= 4; n++) {
            // Each pick leaves a non-empty picN.jpg in AppHelper.getSaveDir.
            assertTrue(new File(AppHelper.getSaveDir(a), "pic" + n + ".jpg").length() > 0);
        }
        Button submit = a.findViewById(2131231076);
        submit.performClick();
        // completions counts /updatetaskinfo.php calls, which follow only a first upload; the stub
        // answers a first upload with 201 and a repeat with 202.
        Ui.waitFor(() -> Backend.task("1").completions == 1);
        assertEquals("任务已完成", title(a));
        assertEquals("返    回", submit.getText().toString());
        assertEquals(4, Backend.user("wx_u1001").files.get("1").size());
        assertTrue(Backend.paths().contains("/updatetaskinfo.php?taskid=1"));
        // Once the task is done, the same button closes the screen.
        submit.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMissingImageIsNamedAndNothingIsSent() {
        UploadPicture a = open();
        pick(a, 1);
        pick(a, 2);
        pick(a, 4);
        // Slot 3 was skipped, so the toast names the third image and no upload request is sent.
        a.findViewById(2131231076).performClick();
        assertEquals("请上传第3张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        for (String p : Backend.paths()) assertFalse(p, p.startsWith("/uploadscreenshot"));
    }

    @Test
    public void withNoSignedInUserTheServerRefusesTheUpload() {
        // The stub answers 203 to an upload that is missing a field or names an unknown openid,
        // and the screen then shows the failure title.
        RuntimeEnvironment.getApplication().getSharedPreferences("share", 0).edit().clear().commit();
        final UploadPicture a = Robolectric.buildActivity(UploadPicture.class, new Intent().putExtra("id", "1")).setup().get();
        for (int n = 1; n <= 4; n++) pick(a, n);
        a.findViewById(2131231076).performClick();
        Ui.waitFor(() -> "图片上传失败，请重新上传".equals(title(a)));
        assertEquals(0, Backend.task("1").completions);
    }

    @Test
    public void aRepeatUploadIsAnUpdateAndKeepsTheTaskCount() throws Exception {
        // One earlier upload makes this the second, which the stub answers with 202: the screen
        // reports an update and no completion is counted.
        Backend.user("wx_u1001").uploads.put("1", 1);
        final UploadPicture a = open();
        for (int n = 1; n <= 4; n++) pick(a, n);
        a.findViewById(2131231076).performClick();
        Ui.waitFor(() -> "任务已完成更新".equals(title(a)));
        // The update sends the balance unchanged at 50000, with strength 10 and grade 3.
        Ui.waitFor(() -> Backend.paths().contains("/updateselfinfo.php?openid=wx_u1001&coins=50000&strength=10&grade=3"));
        assertEquals(0, Backend.task("1").completions);
        assertEquals(50000, Backend.user("wx_u1001").coins);
        assertEquals("返    回", ((Button) a.findViewById(2131231076)).getText().toString());

        // the person info did not load (server unreachable on opening): the update leaves the balance alone
        System.setProperty("https.proxyPort", "1");
        final UploadPicture b = Robolectric.buildActivity(UploadPicture.class, new Intent().putExtra("id", "1")).setup().get();
        for (int n = 1; n <= 4; n++) pick(b, n);
        Backend.start();
        b.findViewById(2131231076).performClick();
        Ui.waitFor(() -> "任务已完成更新".equals(title(b)));
        Ui.settle();
        assertEquals(50000, Backend.user("wx_u1001").coins);
    }
}
