package com.quabetec.logotexture.hdlogomaker.TextArtUtill;

import android.graphics.Typeface;

/**
 * Holds a typeface together with the text to render in it.
 */
public class TypefaceTextItem {

    private Typeface typeface;
    private String text;

    public TypefaceTextItem(Typeface typeface, String text) {
        this.typeface = typeface;
        this.text = text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getText() {
        return text;
    }
}
