/*
 * Draws a hue gradient as a shader filling the whole view, along the width when the view is at
 * least as wide as tall and along the height otherwise. onSizeChanged rebuilds the shader for each
 * new size. onTouchEvent turns the touch point into a fraction of the bar's length along that same
 * axis. colorAt turns the fraction into a fully saturated, full-brightness colour, which goes to
 * the listener if one is set.
 */
package com.quabetec.logotexture.hdlogomaker.TextArtUtill;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of hues, red to red, along the view's longer side. Touching or dragging on it reports the
 * colour under the finger to the bar listener.
 */
public class ColorPickView extends View {

    public interface OnColorBarListener {
        void onColorChanged(int color);
    }

    /**
     * With null positions the seven stops are evenly spaced, so each of the six steps covers a
     * sixth of the bar and matches colorAt's hue; for example, a fraction of 0.5 lands on CYAN,
     * which is HSV hue 180.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorBarListener barListener;

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarListener(OnColorBarListener barListener) {
        this.barListener = barListener;
    }

    /**
     * A square view counts as horizontal, the same tie rule onSizeChanged uses, so the touch axis
     * always matches the gradient axis.
     */
    private boolean isHorizontal() {
        return getWidth() >= getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end point is the current size, so the shader has to be rebuilt whenever
        // the size changes.
        barPaint.setShader(w >= h
                ? new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP)
                : new LinearGradient(0, 0, 0, h, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
    }

    /**
     * The hue at a fraction of the bar, 0 at its start and 1 at its end (both red).
     */
    public static int colorAt(float fraction) {
        // Clamped so that a drag past either end keeps reporting the end colour; the % 360 turns a
        // fraction of 1.0 into hue 0, which is red again.
        fraction = Math.max(0f, Math.min(1f, fraction));
        return Color.HSVToColor(new float[]{fraction * 360f % 360f, 1f, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float fraction = isHorizontal() ? event.getX() / getWidth() : event.getY() / getHeight();
                if (barListener != null) {
                    barListener.onColorChanged(colorAt(fraction));
                }
                // Returning true for ACTION_DOWN makes the view receive the ACTION_MOVE events
                // that follow, so dragging keeps updating the colour.
                return true;
        }
        return super.onTouchEvent(event);
    }
}
