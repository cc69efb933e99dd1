/*
 * An ImageView that can clip its drawing to a rounded rectangle. setClip turns clipping on, and
 * setRadius or setRoundRadius supply the corner radii. On every draw, onDraw rebuilds the clip
 * path from the current size before letting ImageView draw the image.
 */
package com.ss.android.downloadlib.guide.install;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.UiUtils;

public class ClipImageView extends ImageView {

    public float[] radii;
    public RectF rect;
    public Path path;
    public boolean clip;
    public Paint paint;

    public ClipImageView(Context context) {
        super(context);
        init(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        path = new Path();
        rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(UiUtils.dipToPx(context, 0.5f));
        paint.setColor(Color.parseColor("#dddddd"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When clip is on but no radii were set, no clip is applied, though the bitmap-filtering
        // draw filter is still installed.
        if (clip) {
            path.reset();
            // Rebuilt on each draw so the shape follows the view's current size.
            rect.set(0.0f, 0.0f, getWidth(), getHeight());
            if (radii != null) {
                path.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.clipPath(path);
            }
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        super.onDraw(canvas);
    }


    public void setClip(boolean b) {
        this.clip = b;
    }

    public void setRadius(float[] radii) {
        // An array of any other length is ignored and the previous radii are kept. The eight
        // values are x and y radius pairs for the four corners, and the array is kept by
        // reference.
        if (radii != null && radii.length == 8) {
            this.radii = radii;
        }
    }

    public void setRoundRadius(int r) {
        // A radius of zero or less leaves the current radii unchanged. A radius of 12 becomes
        // eight 12s, giving the same round corner at every side.
        if (r > 0) {
            setRadius(new float[]{r, r, r, r, r, r, r, r});
        }
    }
}
