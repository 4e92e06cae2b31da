/*
 * Gathers process-wide values for the logo editor: three dialogs, twenty-five tables of drawable
 * IDs, key and mode values, one bitmap slot and font loaders that each read one asset file. Dialog
 * text is read from the editor's resources when a dialog is built, but button handlers look up
 * LogoAssets.dialog and the editor instance only when they run. The tables and keys are public,
 * non-final fields with no accessor, so any write to them reaches every later reader. The bitmap
 * slot goes through a getter and setter that hold one reference. Each font loader builds a new
 * Typeface on every call.
 */
package com.quabetec.logotexture.hdlogomaker.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.Activities.MyLogosAlbum;
import com.quabetec.logotexture.hdlogomaker.R;

import java.io.File;

/**
 * Static holder for the editor's confirmation dialogs, for the drawable ID tables used by the
 * logo and shape pickers, and for the keys, the shared bitmap and the loaders for fonts in the
 * assets folder. Static fields live as long as the process, not any one screen. Every dialog
 * takes its context, strings and actions from LogoDesignEditor.getInstance(), and looks that
 * instance up again when a button is pressed.
 */
public class LogoAssets {

    /**
     * Holds whichever exit or save dialog was created last; showPermissionDialog never writes it.
     * The No and Yes handlers of those two dialogs read this field when they run, so they dismiss
     * the dialog stored most recently.
     */
    static AlertDialog dialog;

    /**
     * Unlike the other two dialogs, this one uses the AppCompatAlertDialogStyle theme and is shown
     * straight from the builder, so LogoAssets.dialog is left as it was.
     */
    public static void showPermissionDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(LogoDesignEditor.getInstance(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_permissions);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // OK passes the current editor instance to its own requestAppPermissions. Cancel
                // has a null listener, so it only closes the dialog through AlertDialog's default
                // button handling.
                LogoDesignEditor.getInstance().requestAppPermissions(LogoDesignEditor.getInstance());
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * All four strings are read from the editor's resources once, when the dialog is built, and
     * are not refreshed while it stays open.
     */
    public static void showExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(LogoDesignEditor.getInstance());
        builder.setTitle(LogoDesignEditor.getInstance().getResources().getString(R.string.exit_dialog_title));
        builder.setMessage( LogoDesignEditor.getInstance().getResources().getString(R.string.exit_dialog_message_save));
        builder.setPositiveButton(LogoDesignEditor.getInstance().getResources().getString(R.string.exit_dialog_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                LogoAssets.dialog.dismiss();
                // The dialog is dismissed before finish(), so it is closed while its host activity
                // is still running; finish() acts on whichever editor instance is current at click
                // time.
                LogoDesignEditor.getInstance().finish();
            }
        });
        builder.setNegativeButton(LogoDesignEditor.getInstance().getResources().getString(R.string.exit_dialog_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog and leaves the editor running.
                LogoAssets.dialog.dismiss();
            }
        });
        // The dialog is created rather than shown from the builder so that the instance is stored
        // in the field before its buttons can be pressed.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Yes dismisses the dialog and opens MyLogosAlbum after a delay; No only dismisses, and the
     * user stays in the editor.
     */
    public static void showSaveDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(LogoDesignEditor.getInstance());
        builder.setTitle(LogoDesignEditor.getInstance().getResources().getString(R.string.logo_txt_save_title));
        builder.setMessage( LogoDesignEditor.getInstance().getResources().getString(R.string.logo_txt_save_message));
        builder.setPositiveButton(LogoDesignEditor.getInstance().getResources().getString(R.string.logo_txt_yes_go), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                LogoAssets.dialog.dismiss();
                // The Handler is bound to the main looper, so the Runnable always runs on the UI
                // thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getInstance() is called inside run(), 500 ms after the click, so the
                        // Intent is built from whichever editor instance is current then. The
                        // editor is not finished here.
                        LogoDesignEditor.getInstance().startActivity(new Intent(LogoDesignEditor.getInstance(), MyLogosAlbum.class));
                    }
                },500);
            }
        });
        builder.setNegativeButton(LogoDesignEditor.getInstance().getResources().getString(R.string.logo_txt_no_stay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LogoAssets.dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Twenty art logos, logo_art_01 to logo_art_20, at indexes 0 to 19; the array order is the
     * only order these entries have, so index i holds number i + 1.
     */
    public static int[] artLogos = {
            R.drawable.logo_art_01, R.drawable.logo_art_02, R.drawable.logo_art_03,
            R.drawable.logo_art_04, R.drawable.logo_art_05, R.drawable.logo_art_06,
            R.drawable.logo_art_07, R.drawable.logo_art_08, R.drawable.logo_art_09,
            R.drawable.logo_art_10, R.drawable.logo_art_11, R.drawable.logo_art_12,
            R.drawable.logo_art_13, R.drawable.logo_art_14, R.drawable.logo_art_15,
            R.drawable.logo_art_16, R.drawable.logo_art_17, R.drawable.logo_art_18,
            R.drawable.logo_art_19, R.drawable.logo_art_20
    };
    /**
     * Seventeen beauty logos at indexes 0 to 16. An index that is valid in a twenty-entry table
     * such as artLogos, for example 18, is out of range here.
     */
    public static int[] beautyLogos = {
            R.drawable.logo_beauty_01, R.drawable.logo_beauty_02, R.drawable.logo_beauty_03,
            R.drawable.logo_beauty_04, R.drawable.logo_beauty_05, R.drawable.logo_beauty_06,
            R.drawable.logo_beauty_07, R.drawable.logo_beauty_08, R.drawable.logo_beauty_09,
            R.drawable.logo_beauty_10, R.drawable.logo_beauty_11, R.drawable.logo_beauty_12,
            R.drawable.logo_beauty_13, R.drawable.logo_beauty_14, R.drawable.logo_beauty_15,
            R.drawable.logo_beauty_16, R.drawable.logo_beauty_17
    };
    /**
     * Twenty business logos, logo_buss_01 to logo_buss_20, in name order; for example, index 4
     * holds logo_buss_05.
     */
    public static int[] businessLogos = {
            R.drawable.logo_buss_01, R.drawable.logo_buss_02, R.drawable.logo_buss_03,
            R.drawable.logo_buss_04, R.drawable.logo_buss_05, R.drawable.logo_buss_06,
            R.drawable.logo_buss_07, R.drawable.logo_buss_08, R.drawable.logo_buss_09,
            R.drawable.logo_buss_10, R.drawable.logo_buss_11, R.drawable.logo_buss_12,
            R.drawable.logo_buss_13, R.drawable.logo_buss_14, R.drawable.logo_buss_15,
            R.drawable.logo_buss_16, R.drawable.logo_buss_17, R.drawable.logo_buss_18,
            R.drawable.logo_buss_19, R.drawable.logo_buss_20
    };
    /**
     * Eighteen construction logos in name order, at indexes 0 to 17.
     */
    public static int[] constructionLogos = {
            R.drawable.logo_construction_01, R.drawable.logo_construction_02, R.drawable.logo_construction_03,
            R.drawable.logo_construction_04, R.drawable.logo_construction_05, R.drawable.logo_construction_06,
            R.drawable.logo_construction_07, R.drawable.logo_construction_08, R.drawable.logo_construction_09,
            R.drawable.logo_construction_10, R.drawable.logo_construction_11, R.drawable.logo_construction_12,
            R.drawable.logo_construction_13, R.drawable.logo_construction_14, R.drawable.logo_construction_15,
            R.drawable.logo_construction_16, R.drawable.logo_construction_17, R.drawable.logo_construction_18
    };
    /**
     * Nineteen education logos, logo_edu_01 to logo_edu_19, in name order.
     */
    public static int[] educationLogos = {
            R.drawable.logo_edu_01, R.drawable.logo_edu_02, R.drawable.logo_edu_03,
            R.drawable.logo_edu_04, R.drawable.logo_edu_05, R.drawable.logo_edu_06,
            R.drawable.logo_edu_07, R.drawable.logo_edu_08, R.drawable.logo_edu_09,
            R.drawable.logo_edu_10, R.drawable.logo_edu_11, R.drawable.logo_edu_12,
            R.drawable.logo_edu_13, R.drawable.logo_edu_14, R.drawable.logo_edu_15,
            R.drawable.logo_edu_16, R.drawable.logo_edu_17, R.drawable.logo_edu_18,
            R.drawable.logo_edu_19
    };
    /**
     * Twenty-one engineering logos in name order, at indexes 0 to 20; the blank line before the
     * closing brace adds no entry.
     */
    public static int[] engineeringLogos = {
            R.drawable.logo_engineering_01, R.drawable.logo_engineering_02, R.drawable.logo_engineering_03,
            R.drawable.logo_engineering_04, R.drawable.logo_engineering_05, R.drawable.logo_engineering_06,
            R.drawable.logo_engineering_07, R.drawable.logo_engineering_08, R.drawable.logo_engineering_09,
            R.drawable.logo_engineering_10, R.drawable.logo_engineering_11, R.drawable.logo_engineering_12,
            R.drawable.logo_engineering_13, R.drawable.logo_engineering_14, R.drawable.logo_engineering_15,
            R.drawable.logo_engineering_16, R.drawable.logo_engineering_17, R.drawable.logo_engineering_18,
            R.drawable.logo_engineering_19, R.drawable.logo_engineering_20, R.drawable.logo_engineering_21

    };
    /**
     * Twenty-one entertainment logos in name order, at indexes 0 to 20.
     */
    public static int[] entertainmentLogos = {
            R.drawable.logo_entertainment_01, R.drawable.logo_entertainment_02, R.drawable.logo_entertainment_03,
            R.drawable.logo_entertainment_04, R.drawable.logo_entertainment_05, R.drawable.logo_entertainment_06,
            R.drawable.logo_entertainment_07, R.drawable.logo_entertainment_08, R.drawable.logo_entertainment_09,
            R.drawable.logo_entertainment_10, R.drawable.logo_entertainment_11, R.drawable.logo_entertainment_12,
            R.drawable.logo_entertainment_13, R.drawable.logo_entertainment_14, R.drawable.logo_entertainment_15,
            R.drawable.logo_entertainment_16, R.drawable.logo_entertainment_17, R.drawable.logo_entertainment_18,
            R.drawable.logo_entertainment_19, R.drawable.logo_entertainment_20, R.drawable.logo_entertainment_21
    };
    /**
     * Twenty-two family logos, the longest table that keeps strict name order.
     */
    public static int[] familyLogos = {
            R.drawable.logo_family_01, R.drawable.logo_family_02, R.drawable.logo_family_03,
            R.drawable.logo_family_04, R.drawable.logo_family_05, R.drawable.logo_family_06,
            R.drawable.logo_family_07, R.drawable.logo_family_08, R.drawable.logo_family_09,
            R.drawable.logo_family_10, R.drawable.logo_family_11, R.drawable.logo_family_12,
            R.drawable.logo_family_13, R.drawable.logo_family_14, R.drawable.logo_family_15,
            R.drawable.logo_family_16, R.drawable.logo_family_17, R.drawable.logo_family_18,
            R.drawable.logo_family_19, R.drawable.logo_family_20, R.drawable.logo_family_21,
            R.drawable.logo_family_22
    };
    /**
     * Sixteen fashion logos at indexes 0 to 15; only healthLogos has fewer.
     */
    public static int[] fashionLogos = {
            R.drawable.logo_fashion_01, R.drawable.logo_fashion_02, R.drawable.logo_fashion_03,
            R.drawable.logo_fashion_04, R.drawable.logo_fashion_05, R.drawable.logo_fashion_06,
            R.drawable.logo_fashion_07, R.drawable.logo_fashion_08, R.drawable.logo_fashion_09,
            R.drawable.logo_fashion_10, R.drawable.logo_fashion_11, R.drawable.logo_fashion_12,
            R.drawable.logo_fashion_13, R.drawable.logo_fashion_14, R.drawable.logo_fashion_15,
            R.drawable.logo_fashion_16
    };
    /**
     * Twenty-three food logos that are not in name order. logo_food_23 sits at index 11, right
     * after logo_food_11, so logo_food_12 to logo_food_22 fill indexes 12 to 22. The index
     * therefore equals the name number from 12 on, and is one less than it before that.
     */
    public static int[] foodLogos = {
            R.drawable.logo_food_01, R.drawable.logo_food_02, R.drawable.logo_food_03,
            R.drawable.logo_food_04, R.drawable.logo_food_05, R.drawable.logo_food_06,
            R.drawable.logo_food_07, R.drawable.logo_food_08, R.drawable.logo_food_09,
            R.drawable.logo_food_10, R.drawable.logo_food_11, R.drawable.logo_food_23,
            R.drawable.logo_food_12, R.drawable.logo_food_13, R.drawable.logo_food_14,
            R.drawable.logo_food_15, R.drawable.logo_food_16, R.drawable.logo_food_17,
            R.drawable.logo_food_18, R.drawable.logo_food_19, R.drawable.logo_food_20,
            R.drawable.logo_food_21, R.drawable.logo_food_22
    };
    /**
     * Ten health logos at indexes 0 to 9, the shortest category table.
     */
    public static int[] healthLogos = {
            R.drawable.logo_health_01, R.drawable.logo_health_02, R.drawable.logo_health_03,
            R.drawable.logo_health_04, R.drawable.logo_health_05, R.drawable.logo_health_06,
            R.drawable.logo_health_07, R.drawable.logo_health_08, R.drawable.logo_health_09,
            R.drawable.logo_health_10
    };
    /**
     * Twenty music logos in name order.
     */
    public static int[] musicLogos = {
            R.drawable.logo_music_01, R.drawable.logo_music_02, R.drawable.logo_music_03,
            R.drawable.logo_music_04, R.drawable.logo_music_05, R.drawable.logo_music_06,
            R.drawable.logo_music_07, R.drawable.logo_music_08, R.drawable.logo_music_09,
            R.drawable.logo_music_10, R.drawable.logo_music_11, R.drawable.logo_music_12,
            R.drawable.logo_music_13, R.drawable.logo_music_14, R.drawable.logo_music_15,
            R.drawable.logo_music_16, R.drawable.logo_music_17, R.drawable.logo_music_18,
            R.drawable.logo_music_19, R.drawable.logo_music_20
    };
    /**
     * Twenty photography logos that are not in name order. Indexes 0 to 13 hold _01 to _14, index
     * 14 holds _17, indexes 15 and 16 hold _15 and _16, index 17 holds _18, and the last two are
     * _20 and then _19.
     */
    public static int[] photographyLogos = {
            R.drawable.logo_photography_01, R.drawable.logo_photography_02, R.drawable.logo_photography_03,
            R.drawable.logo_photography_04, R.drawable.logo_photography_05, R.drawable.logo_photography_06,
            R.drawable.logo_photography_07, R.drawable.logo_photography_08, R.drawable.logo_photography_09,
            R.drawable.logo_photography_10, R.drawable.logo_photography_11, R.drawable.logo_photography_12,
            R.drawable.logo_photography_13, R.drawable.logo_photography_14, R.drawable.logo_photography_17,
            R.drawable.logo_photography_15, R.drawable.logo_photography_16, R.drawable.logo_photography_18,
            R.drawable.logo_photography_20, R.drawable.logo_photography_19
    };
    /**
     * Twenty entries, logo_realstate_01 to logo_realstate_20, in name order.
     */
    public static int[] realEstateLogos = {
            R.drawable.logo_realstate_01, R.drawable.logo_realstate_02, R.drawable.logo_realstate_03,
            R.drawable.logo_realstate_04, R.drawable.logo_realstate_05, R.drawable.logo_realstate_06,
            R.drawable.logo_realstate_07, R.drawable.logo_realstate_08, R.drawable.logo_realstate_09,
            R.drawable.logo_realstate_10, R.drawable.logo_realstate_11, R.drawable.logo_realstate_12,
            R.drawable.logo_realstate_13, R.drawable.logo_realstate_14, R.drawable.logo_realstate_15,
            R.drawable.logo_realstate_16, R.drawable.logo_realstate_17, R.drawable.logo_realstate_18,
            R.drawable.logo_realstate_19, R.drawable.logo_realstate_20
    };
    /**
     * Twenty sale logos in name order, at indexes 0 to 19.
     */
    public static int[] saleLogos = {
            R.drawable.logo_sale_01, R.drawable.logo_sale_02, R.drawable.logo_sale_03,
            R.drawable.logo_sale_04, R.drawable.logo_sale_05, R.drawable.logo_sale_06,
            R.drawable.logo_sale_07, R.drawable.logo_sale_08, R.drawable.logo_sale_09,
            R.drawable.logo_sale_10, R.drawable.logo_sale_11, R.drawable.logo_sale_12,
            R.drawable.logo_sale_13, R.drawable.logo_sale_14, R.drawable.logo_sale_15,
            R.drawable.logo_sale_16, R.drawable.logo_sale_17, R.drawable.logo_sale_18,
            R.drawable.logo_sale_19, R.drawable.logo_sale_20
    };
    /**
     * Twenty-three science logos. Indexes 0 to 20 follow name order, then logo_science_23 comes at
     * index 21, before logo_science_22 at index 22.
     */
    public static int[] scienceLogos = {
            R.drawable.logo_science_01, R.drawable.logo_science_02, R.drawable.logo_science_03,
            R.drawable.logo_science_04, R.drawable.logo_science_05, R.drawable.logo_science_06,
            R.drawable.logo_science_07, R.drawable.logo_science_08, R.drawable.logo_science_09,
            R.drawable.logo_science_10, R.drawable.logo_science_11, R.drawable.logo_science_12,
            R.drawable.logo_science_13, R.drawable.logo_science_14, R.drawable.logo_science_15,
            R.drawable.logo_science_16, R.drawable.logo_science_17, R.drawable.logo_science_18,
            R.drawable.logo_science_19, R.drawable.logo_science_20, R.drawable.logo_science_21,
            R.drawable.logo_science_23, R.drawable.logo_science_22
    };
    /**
     * Twenty sports logos in name order.
     */
    public static int[] sportsLogos = {
            R.drawable.logo_sports_01, R.drawable.logo_sports_02, R.drawable.logo_sports_03,
            R.drawable.logo_sports_04, R.drawable.logo_sports_05, R.drawable.logo_sports_06,
            R.drawable.logo_sports_07, R.drawable.logo_sports_08, R.drawable.logo_sports_09,
            R.drawable.logo_sports_10, R.drawable.logo_sports_11, R.drawable.logo_sports_12,
            R.drawable.logo_sports_13, R.drawable.logo_sports_14, R.drawable.logo_sports_15,
            R.drawable.logo_sports_16, R.drawable.logo_sports_17, R.drawable.logo_sports_18,
            R.drawable.logo_sports_19, R.drawable.logo_sports_20
    };
    /**
     * Twenty-two travel logos that are not in name order. Indexes 0 to 10 hold _01 to _11, index
     * 11 holds _22, indexes 12 to 17 hold _12 to _17, index 18 holds _21, and indexes 19 to 21
     * hold _18 to _20.
     */
    public static int[] travelLogos = {
            R.drawable.logo_travel_01, R.drawable.logo_travel_02, R.drawable.logo_travel_03,
            R.drawable.logo_travel_04, R.drawable.logo_travel_05, R.drawable.logo_travel_06,
            R.drawable.logo_travel_07, R.drawable.logo_travel_08, R.drawable.logo_travel_09,
            R.drawable.logo_travel_10, R.drawable.logo_travel_11, R.drawable.logo_travel_22,
            R.drawable.logo_travel_12, R.drawable.logo_travel_13, R.drawable.logo_travel_14,
            R.drawable.logo_travel_15, R.drawable.logo_travel_16, R.drawable.logo_travel_17,
            R.drawable.logo_travel_21, R.drawable.logo_travel_18, R.drawable.logo_travel_19,
            R.drawable.logo_travel_20
    };
    /**
     * Twenty wedding logos in name order, the last of the category tables.
     */
    public static int[] weddingLogos = {
            R.drawable.logo_wedding_01, R.drawable.logo_wedding_02, R.drawable.logo_wedding_03,
            R.drawable.logo_wedding_04, R.drawable.logo_wedding_05, R.drawable.logo_wedding_06,
            R.drawable.logo_wedding_07, R.drawable.logo_wedding_08, R.drawable.logo_wedding_09,
            R.drawable.logo_wedding_10, R.drawable.logo_wedding_11, R.drawable.logo_wedding_12,
            R.drawable.logo_wedding_13, R.drawable.logo_wedding_14, R.drawable.logo_wedding_15,
            R.drawable.logo_wedding_16, R.drawable.logo_wedding_17, R.drawable.logo_wedding_18,
            R.drawable.logo_wedding_19, R.drawable.logo_wedding_20
    };

    /**
     * Has no initializer, so it stays null until something assigns it. Reading its length or any
     * element before then throws NullPointerException.
     */
    public static String[] categoryNames;

    /**
     * Fifteen ribbon shapes numbered from 0, so index i holds shape_ribbon_i, unlike the logo
     * tables, whose names start at 01.
     */
    public static int[] ribbonShapes = {
            R.drawable.shape_ribbon_0, R.drawable.shape_ribbon_1, R.drawable.shape_ribbon_2,
            R.drawable.shape_ribbon_3, R.drawable.shape_ribbon_4, R.drawable.shape_ribbon_5,
            R.drawable.shape_ribbon_6, R.drawable.shape_ribbon_7, R.drawable.shape_ribbon_8,
            R.drawable.shape_ribbon_9, R.drawable.shape_ribbon_10, R.drawable.shape_ribbon_11,
            R.drawable.shape_ribbon_12, R.drawable.shape_ribbon_13, R.drawable.shape_ribbon_14
    };
    /**
     * Thirteen rectangle shapes, shape_rectangle_0 to shape_rectangle_12, where the index equals
     * the number in the name.
     */
    public static int[] rectangleShapes = {
            R.drawable.shape_rectangle_0, R.drawable.shape_rectangle_1, R.drawable.shape_rectangle_2,
            R.drawable.shape_rectangle_3, R.drawable.shape_rectangle_4, R.drawable.shape_rectangle_5,
            R.drawable.shape_rectangle_6, R.drawable.shape_rectangle_7, R.drawable.shape_rectangle_8,
            R.drawable.shape_rectangle_9, R.drawable.shape_rectangle_10, R.drawable.shape_rectangle_11,
            R.drawable.shape_rectangle_12
    };
    /**
     * Ten square shapes, shape_square_0 to shape_square_9, where the index equals the number in
     * the name.
     */
    public static int[] squareShapes = {
            R.drawable.shape_square_0, R.drawable.shape_square_1, R.drawable.shape_square_2,
            R.drawable.shape_square_3, R.drawable.shape_square_4, R.drawable.shape_square_5,
            R.drawable.shape_square_6, R.drawable.shape_square_7, R.drawable.shape_square_8,
            R.drawable.shape_square_9
    };
    /**
     * Nine circle shapes numbered from 01, so index i holds number i + 1, unlike the ribbon,
     * rectangle and square tables above.
     */
    public static int[] circleShapes = {
            R.drawable.shape_circle_01, R.drawable.shape_circle_02, R.drawable.shape_circle_03,
            R.drawable.shape_circle_04, R.drawable.shape_circle_05, R.drawable.shape_circle_06,
            R.drawable.shape_circle_07, R.drawable.shape_circle_08, R.drawable.shape_circle_09
    };
    /**
     * Ten smiley shapes, shape_smilies_01 to shape_smilies_10; index i holds number i + 1.
     */
    public static int[] smileyShapes = {
            R.drawable.shape_smilies_01, R.drawable.shape_smilies_02, R.drawable.shape_smilies_03,
            R.drawable.shape_smilies_04, R.drawable.shape_smilies_05, R.drawable.shape_smilies_06,
            R.drawable.shape_smilies_07, R.drawable.shape_smilies_08, R.drawable.shape_smilies_09,
            R.drawable.shape_smilies_10
    };
    /**
     * Sixty-two shapes. shape_others_0 is at index 0 and shape_others_61 at index 1, then _1 to
     * _60 fill indexes 2 to 61. From index 2 on, the number in the name is the index minus one;
     * for example, index 10 holds shape_others_9.
     */
    public static int[] otherShapes = {
            R.drawable.shape_others_0, R.drawable.shape_others_61, R.drawable.shape_others_1,
            R.drawable.shape_others_2, R.drawable.shape_others_3, R.drawable.shape_others_4,
            R.drawable.shape_others_5, R.drawable.shape_others_6, R.drawable.shape_others_7,
            R.drawable.shape_others_8, R.drawable.shape_others_9, R.drawable.shape_others_10,
            R.drawable.shape_others_11, R.drawable.shape_others_12, R.drawable.shape_others_13,
            R.drawable.shape_others_14, R.drawable.shape_others_15, R.drawable.shape_others_16,
            R.drawable.shape_others_17, R.drawable.shape_others_18, R.drawable.shape_others_19,
            R.drawable.shape_others_20, R.drawable.shape_others_21, R.drawable.shape_others_22,
            R.drawable.shape_others_23, R.drawable.shape_others_24, R.drawable.shape_others_25,
            R.drawable.shape_others_26, R.drawable.shape_others_27, R.drawable.shape_others_28,
            R.drawable.shape_others_29, R.drawable.shape_others_30, R.drawable.shape_others_31,
            R.drawable.shape_others_32, R.drawable.shape_others_33, R.drawable.shape_others_34,
            R.drawable.shape_others_35, R.drawable.shape_others_36, R.drawable.shape_others_37,
            R.drawable.shape_others_38, R.drawable.shape_others_39, R.drawable.shape_others_40,
            R.drawable.shape_others_41, R.drawable.shape_others_42, R.drawable.shape_others_43,
            R.drawable.shape_others_44, R.drawable.shape_others_45, R.drawable.shape_others_46,
            R.drawable.shape_others_47, R.drawable.shape_others_48, R.drawable.shape_others_49,
            R.drawable.shape_others_50, R.drawable.shape_others_51, R.drawable.shape_others_52,
            R.drawable.shape_others_53, R.drawable.shape_others_54, R.drawable.shape_others_55,
            R.drawable.shape_others_56, R.drawable.shape_others_57, R.drawable.shape_others_58,
            R.drawable.shape_others_59, R.drawable.shape_others_60
    };

    /**
     * These key strings are public static and not final, so any code can reassign one, and every
     * later reader in the process then sees the new text.
     */
    public static String adsFbKey = "ads_fb";
    public static String imagePathKey = "image_path";
    public static String imagePositionKey = "image_position";
    /**
     * selectedMode starts at 0, which equals neither resourceTypeShape nor resourceTypeEditorImage
     * until something assigns it.
     */
    public static int resourceTypeShape = 1;
    /**
     * The shape and editor-image types hold the distinct values 1 and 3, so any one value of
     * selectedMode can match at most one of them.
     */
    public static int resourceTypeEditorImage = 3;
    public static String resourceIdKey = "resource_id";
    /**
     * There is one slot for the whole process: the screen that writes it last sets the mode that
     * every later reader sees.
     */
    public static int selectedMode;
    /**
     * A static field keeps the bitmap reachable, and its pixel memory in use, until
     * setSharedBitmap replaces the reference or sets it to null.
     */
    public static Bitmap sharedBitmap;

    /**
     * Returns the stored reference itself, not a copy, so a caller that draws into the bitmap or
     * recycles it affects every other holder of that reference.
     */
    public static Bitmap getSharedBitmap() {
        return sharedBitmap;
    }

    /**
     * Stores the reference exactly as given; passing null clears the slot, and the old bitmap can
     * then be collected if nothing else refers to it.
     */
    public static void setSharedBitmap(Bitmap bitmap) {
        sharedBitmap = bitmap;
    }

    /**
     * Each loader opens its file at the root of the assets folder through context.getAssets() on
     * every call, with no caching, so repeated calls return separate Typeface objects. If the file
     * is absent, Typeface.createFromAsset throws a RuntimeException, and a null context throws
     * NullPointerException.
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
        // Reads an .otf file. createFromAsset accepts OpenType as well as TrueType files, so the
        // extension only has to match the asset's real file name.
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
        // Another .otf asset, like those of logoFont06 and logoFont18.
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
     * Reads logo_font_22.ttf, the same asset as logoFont22, so both methods return the same face
     * as separate Typeface objects.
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

    /**
     * The loader numbering goes from logoFont30 to logoFont32, and no method here reads a
     * logo_font_31 file.
     */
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

    /**
     * Reads abeezreg.otf, an OpenType file whose name does not follow the logo_font_ pattern.
     */
    public static Typeface abeezFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "abeezreg.otf");
    }

    public static Typeface arabicFont1(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "arabic_new_font_1.ttf");
    }

    /**
     * Reads arabic_new_font_1.ttf, the same file as arabicFont1, so each call still builds a new
     * Typeface for that one face.
     */
    public static Typeface arabicFont1Alt(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "arabic_new_font_1.ttf");
    }

    /**
     * The three Indonesian loaders differ only in the file they read, indonesian_font_new_1 to
     * indonesian_font_new_3.
     */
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
     * File.delete reports failure only through its boolean result, which is not returned here. The
     * caller therefore gets no sign when the file is missing, cannot be removed, or is a directory
     * that still holds entries.
     */
    public static void deleteFile(Context context, File file) {
        context.getContentResolver();
        file.delete();
    }
}
