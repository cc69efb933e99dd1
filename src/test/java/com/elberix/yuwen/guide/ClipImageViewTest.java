/*
 * Renders ClipImageView into a 100x100 ARGB bitmap, holding a solid red drawable with round radius
 * 30, once with clip on and once with it off, then reads pixels. Clipped, the corners at (1,1) and
 * (98,98) stay transparent while the centre and the middle of the top edge are red; unclipped,
 * those corners are red too. NATIVE graphics mode makes the canvas really draw, so getPixel sees
 * the result.
 */
package com.elberix.yuwen.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.ss.android.downloadlib.guide.install.ClipImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageViewTest {

    static Bitmap draw(boolean clip) {
        ClipImageView view = new ClipImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.setClip(clip);
        view.setRoundRadius(30);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Without measure and layout the view would be 0x0 and draw nothing.
        view.layout(0, 0, 100, 100);
        Bitmap bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bm));
        return bm;
    }

    @Test
    public void clipRoundsTheCornersAndWithoutClipItDrawsAsAnImageView() {
        Bitmap clipped = draw(true);
        assertEquals(Color.TRANSPARENT, clipped.getPixel(1, 1));
        assertEquals(Color.TRANSPARENT, clipped.getPixel(98, 98));
        assertEquals(Color.RED, clipped.getPixel(50, 50));
        assertEquals(Color.RED, clipped.getPixel(50, 1));
        Bitmap plain = draw(false);
        assertEquals(Color.RED, plain.getPixel(1, 1));
        assertEquals(Color.RED, plain.getPixel(98, 98));
    }
}
