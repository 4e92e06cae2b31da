/*
 * Positions an ImageView's picture with its own image matrix instead of a scale type.
 * getImageViewMatrix computes the matrix from scratch each time. It is reapplied whenever one of
 * its inputs changes: the display type in setDisplayType, the drawable in setImageDrawable, and
 * the view size in onLayout. Bitmaps are wrapped in SmoothBitmapDrawable before they reach
 * setImageDrawable, so every path ends in the same recompute.
 */
package com.quabetec.logotexture.hdlogomaker.TouchControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quabetec.logotexture.hdlogomaker.TouchControl.ImageDisplayTypes.DisplayType;
import com.quabetec.logotexture.hdlogomaker.TouchControl.d.SmoothBitmapDrawable;

/**
 * ImageView that places its bitmap by a DisplayType through an image matrix. getImageViewMatrix
 * gives that matrix, which maps bitmap pixels to view coordinates.
 */
public class ImageViewTouch extends ImageView {

    private DisplayType displayType = DisplayType.NONE;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView draws with the matrix from setImageMatrix only under ScaleType.MATRIX; with
        // any other scale type, every matrix set in this class would be ignored.
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
        // Applied at once, so switching the type changes the on-screen placement without waiting
        // for a layout.
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Rebuilt from the current drawable, view size and display type on each call. Identity while
     * there is no drawable or the view has no size yet.
     */
    public Matrix getImageViewMatrix() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || displayType != DisplayType.FIT_TO_SCREEN) {
            return matrix;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return matrix;
        }
        // The smaller ratio makes the whole bitmap fit. For example, a 540x540 bitmap in a
        // 1080x1920 view gets a scale of min(2, 3.56) = 2, so it is 1080x1080, translated by (0,
        // 420) to centre it vertically.
        float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                (viewHeight - drawableHeight * scale) / 2f);
        return matrix;
    }

    /**
     * The bitmap is shown through SmoothBitmapDrawable, whose size is the bitmap's own pixel size,
     * so the image matrix maps bitmap pixels exactly.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap == null ? null : new SmoothBitmapDrawable(bitmap));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable can have a different intrinsic size, so the fit must be recomputed.
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view's size is known only after layout, so a drawable set earlier returns an
        // identity matrix until this call fits it.
        setImageMatrix(getImageViewMatrix());
    }
}
