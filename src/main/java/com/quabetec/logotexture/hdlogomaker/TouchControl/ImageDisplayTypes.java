/*
 * Holds the DisplayType choice that ImageViewTouch reads when it builds its matrix; NONE is that
 * view's default.
 */
package com.quabetec.logotexture.hdlogomaker.TouchControl;

/**
 * How ImageViewTouch places its bitmap in the view.
 */
public class ImageDisplayTypes {

    public enum DisplayType {
        /** The bitmap is drawn at its own size from the view's top left corner. */
        NONE,
        /** The bitmap is scaled to fit the view, keeping its aspect ratio, and centred. */
        FIT_TO_SCREEN
    }
}
