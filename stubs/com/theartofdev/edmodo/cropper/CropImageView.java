// Small working replacement for Android-Image-Cropper's CropImageView: only its Guidelines option,
// which the crop builder takes.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** When the crop window's guidelines are shown. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
