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
        LogoDesignEditor layoutEditor = editor;
        TextItemView textLogoView = layoutEditor.textViews[layoutEditor.selectedIndex];
        LogoDesignEditor layoutEditor2 = editor;
        TextItemView labelView4 = layoutEditor2.textViews[layoutEditor2.selectedIndex];
        LogoDesignEditor labelView = editor;
        TextItemView labelView2 = labelView.textViews[labelView.selectedIndex];
        // Fill colour, the just-rounded radius and alpha all come from the same selected view.
        // setCurrentTextBgRad below gets the unrounded value, for example 12.6.
        textLogoView.setBgColor(labelView4.fillColor, labelView2.bgColorRadius, labelView2.alpha);
        editor.textViews[editor.selectedIndex].setCurrentTextBgRad(((Float) value).floatValue());
        editor.tvBgCornerValue.setText(String.valueOf(Math.round(((Float) value).floatValue())));
    }
}
