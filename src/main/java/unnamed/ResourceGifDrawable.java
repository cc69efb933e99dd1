/*
 * The decode runs inside the super call, so a failure is thrown from the constructor before any
 * drawable exists.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

// The first frame of a GIF resource, as a still drawable.
public class ResourceGifDrawable extends BitmapDrawable {
    public ResourceGifDrawable(Resources res, int id) throws IOException {
        super(res, firstFrame(res, id));
    }

    public static Bitmap firstFrame(Resources res, int id) throws IOException {
        InputStream in = res.openRawResource(id);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream reports unreadable data by returning null. Turning that into an
            // IOException means a caller never receives a drawable without a bitmap.
            if (bitmap == null) {
                throw new IOException("cannot decode resource " + id);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
