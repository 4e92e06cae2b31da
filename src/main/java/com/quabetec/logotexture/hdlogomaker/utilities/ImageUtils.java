/*
 * Writes bitmaps to disk as lossless PNG files and reports success or failure as a Boolean instead
 * of throwing.
 */
package com.quabetec.logotexture.hdlogomaker.utilities;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Writes the bitmap as a PNG to path, creating missing parent folders. TRUE once the file is
     * written, FALSE when writing fails.
     */
    public static Boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // If mkdirs could not create the folder, opening the stream throws FileNotFoundException,
        // an IOException, which also returns FALSE. A false result from compress itself is passed
        // through unchanged.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ImageUtils", "saveBitmap: " + path, e);
            return Boolean.FALSE;
        }
    }
}
