/*
 * Robolectric tests that drive the logo editor's text bar as a finger would. Each test gets an
 * editor from AppFlow.editor(), adds a text with TextItemTest.addText, opens a panel through its
 * bar button, and then taps, slides or clicks that panel's widgets. A touch is a real DOWN/UP
 * pair, sent either straight to a widget or through the window's decor view, and is always
 * followed by AppFlow.idle(600). Results are read back from the TextItemView's paints and fields
 * and from the panels' value labels, with Robolectric's ShadowPaint supplying the shadow offsets
 * and colour. open() asserts that a panel is visible before its widgets are touched.
 */
package com.quabetec.logotexture.hdlogomaker;

import static com.quabetec.logotexture.hdlogomaker.TextItemTest.addText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPaint;

import app.logo.text.TextItemView;

/** The text bar's colour, background, shadow and stroke panels, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class TextPanelsTest {

    /** A finger tapped on a panel widget at (x, y). */
    private static void tap(View widget, float x, float y) {
        // Both events share one down time and one point, so the widget sees a tap with no
        // movement, and the UP comes 50 ms after the DOWN.
        long t = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Every tap helper ends here, so an assertion that follows a tap runs only after
        // AppFlow.idle(600).
        AppFlow.idle(600);
    }

    /** Taps a slider of the background panel where it reads value (0-100); its thumb insets 10 dp. */
    private static void slide(LogoDesignEditor editor, int id, float value) {
        View slider = editor.findViewById(id);
        float inset = 10 * slider.getResources().getDisplayMetrics().density;
        // Maps value onto the track between the two insets, taking the slider to have no
        // horizontal padding. At density 2 and a width of 400 px, the inset is 20, so value 50
        // lands at 20 + 0.5 * 360 = 200, the middle. The position stays fractional, so 33.6 lands
        // between whole values.
        tap(slider, inset + value / 100 * (slider.getWidth() - 2 * inset), slider.getHeight() / 2f);
    }

    /** Taps the middle of a bar or strip: half way round the hues, cyan. */
    private static void tapMiddle(LogoDesignEditor editor, int id) {
        View bar = editor.findViewById(id);
        // Halving both coordinates makes this work for the horizontal bars and the vertical strip
        // alike.
        tap(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
    }

    /** A finger tapped on the screen where the widget's middle is, through the editor's window. */
    private static void tapOnScreen(LogoDesignEditor editor, int id) {
        View widget = editor.findViewById(id);
        int[] at = new int[2];
        widget.getLocationInWindow(at);
        // getLocationInWindow gives the widget's offset in window coordinates, which are also the
        // decor view's own. Sending the tap to the decor view lets the view hierarchy decide which
        // view gets it, so a panel lying over the widget, or a hidden widget, changes the outcome.
        tap(editor.getWindow().getDecorView(), at[0] + widget.getWidth() / 2f, at[1] + widget.getHeight() / 2f);
    }

    private static void open(LogoDesignEditor editor, int button, int panel) {
        editor.findViewById(button).performClick();
        AppFlow.idle(600);
        // Each test relies on this check: the button click must leave its panel VISIBLE before any
        // of its widgets are touched.
        assertEquals(View.VISIBLE, editor.findViewById(panel).getVisibility());
    }

    /** Robolectric's paint keeps colour and alpha apart. */
    private static void assertPaint(Paint paint, int color, int alpha) {
        assertEquals(color, paint.getColor());
        assertEquals(alpha, paint.getAlpha());
    }

    private static String label(LogoDesignEditor editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void colourBarColoursTheSelectedText() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView text = addText(editor, "Logo");
        open(editor, R.id.btn_txt_color, R.id.text_color_layout);
        View bar = editor.findViewById(R.id.text_color_picker);
        // A third of the way along a full turn of hues is hue 120, pure green. getText_fill gives
        // it back as the six hex digits 00FF00, with no leading hash.
        tap(bar, bar.getWidth() / 3f, bar.getHeight() / 2f);
        assertEquals(Color.GREEN, text.textPaint.getColor());
        assertEquals("00FF00", text.getText_fill());
    }

    @Test
    public void backgroundPanelSetsColourTransparencyAndCorners() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView text = addText(editor, "Logo");
        open(editor, R.id.btn_txt_back, R.id.text_bg_color_layout);
        tapMiddle(editor, R.id.txt_bg_color_picker);
        assertTrue(text.bgColorEnabled);
        assertPaint(text.bgPaint, Color.CYAN, 255);

        // 33.6 must be rounded to 34 for both the label and the alpha; truncating it would give 33
        // and an alpha of 171.
        slide(editor, R.id.logo_seekbar_txt_trans, 33.6f);
        assertEquals(169, text.bgPaint.getAlpha()); // 255 - 34 * 255 / 100
        assertEquals("34", label(editor, R.id.tv_trans_value));

        // bgRadiusX and the label take the rounded 13, while getCurrentTextBgRad() keeps the
        // slider's raw 12.6.
        slide(editor, R.id.logo_seekbar_txt_bg_corners, 12.6f);
        assertEquals(13f, text.bgRadiusX, 0);
        assertEquals(12.6f, text.getCurrentTextBgRad(), 1e-3);
        assertEquals("13", label(editor, R.id.tv_bg_corner_value));
        // Moving the corners slider must not reset the colour or the transparency set earlier.
        assertPaint(text.bgPaint, Color.CYAN, 169);
    }

    @Test
    public void shadowArrowsMoveItByTwoPixelsAndThePickerColoursIt() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView text = addText(editor, "Logo");
        open(editor, R.id.btn_txt_shadow, R.id.text_shadow_layout);
        // Each arrow moves the offset 2 px. Right twice and left once leave dx at +2; down once
        // and up twice leave dy at -2, so down adds to y and up takes away from it.
        for (int id : new int[]{R.id.shadow_right, R.id.shadow_right, R.id.shadow_left, R.id.shadow_down,
                R.id.shadow_up, R.id.shadow_up}) {
            editor.findViewById(id).performClick();
        }
        tapMiddle(editor, R.id.shadow_color_picker);
        // The offsets and colour are read through Robolectric's ShadowPaint, which records what
        // setShadowLayer was given.
        ShadowPaint paint = shadowOf(text.textPaint);
        assertEquals(2f, paint.getShadowDx(), 0);
        assertEquals(-2f, paint.getShadowDy(), 0);
        assertEquals(Color.CYAN, paint.getShadowColor());
        // shadow_ok must close the shadow panel.
        editor.findViewById(R.id.shadow_ok).performClick();
        AppFlow.idle(600);
        assertEquals(View.GONE, editor.textShadowLayout.getVisibility());
    }

    @Test
    public void strokePickerOutlinesTheSelectedText() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView text = addText(editor, "Logo");
        open(editor, R.id.btn_txt_color, R.id.text_color_layout);
        tapMiddle(editor, R.id.stroke_color_picker);
        assertTrue(text.strokeEnabled);
        Paint stroke = text.getCurrentStrokePaint();
        assertEquals(Color.CYAN, stroke.getColor());
        assertEquals(Paint.Style.STROKE, stroke.getStyle());
        // The stroke paint must share the text paint's size, or the outline would not line up with
        // the letters.
        assertEquals(text.textPaint.getTextSize(), stroke.getTextSize(), 0);
    }

    @Test
    public void backgroundSettingsStayWithTheirTextAndCarryOver() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView first = addText(editor, "One");
        open(editor, R.id.btn_txt_back, R.id.text_bg_color_layout);
        // Transparency 50 gives an alpha of 255 - 50 * 255 / 100 = 128 in integer steps, and it
        // must still apply when the colour is picked afterwards.
        slide(editor, R.id.logo_seekbar_txt_trans, 50); // before any background colour
        tapMiddle(editor, R.id.txt_bg_color_picker);
        assertPaint(first.bgPaint, Color.CYAN, 128);

        TextItemView second = addText(editor, "Two");
        open(editor, R.id.btn_txt_back, R.id.text_bg_color_layout);
        slide(editor, R.id.logo_seekbar_txt_bg_corners, 20);
        // The second text keeps its own background settings: its corner radius of 20 is stored on
        // it alone and its paint stays opaque red, while the first text keeps radius 0 and cyan at
        // alpha 128.
        assertEquals(20, second.bgColorRadius);
        assertPaint(second.bgPaint, Color.RED, 255);
        assertEquals(0f, first.bgRadiusX, 0);
        assertPaint(first.bgPaint, Color.CYAN, 128);
    }

    @Test
    public void shadowStopsShortOf30PxAndPanelsShutEachOther() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView text = addText(editor, "Logo");
        open(editor, R.id.btn_txt_color, R.id.text_color_layout);
        // Opening the shadow panel must shut the colour panel, just as opening the background
        // panel later shuts the shadow panel.
        open(editor, R.id.btn_txt_shadow, R.id.text_shadow_layout);
        assertEquals(View.GONE, editor.textColorLayout.getVisibility());
        // Sixteen 2 px steps would reach 32. The expected 28 is fourteen steps, so every step that
        // would bring the offset to 30 or more is refused.
        for (int i = 0; i < 16; i++) {
            editor.findViewById(R.id.shadow_down).performClick();
        }
        assertEquals(28f, text.getShadowDy(), 0);
        assertEquals(28f, shadowOf(text.textPaint).getShadowDy(), 0);
        open(editor, R.id.btn_txt_back, R.id.text_bg_color_layout);
        assertEquals(View.GONE, editor.textShadowLayout.getVisibility());
    }

    @Test
    public void closedPanelsAndTheHiddenTextBarTakeNoTouches() {
        LogoDesignEditor editor = AppFlow.editor();
        TextItemView text = addText(editor, "Logo");
        Button colour = editor.findViewById(R.id.btn_txt_color);
        assertNotEquals(Color.WHITE, colour.getCurrentTextColor()); // readable on the white bar
        // Opening the three panels in turn must leave the background and shadow panels shut, so
        // the screen tap below may reach only the colour bar.
        open(editor, R.id.btn_txt_back, R.id.text_bg_color_layout);
        open(editor, R.id.btn_txt_shadow, R.id.text_shadow_layout);
        open(editor, R.id.btn_txt_color, R.id.text_color_layout);
        tapOnScreen(editor, R.id.text_color_picker);
        // The colour bar's middle gives cyan. The transparency label and the shadow offset, both
        // still 0, show that the shut background and shadow panels took no part in the touch.
        assertEquals(Color.CYAN, text.textPaint.getColor());
        assertEquals("0", label(editor, R.id.tv_trans_value));
        assertEquals(0f, text.getShadowDy(), 0);

        colour.performClick();
        RectF box = TextItemTest.box(text);
        TextItemTest.touch(editor, box.left, box.top, box.left, box.top); // delete handle
        // With the text deleted the text bar is hidden, so a tap aimed where its background button
        // sat must not open the background panel.
        tapOnScreen(editor, R.id.btn_txt_back);
        assertEquals(View.GONE, editor.textBgColorLayout.getVisibility());
    }
}
