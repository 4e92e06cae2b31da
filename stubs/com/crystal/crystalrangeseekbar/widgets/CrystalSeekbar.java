// Small working replacement for CrystalRangeSeekbar's CrystalSeekbar: a horizontal bar with a
// thumb between a minimum and a maximum value; tapping or dragging moves the thumb and reports the
// value (as a Float) to the listener.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

/**
 * Touch x is mapped linearly across the track between the thumb-radius insets inside the padding,
 * clamped to 0..1 and scaled into min..max, then reported on every down, move and up. With density
 * 1, no padding and width 220 px, the track runs from 10 to 210, so x 110 gives fraction 0.5 and
 * value 50 for 0..100. Range setters clamp the value at once.
 */
public class CrystalSeekbar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private float minValue = 0f;
    private float maxValue = 100f;
    private float value = 0f;
    private OnSeekbarChangeListener listener;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.GRAY);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setColor(Color.BLACK);
        highlightPaint.setStrokeWidth(4 * density);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.BLACK);
    }

    /** This replacement always reports its value as a Float, whichever data type is asked for. */
    public CrystalSeekbar setDataType(int dataType) {
        return this;
    }

    public CrystalSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        apply();
        return this;
    }

    public CrystalSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        apply();
        return this;
    }

    /** Keeps the value inside the current range and redraws. */
    public void apply() {
        value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (4 * thumbRadius()) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float fraction = maxValue > minValue ? (value - minValue) / (maxValue - minValue) : 0f;
        float thumbX = left + fraction * (right - left);
        canvas.drawLine(left, cy, right, cy, barPaint);
        canvas.drawLine(left, cy, thumbX, cy, highlightPaint);
        canvas.drawCircle(thumbX, cy, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = getPaddingLeft() + thumbRadius();
                float right = getWidth() - getPaddingRight() - thumbRadius();
                float fraction = right > left ? (event.getX() - left) / (right - left) : 0f;
                fraction = Math.max(0f, Math.min(1f, fraction));
                value = minValue + fraction * (maxValue - minValue);
                invalidate();
                if (listener != null) {
                    listener.valueChanged(Float.valueOf(value));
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
