package com.quabetec.logotexture.hdlogomaker.TextArtUtill;

import android.graphics.Typeface;

/**
 * Holds a typeface together with the asset file it is loaded from.
 */
public class TypefaceTextItem {

    private Typeface typeface;
    private String fontPath;

    public TypefaceTextItem(Typeface typeface, String fontPath) {
        this.typeface = typeface;
        this.fontPath = fontPath;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getFontPath() {
        return fontPath;
    }
}
