package com.quabetec.logotexture.hdlogomaker.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.io.File;

/**
 * Static keys, a shared bitmap and loaders for fonts in the assets folder. Static fields live as
 * long as the process, not any one screen.
 */
public class LogoAssets2 {
    public static String adsFbKey = "ads_fb";
    public static String imagePathKey = "image_path";
    public static String imagePositionKey = "image_position";
    /**
     * selectedMode starts at 0, which equals neither modeSingle nor modeTriple until something
     * assigns it.
     */
    public static int modeSingle = 1;
    public static int modeTriple = 3;
    public static String resourceIdKey = "resource_id";
    public static int selectedMode;
    /**
     * Holds a reference, not a copy: the setter stores the caller's Bitmap object itself, and it
     * stays reachable until replaced with another value or null.
     */
    public static Bitmap sharedBitmap;

    public static Bitmap getSharedBitmap() {
        return sharedBitmap;
    }

    public static void setSharedBitmap(Bitmap bitmap) {
        sharedBitmap = bitmap;
    }

    /**
     * Each loader builds a new Typeface on every call, with no caching. Typeface.createFromAsset
     * throws a RuntimeException when the named file is absent, so names and extensions must match
     * the assets exactly.
     */
    public static Typeface logoFont01(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_01.ttf");
    }

    public static Typeface logoFont02(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_02.ttf");
    }

    public static Typeface logoFont03(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_03.ttf");
    }

    public static Typeface logoFont04(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_04.ttf");
    }

    public static Typeface logoFont05(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_05.ttf");
    }

    public static Typeface logoFont06(Context context) {
        // This loader, logoFont11 and logoFont18 read .otf files; the other numbered loaders read
        // .ttf.
        return Typeface.createFromAsset(context.getAssets(), "logo_font_06.otf");
    }

    public static Typeface logoFont07(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_07.ttf");
    }

    public static Typeface logoFont08(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_08.ttf");
    }

    public static Typeface logoFont09(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_09.ttf");
    }

    public static Typeface logoFont10(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_10.ttf");
    }

    public static Typeface logoFont11(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_11.otf");
    }

    public static Typeface logoFont12(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_12.ttf");
    }

    public static Typeface logoFont13(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_13.ttf");
    }

    public static Typeface logoFont14(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_14.ttf");
    }

    public static Typeface logoFont15(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_15.ttf");
    }

    public static Typeface logoFont16(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_16.ttf");
    }

    public static Typeface logoFont17(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_17.ttf");
    }

    public static Typeface logoFont18(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_18.otf");
    }

    public static Typeface logoFont19(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_19.ttf");
    }

    public static Typeface logoFont20(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_20.ttf");
    }

    public static Typeface logoFont21(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_21.ttf");
    }

    public static Typeface logoFont22(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_22.ttf");
    }

    /**
     * Loads the same file as logoFont22, so both return equivalent typefaces.
     */
    public static Typeface logoFont22Alt(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_22.ttf");
    }

    public static Typeface logoFont23(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_23.ttf");
    }

    public static Typeface logoFont24(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_24.ttf");
    }

    public static Typeface logoFont25(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_25.ttf");
    }

    public static Typeface logoFont26(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_26.ttf");
    }

    public static Typeface logoFont27(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_27.ttf");
    }

    public static Typeface logoFont28(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_28.ttf");
    }

    public static Typeface logoFont29(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_29.ttf");
    }

    public static Typeface logoFont30(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_30.ttf");
    }

    public static Typeface logoFont32(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_32.ttf");
    }

    public static Typeface logoFont33(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_33.ttf");
    }

    public static Typeface logoFont34(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_34.ttf");
    }

    public static Typeface logoFont35(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_35.ttf");
    }

    public static Typeface logoFont36(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "logo_font_36.ttf");
    }

    public static Typeface abeezFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "abeezreg.otf");
    }

    public static Typeface arabicFont1(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "arabic_new_font_1.ttf");
    }

    /**
     * Loads the same file as arabicFont1, so both return equivalent typefaces.
     */
    public static Typeface arabicFont1Alt(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "arabic_new_font_1.ttf");
    }

    public static Typeface indonesianFont1(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "indonesian_font_new_1.ttf");
    }

    public static Typeface indonesianFont2(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "indonesian_font_new_2.ttf");
    }

    public static Typeface indonesianFont3(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "indonesian_font_new_3.ttf");
    }

    public static String resourceTypeKey = "resource_type";

    /**
     * File.delete removes a directory only when it is empty.
     */
    public static void deleteFile(Context context, File file) {
        context.getContentResolver();
        file.delete();
    }

}
