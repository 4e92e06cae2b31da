/*
 * Static map, shared process-wide, from a sticker's start time to its bitmap.
 */
package com.quabetec.logotexture.hdlogomaker.StickerViewUtil;

import android.graphics.Bitmap;

import java.util.HashMap;

public class StickerBitmapCache {

    public static HashMap<Long, Bitmap> bitmapCache = new HashMap<>();

}
