/*
 * Two small helpers for the custom keyboard. isLanguageSupported measures glyph coverage with a
 * default Paint, character by character, and stops at the first missing glyph. showNotice shows a
 * dialog with a title, a message and one OK button.
 */
package com.quabetec.logotexture.hdlogomaker.customKeyboardView;

import android.content.Context;
import android.graphics.Paint;

import androidx.appcompat.app.AlertDialog;

import com.quabetec.logotexture.hdlogomaker.R;

public class KeyboardLanguageHelper {

    /**
     * A language is supported when the device has a glyph for every character of the given text
     * in that language, so the custom keyboard's keys can be drawn. Whitespace is not checked.
     */
    public static boolean isLanguageSupported(Context context, String text) {
        Paint paint = new Paint();
        // Steps through the text by code point, so a character stored as two chars is tested as
        // one glyph; empty or all-whitespace text counts as supported.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!Character.isWhitespace(codePoint)
                    && !paint.hasGlyph(new String(Character.toChars(codePoint)))) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    public static void showNotice(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
