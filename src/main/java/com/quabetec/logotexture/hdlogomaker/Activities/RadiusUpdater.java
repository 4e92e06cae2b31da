package com.quabetec.logotexture.hdlogomaker.Activities;

import app.logo.text.TextItemView;

// Applies a new background corner radius to the selected text item and shows the value.
class RadiusUpdater implements Runnable {
    final LogoDesignEditor editor;
    final Number value;

    RadiusUpdater(LogoDesignEditor editor, Number value) {
        this.editor = editor;
        this.value = value;
    }

    @Override
    public void run() {
        // value must be a Float, because any other Number type makes the cast throw
        // ClassCastException. selectedIndex must index textViews. The stored radius is rounded, so
        // 12.6 becomes 13.
        editor.textViews[editor.selectedIndex].bgColorRadius = Math.round(((Float) value).floatValue());
        TextItemView selectedText = editor.textViews[editor.selectedIndex];
        // setCurrentTextBgRad below gets the unrounded value, for example 12.6.
        selectedText.setBgColor(selectedText.fillColor, selectedText.bgColorRadius, selectedText.alpha);
        editor.textViews[editor.selectedIndex].setCurrentTextBgRad(((Float) value).floatValue());
        editor.tvBgCornerValue.setText(String.valueOf(Math.round(((Float) value).floatValue())));
    }
}
