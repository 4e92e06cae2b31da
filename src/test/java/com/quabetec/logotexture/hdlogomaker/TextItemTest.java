/*
 * Tests how text items on the editor's text layer respond to touch. Dragging the body moves an
 * item, the top-left handle deletes it, the bottom-right handle scales and turns it, and hit tests
 * run in the item's own turned and scaled frame. The helpers add text through the real entry
 * screen, send gestures to the layer and then draw the layer onto an off-screen bitmap, and item
 * geometry is read only after that draw. The last test checks RectUtils rotation, centre scaling
 * and line stacking with worked numbers.
 */
package com.quabetec.logotexture.hdlogomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fragment.AddTextFragment;
import app.logo.text.RectUtils;
import app.logo.text.TextItemView;

/** Text items on the canvas, and the hit-testing and transform rules under them. */
@RunWith(RobolectricTestRunner.class)
public class TextItemTest {

    /** Adds a text through the editor's add-text button and the text entry screen's OK. */
    static TextItemView addText(LogoDesignEditor editor, String text) {
        editor.findViewById(R.id.add_text).performClick();
        AppFlow.idle(0);
        AddTextFragment entry = (AddTextFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame);
        ((EditText) entry.getView().findViewById(R.id.messageEditText)).setText(text);
        entry.getView().findViewById(R.id.btn_ok).performClick();
        AppFlow.idle(1000);
        draw(editor);
        // Returns the item the editor marks as selected, which after OK is the one just added.
        return editor.textViews[editor.selectedIndex];
    }

    /** Draws the text layer as Android's next frame would (Robolectric lays out but does not draw). */
    static void draw(LogoDesignEditor editor) {
        View layer = editor.views.frameLayout;
        // The layer must already have a non-zero size, because Bitmap.createBitmap rejects a zero
        // width or height.
        layer.draw(new Canvas(Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger on the text layer: down at (x, y), moved to (toX, toY), lifted; a frame follows. */
    static void touch(LogoDesignEditor editor, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        View layer = editor.views.frameLayout;
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        AppFlow.idle(600);
        draw(editor);
    }

    /** The item's touch box: the text rect with its padding (10 px sides, 20 px top, 30 px bottom). */
    static RectF box(TextItemView item) {
        RectF r = item.getTextRect();
        return new RectF(r.left - 10, r.top - 20, r.right + 10, r.bottom + 30);
    }

    /** Drags the corner handle of an unturned item to factor times its distance, turned on by degrees. */
    static void turn(LogoDesignEditor editor, RectF box, float factor, double degrees) {
        // hx and hy run from the centre to the bottom-right corner. The target point is that
        // vector turned by the angle and stretched by factor. For example, on a 100 by 40 box at
        // 90 degrees with factor 1, the vector (50, 20) becomes (-20, 50).
        float cx = box.centerX(), cy = box.centerY(), hx = box.right - cx, hy = box.bottom - cy;
        double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
        touch(editor, box.right, box.bottom, (float) (cx + factor * (hx * c - hy * s)), (float) (cy + factor * (hy * c + hx * s)));
    }

    @Test
    public void textItemsSelectMoveScaleRotateAndDelete() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView a = addText(editor, "Alpha");
        RectF start = box(a);
        // A drag starting from the centre must shift the box by exactly (60, 100).
        touch(editor, start.centerX(), start.centerY(), start.centerX() + 60, start.centerY() + 100);
        assertEquals(start.centerX() + 60, box(a).centerX(), 0.01);
        assertEquals(start.centerY() + 100, box(a).centerY(), 0.01);

        TextItemView b = addText(editor, "Beta");
        assertEquals(1, editor.selectedIndex);
        RectF bBox = box(b);
        touch(editor, bBox.left, bBox.top, bBox.left, bBox.top); // delete handle
        // Deleting leaves the item's text empty and hides the text buttons.
        assertEquals("", b.text);
        assertEquals(View.INVISIBLE, editor.logoTxtBtnLayout.getVisibility());

        RectF aBox = box(a);
        // A tap on a's centre reselects it and makes it index 0.
        touch(editor, aBox.centerX(), aBox.centerY(), aBox.centerX(), aBox.centerY());
        assertEquals(0, editor.selectedIndex);
        assertTrue(a.selected);
        assertEquals(View.VISIBLE, editor.logoTxtBtnLayout.getVisibility());

        turn(editor, aBox, 4, 90);
        assertEquals(4f, a.scale, 0.001);
        assertEquals(90f, a.rotateAngle, 0.01);
        // The box's width grows by the same factor of 4 as the scale.
        assertEquals(4 * aBox.width(), box(a).width(), 0.01);
    }

    @Test
    public void touchesAreTestedInTheItemsOwnTurnedAndScaledFrame() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView a = addText(editor, "Alpha");
        // A tap at (5, 5), away from the item, clears its selection.
        touch(editor, 5, 5, 5, 5);
        assertFalse(a.selected);
        RectF box = box(a);
        // On an unselected item, the delete handle only selects it, and the text survives.
        touch(editor, box.left, box.top, box.left, box.top); // delete handle of an unselected item
        assertTrue(a.selected);
        assertEquals("Alpha", a.text);

        // A zoom that leaves the box under 70 px wide is undone, and its turn with it.
        turn(editor, box, 60 / box.width(), 60);
        assertEquals(1f, a.scale, 0);
        assertEquals(0f, a.rotateAngle, 0);

        turn(editor, box, 4, 60);
        RectF big = box(a);
        // d is the mean of the half-width and the half-height, and both probes below sit at that
        // distance from the centre.
        float d = (big.width() + big.height()) / 4, cx = big.centerX(), cy = big.centerY();
        touch(editor, cx, cy + d, cx, cy + d); // inside the unturned box only
        assertFalse(a.selected);
        // along the item's own vertical axis, turned 60 degrees clockwise
        float x = cx - d * (float) Math.sin(Math.PI / 3), y = cy + d * (float) Math.cos(Math.PI / 3);
        touch(editor, x, y, x, y);
        assertTrue(a.selected);
    }

    @Test
    public void textOnACircleIsDrawnInABoxGrownByTheRadius() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView a = addText(editor, "Alpha");
        float width = a.getTextRect().width();
        a.onPath = true;
        a.circleRadius = 100;
        draw(editor);
        // With a 100 px radius, the new width is the old width - 20 + 340. For example, a 150 px
        // rect becomes 470 px.
        assertEquals(width - 20 + 2 * 170, a.getTextRect().width(), 0.01);
    }

    @Test
    public void rectUtilsTurnAboutAPivotScaleAboutTheCentreAndStackLines() {
        Point p = new Point(110, 100);
        // Turning (110, 100) by 90 degrees about (100, 100) gives (100, 110). With y pointing
        // down, a positive angle turns clockwise.
        RectUtils.rotatePoint(p, 100, 100, 90);
        assertEquals(new Point(100, 110), p);
        p.set(110, 100);
        RectUtils.rotatePoint(p, 100, 100, 45);
        // At 45 degrees the exact point is about (107.07, 107.07), which is kept as whole pixels.
        assertEquals(new Point(107, 107), p);

        RectF r = new RectF(100, 0, 120, 20);
        // A 20 px square centred on (110, 10), turned 90 degrees about (10, 10), ends up centred
        // on (10, 110) with its size unchanged.
        RectUtils.rotateRectF(r, 10, 10, 90);
        assertEquals(10, r.centerX(), 1e-4);
        assertEquals(110, r.centerY(), 1e-4);
        assertEquals(20, r.width(), 1e-4);

        r.set(0, 0, 10, 20);
        // Scaling by 2 about the centre (5, 10) turns a 10 by 20 rect into a 20 by 40 rect
        // starting at (-5, -10).
        RectUtils.scaleRectF(r, 2);
        assertEquals(new RectF(-5, -10, 15, 30), r);

        Rect lines = new Rect(0, 0, 100, 50);
        // Each call widens the rect to the wider of the two lines and adds height below it.
        RectUtils.extendRect(lines, new Rect(0, 0, 120, 30), 10, 40);
        assertEquals(new Rect(0, 0, 120, 100), lines);
        RectUtils.extendRect(lines, new Rect(0, 0, 60, 30), 0, 20);
        assertEquals(new Rect(0, 0, 120, 130), lines);
        // A null line leaves the rect unchanged.
        RectUtils.extendRect(lines, null, 0, 20);
        assertEquals(new Rect(0, 0, 120, 130), lines);
    }
}
