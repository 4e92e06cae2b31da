/*
 * Drawable that paints one bitmap at the canvas origin with filtering and dithering, and sizes
 * itself to that bitmap. Alpha and colour filter are stored on the Paint that draw uses.
 */
package com.quabetec.logotexture.hdlogomaker.TouchControl.d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SmoothBitmapDrawable extends Drawable {

    protected Paint paint;

    protected Bitmap bitmap;

    public SmoothBitmapDrawable(Bitmap bitmap) {

        this.bitmap = bitmap;

        this.paint = new Paint();
        // Filtering smooths the bitmap when the canvas scales it, and dithering reduces colour
        // banding.
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn at 0,0 at its natural size; the drawable's bounds are not applied.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * Always reported as translucent, whether or not the bitmap has transparent pixels.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
