/*
 * Robolectric tests for the editor's sticker canvas: how it opens, and how touches move, scale,
 * turn, select and delete stickers in StickerView. touch() dispatches each event through the
 * sticker view's parent, as on a device, and gesture() sends one down, one move and one up, then
 * idles so posted redraws run. turnHandle() computes its drag target from the sticker's bitmapRect
 * centre and the centre of the rotate handle, rotateRectCopy. That keeps each drag in screen
 * coordinates after earlier moves or turns. The tests read StickerView's bank, removed, topId and
 * current fields directly to check the results.
 */
package com.quabetec.logotexture.hdlogomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.StickerViewUtil.StickerView;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;

import app.fragment.BitmapBlendFragment;
import app.logo.text.StickerView2;

/** The editor's canvas and its logo sticker, driven with touches. */
@RunWith(RobolectricTestRunner.class)

public class EditorStickerTest {

    private static LogoDesignEditor editor() {
        // The 200 ms idle lets layout finish and the logo sticker be placed before a test reads
        // sizes or centres.
        LogoDesignEditor editor = AppFlow.editor();
        AppFlow.idle(200);
        return editor;
    }

    /** Delivers a touch the way Android does: through the canvas that holds the sticker view. */
    private static void touch(StickerView view, int action, float x, float y) {
        // Down time and event time are both 0 and the meta state is 0; recycle() returns the event
        // to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        ((ViewGroup) view.getParent()).dispatchTouchEvent(event);
        event.recycle();
    }

    private static void gesture(StickerView view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        AppFlow.idle(300);
    }

    /** Drags the corner handle to `factor` times its distance from the centre, a quarter turn on if asked. */
    private static void turnHandle(StickerView view, StickerView2 s, float factor, boolean quarterTurn) {
        // v is the vector from the centre to the handle, and (-vy, vx) turns it a quarter turn.
        // For example, with the centre at (640, 640) and the handle at (740, 740), factor 1.5 with
        // a quarter turn drags to (490, 790).
        float cx = s.bitmapRect.centerX(), cy = s.bitmapRect.centerY();
        float vx = s.rotateRectCopy.centerX() - cx, vy = s.rotateRectCopy.centerY() - cy;
        gesture(view, cx + vx, cy + vy,
                cx + factor * (quarterTurn ? -vy : vx), cy + factor * (quarterTurn ? vx : vy));
    }

    @Test
    public void editorOpensWithCentredLogoOnTransparentCanvas() {
        LogoDesignEditor editor = editor();
        // the canvas size step posts the pattern from a thread of its own
        for (int i = 0; i < 10 && editor.views.backgroundImage.getDrawable() == null; i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(1000);
            AppFlow.idle(0);
        }
        assertEquals(1280, editor.currentBitmap.getWidth());
        assertEquals(1280, editor.currentBitmap.getHeight());
        // A zero alpha at the centre pixel means the canvas starts transparent.
        assertEquals(0, Color.alpha(editor.currentBitmap.getPixel(640, 640)));

        Drawable pattern = editor.views.backgroundImage.getDrawable();
        // Drawing the pattern at its intrinsic size onto a bitmap makes Robolectric record the
        // source drawable in that bitmap's description.
        Bitmap shown = Bitmap.createBitmap(pattern.getIntrinsicWidth(), pattern.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        pattern.draw(new Canvas(shown));
        assertEquals(1280, shown.getWidth());
        assertEquals(1280, shown.getHeight());
        assertTrue(shadowOf(shown).getDescription().contains("drawable/bg_transparent"));

        StickerView stickers = editor.stickerView;
        assertEquals(1, stickers.bank.size());
        StickerView2 logo = stickers.bank.get(stickers.topId);
        // The sticker holds the very bitmap object that LogoAssets hands out.
        assertSame(LogoAssets.getSharedBitmap(), logo.bitmap);
        // Centres are compared with a one-pixel tolerance, because halving the view size can leave
        // a fraction.
        assertEquals(stickers.getWidth() / 2f, logo.bitmapRect.centerX(), 1);
        assertEquals(stickers.getHeight() / 2f, logo.bitmapRect.centerY(), 1);
        assertEquals(new RectF(logo.getCenteredRect()), logo.bitmapRect);
    }

    @Test
    public void editorOpenedWithoutLogoShowsFirstArtLogo() {
        // With no shared bitmap, the editor falls back to the logo_art_01 resource; sameAs
        // compares pixels, so a fresh decode matches.
        LogoAssets.setSharedBitmap(null);
        LogoDesignEditor editor = Robolectric.buildActivity(LogoDesignEditor.class).setup().get();
        AppFlow.idle(200);
        StickerView2 logo = editor.stickerView.current;
        assertTrue(logo.bitmap.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.logo_art_01)));
        assertEquals(editor.stickerView.getWidth() / 2f, logo.bitmapRect.centerX(), 1);
    }

    @Test
    public void stickerDragsScalesRotatesAndDeletes() {
        StickerView view = editor().stickerView;
        StickerView2 s = view.current;
        RectF start = new RectF(s.bitmapRect);

        // A drag that starts on the body moves the frame by exactly the finger's offset, here (30,
        // 20).
        gesture(view, start.centerX(), start.centerY(), start.centerX() + 30, start.centerY() + 20);
        assertEquals(start.left + 30, s.bitmapRect.left, 0.01f);
        assertEquals(start.top + 20, s.bitmapRect.top, 0.01f);

        // The handle drag scales and turns the sticker around its centre: the width grows to 1.5
        // times, the rotation reaches 90 degrees, and the centre stays where the drag left it.
        turnHandle(view, s, 1.5f, true);
        assertEquals(1.5f * start.width(), s.bitmapRect.width(), 0.5f);
        assertEquals(90, s.rotation, 0.5f);
        assertEquals(start.centerX() + 30, s.bitmapRect.centerX(), 0.5f);

        // A tap on the delete handle empties the bank and files the sticker in removed under its
        // startTime.
        gesture(view, s.deleteRectCopy.centerX(), s.deleteRectCopy.centerY(),
                s.deleteRectCopy.centerX(), s.deleteRectCopy.centerY());
        assertTrue(view.bank.isEmpty());
        assertSame(s, view.removed.get(s.startTime));
    }

    @Test
    public void touchHitsTheTurnedStickerAndEmptySpaceDeselects() {
        StickerView view = editor().stickerView;
        StickerView2 s = view.current;
        turnHandle(view, s, 1, true);
        float cx = s.bitmapRect.centerX(), cy = s.bitmapRect.centerY();
        // The average of the two half-sides lies between them whenever they differ. For example,
        // at 200 by 100 it is 75, which is outside the unturned half-height of 50 but inside the
        // turned one of 100, and the reverse sideways.
        float along = (s.bitmapRect.width() / 2 + s.bitmapRect.height() / 2) / 2;

        // below the centre: outside the unturned frame, inside the turned one
        gesture(view, cx, cy + along, cx + 10, cy + along);
        // The move shows the touch below the centre hit the turned sticker.
        assertEquals(cx + 10, s.bitmapRect.centerX(), 0.01f);
        assertSame(s, view.current);

        // beside the centre: inside the unturned frame, outside the turned one
        touch(view, MotionEvent.ACTION_DOWN, cx + 10 + along, cy);
        assertNull(view.current);
        assertFalse(s.showBorder);
    }

    @Test
    public void cornerHandleKeepsStickerAboveFifteenPercent() {
        StickerView view = editor().stickerView;
        StickerView2 s = view.current;
        float width = s.bitmapRect.width();
        // A 10% target is refused outright: the width stays as it was and is not clamped to a
        // minimum. The 50% drag that follows is applied.
        turnHandle(view, s, 0.1f, false);
        assertEquals(width, s.bitmapRect.width(), 0.01f);
        turnHandle(view, s, 0.5f, false);
        assertEquals(width / 2, s.bitmapRect.width(), 0.5f);
    }

    @Test
    public void topStickerTakesTheTouchWhereStickersOverlap() {
        LogoDesignEditor editor = editor();
        StickerView view = editor.stickerView;
        StickerView2 logo = view.current;
        // what a tap on the shape strip opens; its Done adds the shape over the logo
        editor.showFragment(new BitmapBlendFragment(), R.drawable.shape_circle_01, LogoAssets.resourceTypeShape);
        AppFlow.idle(0);
        editor.findViewById(R.id.btn_done).performClick();
        AppFlow.idle(200);
        StickerView2 shape = view.current;
        RectF logoAt = new RectF(logo.bitmapRect);
        float shapeX = shape.bitmapRect.centerX();

        // A touch where both stickers overlap goes to the shape, the top one, and leaves the logo
        // where it was.
        gesture(view, logoAt.centerX(), logoAt.centerY(), logoAt.centerX() + 20, logoAt.centerY());
        assertEquals(logoAt, logo.bitmapRect);
        assertSame(shape, view.current);
        assertEquals(shapeX + 20, shape.bitmapRect.centerX(), 0.01f);

        // the shape's delete handle over the logo's body removes the shape alone
        gesture(view, shape.bitmapRect.centerX(), shape.bitmapRect.centerY(),
                shape.bitmapRect.centerX() + 40, shape.bitmapRect.centerY() + 60);
        gesture(view, shape.deleteRectCopy.centerX(), shape.deleteRectCopy.centerY(),
                shape.deleteRectCopy.centerX(), shape.deleteRectCopy.centerY());
        assertEquals(1, view.bank.size());
        assertSame(logo, view.bank.values().iterator().next());
        // Draws the remaining sticker onto a bitmap of the view's size; this passes as long as
        // drawing after a delete throws nothing.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
