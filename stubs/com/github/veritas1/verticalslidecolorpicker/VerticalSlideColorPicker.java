// Small working replacement for veritas1's VerticalSlideColorPicker: a vertical strip showing the
// hues from top to bottom; touching or sliding along it reports the colour under the finger.
package com.github.veritas1.verticalslidecolorpicker;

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
 * Touch y is clamped to the view's height and picks hue 360·y/height at full saturation and
 * brightness, wrapping so top and bottom both give red. For a 600 px strip, y 200 gives hue 120,
 * green, and a white marker line is drawn there.
 */
public class VerticalSlideColorPicker extends View {

    public interface OnColorChangeListener {
        void onColorChange(int selectedColor);
    }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float selectedY = 0f;
    private OnColorChangeListener listener;

    public VerticalSlideColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stripPaint.setShader(new LinearGradient(0, 0, 0, h, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), stripPaint);
        canvas.drawLine(0, selectedY, getWidth(), selectedY, markerPaint);
    }

    /** The colour at height y: its hue goes round the colour wheel from top to bottom. */
    private int colorAt(float y) {
        float fraction = getHeight() > 0 ? y / getHeight() : 0f;
        return Color.HSVToColor(new float[]{(360f * fraction) % 360f, 1f, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap picks a colour too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                selectedY = Math.max(0f, Math.min(getHeight(), event.getY()));
                invalidate();
                if (listener != null) {
                    listener.onColorChange(colorAt(selectedY));
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
