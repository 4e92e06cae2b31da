/*
 * Hosts a stack of StickerView2 stickers in an insertion-ordered bank keyed by increasing ids,
 * draws them in that order, and turns touches into edits. ACTION_DOWN scans every sticker, testing
 * its delete, rotate, horizontal-flip and vertical-flip handles and then its body, and sets
 * current, selectedId and mode from the last sticker hit. ACTION_MOVE then translates current in
 * drag mode, or scales and rotates it in rotate mode, using lastX/lastY as the previous point.
 * ACTION_UP or ACTION_CANCEL refreshes the saved geometry, resets mode and briefly takes the
 * selected sticker out of bank so that it comes back at the end of the draw order.
 */
package com.quabetec.logotexture.hdlogomaker.StickerViewUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;

import app.logo.text.RectUtils;
import app.logo.text.StickerView2;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class StickerView extends View implements Cloneable {

    /**
     * Values held in mode: ACTION_DOWN picks one from the handle that was hit, and ACTION_UP or
     * ACTION_CANCEL puts it back to modeNone.
     */
    static public int modeNone = 0;
    private static int modeDrag = 1;
    private static int modeDelete = 2;
    private static int modeRotate = 3;
    private static int modeResize = 4;
    private static int modeStretch = 5;
    public int mode;
    public StickerView2 current;
    private float lastX;
    private float lastY;
    /**
     * Id of the sticker whose delete handle was pressed, or -1 when none was; ids start at 1.
     */
    public int pendingDeleteId;
    public LogoDesignEditor editor;
    /**
     * Geometry snapshot of current: rotation plus bitmapRect left, top, width and height, taken
     * when a sticker is first grabbed or its delete handle is pressed.
     */
    public float savedLeft, savedTop, savedWidth, savedHeight;
    public Integer selectedId;
    private Paint paint = new Paint();
    /**
     * Last id handed out; it only grows, so ids are never reused even after a delete.
     */
    public int topId;
    /**
     * Iteration order here is both the draw order and the hit-test order, so later entries paint
     * over earlier ones and win ties on touch.
     */
    public LinkedHashMap<Integer, StickerView2> bank = new LinkedHashMap<>();
    public float savedRotation = 0;
    /**
     * Scratch point reused by every hit test; it stores ints, so touch coordinates are truncated.
     */
    private Point tmpPoint = new Point(0, 0);

    /**
     * The new sticker gets the next id (the first is 1), becomes current and selected, and is the
     * only one left with a border.
     */
    public void addBitmap(Bitmap bitmap, boolean hasFlip, boolean initMatrix) {
        Log.i("BitmapLogo", "addBit adding.......");
        StickerView2 bitmapSticker = new StickerView2(this.getContext());
        bitmapSticker.setBitmap(bitmap, this, hasFlip, initMatrix);


        current = bitmapSticker;
        topId++;
        selectedId = topId;
        bank.put(topId, bitmapSticker);

        for (Integer id : bank.keySet()) {
            StickerView2 bitmapSticker2 = bank.get(id);
            bitmapSticker2.showBorder = false;
            if (current == bitmapSticker2) {
                current.showBorder = true;
            }
        }
        // The bitmap is also stored in the shared cache under the sticker's startTime.
        LogoDesignEditor.getInstance().stickerBitmapCache.bitmapCache.put(current.startTime, current.bitmap);
        invalidate();
        Log.i("BitmapLogo", "addBit added.......");
    }


    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    // Un-rotates the touch point around the sticker centre before the bounds test
    private boolean isPointInSticker(StickerView2 bitmapSticker, float x, float y) {
        // Rotating the touch by minus the sticker's rotation about the border centre lets an
        // unrotated rectangle test stand in for the rotated outline.
        tmpPoint.set((int) x, (int) y);
        RectUtils.rotatePoint(tmpPoint, bitmapSticker.borderRect.centerX(), bitmapSticker.borderRect.centerY(), -bitmapSticker.rotation);
        return bitmapSticker.borderRect.contains(tmpPoint.x, tmpPoint.y);
    }

    private void init(Context context) {
        // The cast requires the hosting context to be a LogoDesignEditor; any other context throws
        // ClassCastException.
        editor = (LogoDesignEditor) context;
        mode = modeNone;
        paint.setColor(Color.RED);
        paint.setAlpha(100);
    }

    public StickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares bank, removed, current and the
     * other references with this view.
     */
    public StickerView clone() throws CloneNotSupportedException {
        return (StickerView) super.clone();
    }


    public int getTopId() {
        return topId;
    }

    /**
     * Returns the live map, so changes made through it affect what this view draws.
     */
    public LinkedHashMap<Integer, StickerView2> getBank() {
        return bank;
    }

    /**
     * Stickers deleted through their delete handle, keyed by startTime.
     */
    public HashMap<Long, StickerView2> removed = new HashMap<Long, StickerView2>();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The base View result is the starting value; the branches below raise it to true when
        // they claim the touch.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        // Masking drops the pointer index bits, so only the primary down, move, up and cancel
        // actions reach these cases.
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Reset each press so a delete from an earlier gesture is not applied again.
                pendingDeleteId = -1;
                // The loop does not stop at the first hit: each later sticker that is hit takes
                // over current, so the one drawn on top wins.
                for (Integer id : bank.keySet()) {
                    StickerView2 bitmapSticker = bank.get(id);

                    // The delete handle is tested before the other handles, so it takes priority
                    // when they overlap on one sticker.
                    if (bitmapSticker.deleteRectCopy.contains(x, y)){
                        pendingDeleteId = id;
                        current = bitmapSticker;
                        selectedId = id;
                        Log.d("undoredo", "action down delete");
                        // The geometry is saved before removal so the sticker's state at deletion
                        // is kept in the saved fields.
                        savedRotation = current.rotation;
                        savedLeft = current.bitmapRect.left;
                        savedTop = current.bitmapRect.top;
                        savedWidth = current.bitmapRect.width();
                        savedHeight = current.bitmapRect.height();

                        mode = modeDelete;

                        invalidate();

                        Log.d("Touch", "Delete");
                    } else if (bitmapSticker.rotateRectCopy.contains(x, y)) {
                        if (current != null) {
                            current.showBorder = false;
                        }

                        mode = modeRotate;

                        Log.d("Touch", "Rotate");
                        current = bitmapSticker;
                        selectedId = id;
                        bitmapSticker.showBorder = true;
                        lastX = x;
                        lastY = y;
                        handled = true;
                        // firstTouch goes false the first time a sticker is grabbed, so geometry is
                        // saved here only once per sticker. ACTION_UP refreshes it after a change.
                        if (bitmapSticker.firstTouch) {
                            bitmapSticker.firstTouch=false;
                            Log.d("undoredo", "first action down");
                            savedRotation = current.rotation;
                            savedLeft = current.bitmapRect.left;
                            savedTop = current.bitmapRect.top;
                            savedWidth = current.bitmapRect.width();
                            savedHeight = current.bitmapRect.height();
                        }
                        continue;

                    } else if (bitmapSticker.flipHRectCopy.contains(x, y) && bitmapSticker.hasFlip) {
                        if (current != null) {
                            current.showBorder = false;
                        }
                        Log.d("Touch", "Rotate");
                        current = bitmapSticker;
                        selectedId = id;
                        bitmapSticker.showBorder = true;

                        mode = modeResize;

                        lastX = x;
                        lastY = y;
                        handled = true;
                        if (bitmapSticker.firstTouch) {
                            bitmapSticker.firstTouch = false;
                            savedRotation = bitmapSticker.rotation;
                            savedLeft = bitmapSticker.bitmapRect.left;
                            savedTop = bitmapSticker.bitmapRect.top;
                            savedWidth = bitmapSticker.bitmapRect.width();
                            savedHeight = current.bitmapRect.height();
                        }
                        continue;

                    } else if (bitmapSticker.flipVRectCopy.contains(x, y) && bitmapSticker.hasFlip) {
                        if (current != null) {
                            current.showBorder = false;
                        }
                        current = bitmapSticker;
                        selectedId = id;
                        bitmapSticker.showBorder = true;

                        mode = modeStretch;

                        lastX = x;
                        lastY = y;
                        if (bitmapSticker.firstTouch) {
                            bitmapSticker.firstTouch = false;
                            savedRotation = bitmapSticker.rotation;
                            savedLeft = bitmapSticker.bitmapRect.left;
                            savedTop = bitmapSticker.bitmapRect.top;
                            savedWidth = bitmapSticker.bitmapRect.width();
                            savedHeight = current.bitmapRect.height();
                        }
                        handled = true;
                        continue;

                    } else if (isPointInSticker(bitmapSticker, x, y)) {
                        if (current != null) {
                            current.showBorder = false;
                        }
                        current = bitmapSticker;
                        selectedId = id;
                        bitmapSticker.showBorder = true;

                        mode = modeDrag;

                        lastX = x;
                        lastY = y;
                        handled = true;
                        Log.d("Touch", "InItem");
                        invalidate();
                        if (current.firstTouch) {
                            current.firstTouch = false;
                            savedRotation = current.rotation;
                            savedLeft = current.bitmapRect.left;
                            savedTop = current.bitmapRect.top;
                            savedWidth = current.bitmapRect.width();
                            savedHeight = current.bitmapRect.height();
                        }
                        continue;

                    } else {
                        // Stickers not hit lose their border; an earlier hit in this loop has its
                        // border cleared when a later sticker takes over.
                        bitmapSticker.showBorder = false;
                        invalidate();
                        continue;
                    }
                }
                // A press that hit nothing, and that View itself did not consume, deselects the
                // current sticker.
                if (!handled && current != null && mode == modeNone) {
                    current.showBorder = false;
                    current = null;
                    invalidate();
                }

                // Deletion runs only if mode is still modeDelete after the loop, meaning no later
                // sticker claimed the press; pendingDeleteId > 0 holds because ids start at 1.
                if (pendingDeleteId > 0 && mode == modeDelete) {
                    StickerView2 currentBitmapSticker = bank.get(pendingDeleteId);
                    removed.put(currentBitmapSticker.startTime, currentBitmapSticker);
                    bank.remove(pendingDeleteId);
                    mode = modeNone;

                    invalidate();

                }


                break;


            case MotionEvent.ACTION_MOVE:
                if (mode == modeDrag) {
                    // Deltas are measured from the previous event, and lastX/lastY move forward
                    // each time, so translations add up step by step.
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (current != null) {
                        current.translate(dx, dy);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                } else if (mode == modeRotate) {
                    float x0 = lastX;
                    float y0 = lastY;
                    float dx = x - x0;
                    float dy = y - y0;
                    if (current != null) {
                        // Scales and rotates from the previous point by the finger's movement
                        // since then.
                        current.scaleAndRotate(x0, y0, dx, dy);
                        // The rotation is truncated to an int before the modulo, so only values
                        // within one degree of a whole turn count: 0.4 gives 0 and enables flip,
                        // 359.7 gives 359 and disables it, and -360.2 gives -360 % 360 = 0 and
                        // enables it.
                        if ((int) current.rotation % 360 == 0) {
                            current.hasFlip = true;
                        } else {
                            current.hasFlip = false;
                        }

                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                }
                handled = true;
                break;


            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Only modes set by a sticker hit get here with current set; the snapshot is then
                // moved to the geometry the gesture left behind.
                if ((mode == modeDrag) || (mode == modeRotate) || (mode == modeResize) || (mode == modeStretch) ) {

                    if (savedRotation != current.rotation
                            || savedLeft != current.bitmapRect.left || savedTop != current.bitmapRect.top
                            || savedWidth != current.bitmapRect.width() || savedHeight != current.bitmapRect.height() ) {
                        savedRotation = current.rotation;
                        savedLeft = current.bitmapRect.left;
                        savedTop = current.bitmapRect.top;
                        savedWidth = current.bitmapRect.width();
                        savedHeight = current.bitmapRect.height();
                    }

                }

                mode = modeNone;
                invalidate();
                // selectedId is unboxed here, so it must already have been set by addBitmap or a
                // sticker hit.
                reinsertDelayed(selectedId);
                // Up and cancel report the event as not consumed.
                handled = false;

        }
        return handled;
    }

    // Removes the sticker and puts it back shortly after, moving it to the end of the draw order.
    // A sticker that is not in bank (just deleted, or still away) is left as it is.
    private void reinsertDelayed(int id) {
        StickerView2 currentBitmapSticker = bank.get(id);
        if (currentBitmapSticker == null)
            return;
        // Removing before the later put matters: LinkedHashMap keeps the old position when an
        // existing key is put again, but a fresh insert goes to the end.
        bank.remove(id);

        // For 200 ms the sticker is missing from bank, so it is neither drawn nor hit-tested; the
        // lambda holds the reference and puts it back on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            bank.put(id, currentBitmapSticker);
            invalidate();
        }, 200);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Stickers are drawn in bank order, so the most recently inserted or reinserted sticker
        // appears on top.
        for (Integer id : bank.keySet()) {
            StickerView2 bitmapSticker = bank.get(id);
            bitmapSticker.draw(canvas);
        }
    }

}
