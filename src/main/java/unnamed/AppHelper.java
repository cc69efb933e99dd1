/*
 * Two static helpers: one decodes the image behind a content URI into a Bitmap, and the other
 * returns the path of an app-specific pictures folder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public class AppHelper {
    // Decodes the picked image; null when it cannot be read.
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try {
            // Any exception falls into the outer catch and yields null, including a null stream or
            // a failure in close.
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    // Folder for the screenshots to upload; created when missing.
    public static String getSaveDir(Context context) {
        File dir = context.getExternalFilesDir("pictures");
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the folder
            // is placed in internal storage instead.
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
