/*
 * Exercises the editor's text entry fragment. It covers opening the fragment from an editor
 * button, confirming or cancelling text, the limit on how many texts can be added, editing the
 * selected text, the font spinner, and the in-app keyboard that replaces the system soft input for
 * the second language entry. The helpers fetch the fragment from the editor's frame container
 * after idling, so a null result means the entry screen has closed. Keys are pressed by
 * dispatching touches at a key's centre, so the keyboard view's own touch handling and key
 * listener run as they would for a finger.
 */
package com.quabetec.logotexture.hdlogomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.customKeyboardView.CustomKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import app.fragment.AddTextFragment;
import app.logo.text.TextItemView;

/** The text entry screen, its keyboards, editing and the font spinner. */
@RunWith(RobolectricTestRunner.class)
public class TextEntryTest {

    /**
     * Idling first lets a pending fragment transaction commit. The method then returns whatever
     * fragment occupies R.id.frame, which is null once OK or Cancel has removed it.
     */
    private static AddTextFragment entry(LogoDesignEditor editor) {
        AppFlow.idle(0);
        return (AddTextFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Taps the editor button that opens the text entry screen. */
    private static AddTextFragment open(LogoDesignEditor editor, int button) {
        editor.findViewById(button).performClick();
        return entry(editor);
    }

    private static void tap(AddTextFragment entry, String text, int button) {
        // The text is set directly rather than typed, so neither keyboard is involved.
        entry.editText.setText(text);
        entry.getView().findViewById(button).performClick();
    }

    private static void addText(LogoDesignEditor editor, String text) {
        tap(open(editor, R.id.add_text), text, R.id.btn_ok);
    }

    private static String keys(Keyboard keyboard) {
        StringBuilder labels = new StringBuilder();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Labels are joined with spaces so that two layouts compare as one string.
            labels.append(key.label).append(' ');
        }
        return labels.toString();
    }

    private static String layout(LogoDesignEditor editor, int xml) {
        // Inflates the layout fresh from its XML, as the reference that the shown keyboard must
        // match.
        return keys(new Keyboard(editor, xml));
    }

    /** Touches the key with the given code on the shown keyboard, as a finger would. */
    private static void press(CustomKeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Key coordinates are relative to the content area, so padding is added to land
                // inside the key. For example, a key at x 100 with width 60 and 8 px of left
                // padding is touched at 8 + 100 + 30 = 138.
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                AppFlow.idle(100);
                return;
            }
        }
        // Reached only when the shown layout has no key with that code, for example after a switch
        // to the wrong layout.
        throw new AssertionError("no key " + code);
    }

    @Test
    public void addTextOkEmptyAndCancel() {
        LogoDesignEditor editor = AppFlow.editor();
        AddTextFragment entry = open(editor, R.id.add_text);
        tap(entry, "", R.id.btn_ok);
        assertEquals(editor.getString(R.string.logo_empty_fieled), ShadowToast.getTextOfLatestToast());
        // An empty text shows the empty-field toast and keeps the same fragment open.
        assertSame(entry, entry(editor));

        tap(entry, "Logo", R.id.btn_ok);
        assertNull(entry(editor));
        assertEquals(1, editor.views.frameLayout.getChildCount());
        TextItemView item = (TextItemView) editor.views.frameLayout.getChildAt(0);
        assertEquals("Logo", item.getText());
        // the spinner's first font, "Action logo"
        assertEquals("logo_font_06.otf", item.getCurrentTextFontPath());
        assertSame(editor.views.fontMap.get("Action logo").getTypeface(), item.getCurrentTextFont());
        assertEquals(View.VISIBLE, editor.logoTxtBtnLayout.getVisibility());

        // Cancel closes the entry screen without adding a second item.
        tap(open(editor, R.id.add_text), "Other", R.id.btn_cancel);
        assertNull(entry(editor));
        assertEquals(1, editor.views.frameLayout.getChildCount());
    }

    @Test
    public void secondKeyboardEntryShowsCustomKeyboard() {
        LogoDesignEditor editor = AppFlow.editor();
        AddTextFragment entry = open(editor, R.id.add_text);
        ShadowInputMethodManager input = shadowOf(editor.getSystemService(InputMethodManager.class));
        CustomKeyboardView keyboard = entry.keyboardView;
        assertEquals(View.GONE, keyboard.getVisibility());
        // The custom keyboard starts hidden, with the system soft input showing.
        assertTrue(input.isSoftInputVisible());

        // Spinner position 1 must show the custom keyboard and hide the system input; the idle
        // gives the switch time to finish.
        entry.switchLang.setSelection(1);
        AppFlow.idle(1000);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertFalse(input.isSoftInputVisible());
        assertEquals(layout(editor, R.xml.arabic_layout_01), keys(keyboard.getKeyboard()));
        press(keyboard, 1576);
        press(keyboard, 32);
        assertEquals("\u0628 ", entry.editText.getText().toString());
        // Code -114 must move from the first layout to the second.
        press(keyboard, -114);
        assertEquals(layout(editor, R.xml.arabic_layout_02), keys(keyboard.getKeyboard()));

        // Position 2 brings back the system input and hides the custom keyboard.
        entry.switchLang.setSelection(2);
        AppFlow.idle(0);
        assertEquals(View.GONE, keyboard.getVisibility());
        assertTrue(input.isSoftInputVisible());
    }

    @Test
    public void keyboardCodesSwitchLayoutsDeleteAndInsertAtCursor() {
        LogoDesignEditor editor = AppFlow.editor();
        AddTextFragment entry = open(editor, R.id.add_text);
        entry.switchLang.setSelection(1);
        AppFlow.idle(1000);
        CustomKeyboardView keyboard = entry.keyboardView;
        // Each pair is a key code and the layout it must lead to. Starting from layout 01, the
        // codes go to 03, then 02, then 01, then 03 again, then 01. Each code must exist on the
        // layout shown at that moment, or press throws.
        int[][] switches = {{-112, R.xml.arabic_layout_03}, {-110, R.xml.arabic_layout_02},
                {-113, R.xml.arabic_layout_01}, {-112, R.xml.arabic_layout_03}, {-111, R.xml.arabic_layout_01}};
        for (int[] code : switches) {
            press(keyboard, code[0]);
            assertEquals("code " + code[0], layout(editor, code[1]), keys(keyboard.getKeyboard()));
        }

        entry.editText.setText("abc");
        // With the cursor after "a", the new character must be inserted at the cursor, not at the
        // end, and the cursor must move past it to position 2.
        entry.editText.setSelection(1);
        press(keyboard, 1576);
        assertEquals("a\u0628bc", entry.editText.getText().toString());
        assertEquals(2, entry.editText.getSelectionEnd());
        // Code 67 removes the character before the cursor, which restores "abc".
        press(keyboard, 67);
        assertEquals("abc", entry.editText.getText().toString());
    }

    @Test
    public void twentySixthTextShowsTooLargeError() {
        LogoDesignEditor editor = AppFlow.editor();
        // Twenty-five texts are added first. The 26th OK must show the too-large error, keep the
        // entry screen open and add nothing.
        for (int i = 0; i < 25; i++) {
            addText(editor, "T" + i);
        }
        AddTextFragment entry = open(editor, R.id.add_text);
        tap(entry, "T25", R.id.btn_ok);
        assertEquals(editor.getString(R.string.error_text_too_large), ShadowToast.getTextOfLatestToast());
        assertSame(entry, entry(editor));
        assertEquals(25, editor.views.frameLayout.getChildCount());
    }

    @Test
    public void editTextReplacesSelectedText() {
        LogoDesignEditor editor = AppFlow.editor();
        addText(editor, "One");
        addText(editor, "Two");
        // Edit opens with the selected text, which is the last one added, at index 1.
        AddTextFragment entry = open(editor, R.id.btn_txt_edit);
        assertEquals("Two", entry.editText.getText().toString());
        tap(entry, "New", R.id.btn_ok);
        assertNull(entry(editor));
        // Both the view and the textContents list change at index 1, while index 0 keeps its text.
        assertEquals("New", editor.textViews[1].getText());
        assertEquals("New", editor.textContents.get(1));
        assertEquals("One", editor.textViews[0].getText());
        assertEquals(2, editor.views.frameLayout.getChildCount());
    }

    @Test
    public void fontSpinnerListsSortedFontsAndSetsSelectedFont() {
        LogoDesignEditor editor = AppFlow.editor();
        addText(editor, "Logo");
        SpinnerAdapter fonts = editor.views.fontSpinner.getAdapter();
        assertEquals(42, fonts.getCount());
        for (int i = 1; i < fonts.getCount(); i++) {
            // A strictly ascending order also rules out duplicate names.
            assertTrue(((String) fonts.getItem(i - 1)).compareTo((String) fonts.getItem(i)) < 0);
        }
        // The test relies on fontNames and the adapter sharing one order, so Style1's index is
        // also its spinner position.
        int style1 = editor.views.fontNames.indexOf("Style1");
        TextView row = fonts.getView(style1, null, editor.views.fontSpinner).findViewById(R.id.font_item_text);
        assertEquals("Style1", row.getText().toString());

        editor.views.fontSpinner.setSelection(style1);
        AppFlow.idle(0);
        // The chosen font is applied to the editor's selected item, and the spinner row shares the
        // same Typeface object.
        TextItemView item = editor.textViews[editor.selectedIndex];
        assertEquals("logo_font_01.ttf", item.getCurrentTextFontPath());
        assertSame(editor.views.fontMap.get("Style1").getTypeface(), item.getCurrentTextFont());
        assertSame(item.getCurrentTextFont(), row.getTypeface());
    }
}
