// Small working replacement for Android-Image-Cropper's CropImageActivity. It shows no crop window:
// on creation it loads the image, takes the centred crop that the request asks for (the largest
// rectangle of the fixed aspect ratio, else the whole image, held within the min/max result size),
// writes it as a PNG in the cache folder and returns its file uri with RESULT_OK (or the error
// with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE), then finishes. The guidelines, crop-button icon and
// icon colour belong to the crop window, which this replacement does not show.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle options = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        CharSequence title = options.getCharSequence(CropImage.OPTION_TITLE);
        if (title != null) {
            setTitle(title);
        }

        Intent result = new Intent();
        try {
            Uri source = options.getParcelable(CropImage.OPTION_SOURCE);
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Failed to load the image: " + source);
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = width;
            int cropHeight = height;
            int aspectX = options.getInt(CropImage.OPTION_ASPECT_X);
            int aspectY = options.getInt(CropImage.OPTION_ASPECT_Y);
            // The crop is chosen here, centred, not by the user in a crop window as in the
            // library: a 4000×3000 image at 1:1 gives a 3000×3000 crop at x 500.
            if (aspectX > 0 && aspectY > 0) {
                if ((long) width * aspectY > (long) height * aspectX) {
                    cropWidth = (int) ((long) height * aspectX / aspectY);
                } else {
                    cropHeight = (int) ((long) width * aspectY / aspectX);
                }
            }
            cropWidth = limit(cropWidth, options.getInt(CropImage.OPTION_MIN_WIDTH),
                    options.getInt(CropImage.OPTION_MAX_WIDTH), width);
            cropHeight = limit(cropHeight, options.getInt(CropImage.OPTION_MIN_HEIGHT),
                    options.getInt(CropImage.OPTION_MAX_HEIGHT), height);

            Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2,
                    (height - cropHeight) / 2, cropWidth, cropHeight);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    /** Holds size within [min, max] (a bound of 0 is unset) and within the image, at least 1 px. */
    private static int limit(int size, int min, int max, int imageSize) {
        if (max > 0) {
            size = Math.min(size, max);
        }
        if (min > 0) {
            size = Math.max(size, min);
        }
        // The library keeps the user's crop window within these bounds; this clamps the computed
        // size: max 2000 on a 3000 px side gives 2000, min 4000 gives 3000.
        return Math.max(1, Math.min(size, imageSize));
    }
}
