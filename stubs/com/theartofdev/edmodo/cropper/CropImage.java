// Small working replacement for Android-Image-Cropper's CropImage: builds the request that starts
// CropImageActivity for an image uri, and reads back the cropped image's uri (or the error) from
// the result Intent.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String CROP_IMAGE_EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    static final String OPTION_SOURCE = "source";
    static final String OPTION_TITLE = "title";
    static final String OPTION_CROP_ICON = "cropIcon";
    static final String OPTION_ICON_COLOR = "iconColor";
    static final String OPTION_ASPECT_X = "aspectX";
    static final String OPTION_ASPECT_Y = "aspectY";
    static final String OPTION_GUIDELINES = "guidelines";
    static final String OPTION_MIN_WIDTH = "minWidth";
    static final String OPTION_MIN_HEIGHT = "minHeight";
    static final String OPTION_MAX_WIDTH = "maxWidth";
    static final String OPTION_MAX_HEIGHT = "maxHeight";

    private CropImage() {
    }

    /** Starts a crop request for the image at uri. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result that CropImageActivity put into data. */
    public static ActivityResult getActivityResult(Intent data) {
        // data must not be null, as its getters are called directly; the library returns null for
        // a null Intent.
        return new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_RESULT_ERROR));
    }

    /** Collects the crop options and starts CropImageActivity with them. */
    public static final class ActivityBuilder {

        private final Bundle options = new Bundle();

        private ActivityBuilder(Uri source) {
            options.putParcelable(OPTION_SOURCE, source);
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            options.putCharSequence(OPTION_TITLE, title);
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int drawableResource) {
            options.putInt(OPTION_CROP_ICON, drawableResource);
            return this;
        }

        public ActivityBuilder setActivityMenuIconColor(int color) {
            options.putInt(OPTION_ICON_COLOR, color);
            return this;
        }

        /** Fixes the crop to aspectRatioX:aspectRatioY. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            // Stored unchecked; the library rejects a ratio value of 0 or less when the request
            // starts, while CropImageActivity ignores the ratio unless both values exceed 0.
            options.putInt(OPTION_ASPECT_X, aspectRatioX);
            options.putInt(OPTION_ASPECT_Y, aspectRatioY);
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.putSerializable(OPTION_GUIDELINES, guidelines);
            return this;
        }

        /** The largest crop, in pixels of the source image. */
        public ActivityBuilder setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
            options.putInt(OPTION_MAX_WIDTH, maxCropResultWidth);
            options.putInt(OPTION_MAX_HEIGHT, maxCropResultHeight);
            return this;
        }

        /** The smallest crop, in pixels of the source image. */
        public ActivityBuilder setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
            options.putInt(OPTION_MIN_WIDTH, minCropResultWidth);
            options.putInt(OPTION_MIN_HEIGHT, minCropResultHeight);
            return this;
        }

        /** Starts CropImageActivity; its result comes back with CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, options);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** The cropped image's uri, or the error that stopped the crop. */
    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
