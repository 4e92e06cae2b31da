/*
 * Runs the logo editing screen. It builds the toolbar views, loads a transparent 1280×1280 canvas,
 * and places the starting logo sticker. Panels below the canvas restyle the selected text item:
 * color, background, transparency, corners, shadow and stroke. Images picked from the gallery or
 * camera go through the crop screen before they reach the canvas or a blend fragment. Saving runs
 * as a chain: StickerSaveTask draws the stickers, TextSaveTask then draws any text items, and
 * saveOrShare writes the result to the gallery path or shares it.
 */
package com.quabetec.logotexture.hdlogomaker.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ak.android.widget.colorpickerseekbar.ColorPickerSeekBar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.github.veritas1.verticalslidecolorpicker.VerticalSlideColorPicker;
import com.google.android.material.internal.NavigationMenu;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.StickerViewUtil.StickerBitmapCache;
import com.quabetec.logotexture.hdlogomaker.StickerViewUtil.StickerView;
import com.quabetec.logotexture.hdlogomaker.TextArtUtill.ColorPickView;
import com.quabetec.logotexture.hdlogomaker.TouchControl.ImageDisplayTypes.DisplayType;
import com.quabetec.logotexture.hdlogomaker.utilities.ImageTransformTask;
import com.quabetec.logotexture.hdlogomaker.utilities.ImageUtils;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.fragment.AddTextFragment;
import app.fragment.BitmapBlendFragment;
import app.logo.text.StickerView2;
import app.logo.text.TextItemView;
import app.menu.CanvasSizeMenu;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity that holds the editor's state in public fields, which other screens reach through the
 * static instance.
 */
public class LogoDesignEditor extends BaseEditorActivity {

    /**
     * Request codes that onActivityResult switches on: gallery pick, camera capture, and a gallery
     * pick that goes to a square crop.
     */
    public static final int REQUEST_LOAD_IMAGE = 1;
    public static final int REQUEST_CAMERA_CAPTURE = 2;
    public static final int REQUEST_CROP_LOAD_IMAGE = 3;

    /**
     * Values for cropMode; cropImage and handleCropResult branch on them.
     */
    public static int MODE_FREE_CROP = 1;
    public static int MODE_SQUARE_CROP = 2;

    /**
     * Static, so it stays set between cropImage and the later crop result; onActivityResult sets
     * it before each crop starts.
     */
    public static int cropMode;
    /**
     * Set in onCreate, so it points at the most recently created editor.
     */
    public static LogoDesignEditor instance;

    public Uri cameraUri;



    /**
     * Bitmap from the last successful crop, kept in a static field so it stays reachable after the
     * crop screen returns.
     */
    public static Bitmap lastDecodedBitmap;

    public LinearLayout logoTxtBtnLayout;

    public RelativeLayout txtUiButtons;


    /**
     * Chooses the save path: true writes to the gallery file, false writes the share file and
     * opens a share chooser. saveOrShare resets it to false after a gallery save.
     */
    public boolean saveToGallery = false;
    /**
     * Paths chosen in saveEditImage before the save chain starts; saveOrShare and SaveImageTask
     * write to them.
     */
    public String shareImagePath, saveImagePath;


    public Button btnTxtColor, btnTxtBack, btnTxtTransparency, btnTxtEdit, btnTxtShadow;

    /**
     * Owns the root view, the logo and background images, the frame that holds the text items, and
     * the progress dialog.
     */
    public EditorToolbarController views;

    public StickerSaveTask stickerSaveTask;
    public TextSaveTask textSaveTask;
    public SaveImageTask saveImageTask;
    /**
     * The bitmap currently shown in the logo image; setEditorBitmap uses it to skip setting the
     * same bitmap twice.
     */
    public Bitmap currentBitmap;

    public LinearLayout textColorLayout, textBgColorLayout;

    public static LogoDesignEditor getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the views are built, because the animation helpers and addTextView call
        // getInstance.
        instance = this;

        // The controller must exist before setContentView, since its root view becomes the
        // content.
        views = new EditorToolbarController(this);

        setContentView(views.rootView);

        initViews();

    }

    public RelativeLayout textShadowLayout;
    public TextView tvTransValue, tvBgCornerValue;
    public StickerBitmapCache stickerBitmapCache;
    /**
     * Opaque black defaults, used until a picker reports a color.
     */
    public int shadowColor = 0xFF000000, strokeColor = 0xFF000000;

    /**
     * Text held per slot; addTextView inserts an empty string at the new item's index.
     */
    public List<String> textContents = new ArrayList<>();
    public List<Integer> textIds = new ArrayList<>();
    /**
     * Fixed room for 25 text items, filled in order by addTextView; slots from textCount upward
     * stay null.
     */
    public TextItemView[] textViews = new TextItemView[25];
    /**
     * Index of the text item that every style handler below changes. Most handlers read
     * textViews[selectedIndex] without a null check.
     */
    public int selectedIndex = 0;
    /**
     * Number of filled slots; TextSaveTask draws slots 0 to textCount-1, and StickerSaveTask uses
     * it to decide whether a text pass runs.
     */
    public int textCount = 0;

    public StickerView stickerView;
    /**
     * Unlike textCount, stickerCount is never read or written by this activity's own code.
     */
    public int stickerCount;

    /**
     * Finds each panel and control and wires its listener. At the end it creates the canvas size
     * menu and schedules the first canvas load; both need the views found here.
     */
    private void initViews() {
        stickerBitmapCache = new StickerBitmapCache();
        logoTxtBtnLayout = findViewById(R.id.logo_txt_btn_layout);
        txtUiButtons = findViewById(R.id.txt_ui_btns);

        textColorLayout = findViewById(R.id.text_color_layout);
        textBgColorLayout = findViewById(R.id.text_bg_color_layout);

        tvTransValue = findViewById(R.id.tv_trans_value);
        tvBgCornerValue = findViewById(R.id.tv_bg_corner_value);

        textShadowLayout = findViewById(R.id.text_shadow_layout);

        stickerView = findViewById(R.id.image_sticker_view);

        btnTxtColor = findViewById(R.id.btn_txt_color);
        // The color, background and shadow panels share one slot. Opening one slides the other two
        // down, and a second tap on the same button closes it.
        btnTxtColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (textColorLayout.getVisibility() == View.GONE) {

                    slideUp(textColorLayout);

                    if (textBgColorLayout.getVisibility() == View.VISIBLE) {
                        slideDown(textBgColorLayout);
                    }

                    if (textShadowLayout.getVisibility() == View.VISIBLE) {
                        slideDown(textShadowLayout);
                    }

                } else {
                    slideDown(textColorLayout);
                }

            }
        });
        btnTxtBack = findViewById(R.id.btn_txt_back);
        btnTxtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textBgColorLayout.getVisibility() == View.GONE) {

                    slideUp(textBgColorLayout);

                    if (textColorLayout.getVisibility() == View.VISIBLE) {
                        slideDown(textColorLayout);
                    }
                    if (textShadowLayout.getVisibility() == View.VISIBLE) {
                        slideDown(textShadowLayout);
                    }

                } else {
                    slideDown(textBgColorLayout);
                }
            }
        });

        btnTxtTransparency = findViewById(R.id.btn_txt_transparency);
        btnTxtTransparency.setOnClickListener(view -> {

        });

        btnTxtEdit = findViewById(R.id.btn_txt_edit);
        // false marks this as editing the selected text rather than adding a new one.
        btnTxtEdit.setOnClickListener(view -> {
            openTextEditor(view, false);
        });

        btnTxtShadow = findViewById(R.id.btn_txt_shadow);
        // Turns the shadow on for the selected item before the shadow panel is toggled, so the
        // arrows and color picker act on a visible shadow.
        btnTxtShadow.setOnClickListener(view -> {
            textViews[selectedIndex].setTextShadow(true);

            if (textShadowLayout.getVisibility() == View.GONE) {
                slideUp(textShadowLayout);

                if (textColorLayout.getVisibility() == View.VISIBLE) {
                    slideDown(textColorLayout);
                }

                if (textBgColorLayout.getVisibility() == View.VISIBLE) {
                    slideDown(textBgColorLayout);
                }
            } else {
                slideDown(textShadowLayout);
            }
        });

        ColorPickView textColorPicker = findViewById(R.id.text_color_picker);

        textColorPicker.setBarListener(color -> {
            // The shader is cleared so the solid color shows instead of any gradient or texture
            // fill.
            textViews[selectedIndex].textPaint.setShader(null);

            textViews[selectedIndex].setTextColor(color);
            textViews[selectedIndex].setText_fill_type("c");
            // Stores the color as six hex digits with alpha dropped. For example, 0xFF3366CC gives
            // "3366CC", with fill type "c".
            textViews[selectedIndex].setText_fill(String.format("%06X", (0xFFFFFF & color)));
        });

        ColorPickerSeekBar bgColorPicker = findViewById(R.id.txt_bg_color_picker);
        bgColorPicker.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {

                // fillColor is stored first because setBgColor is called with the item's own
                // fields.
                textViews[selectedIndex].fillColor = color;
                textViews[selectedIndex].setBgColor(textViews[selectedIndex].fillColor, textViews[selectedIndex].bgColorRadius, textViews[selectedIndex].alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Turns the background on as soon as the user touches the bar, before any color
                // arrives.
                textViews[selectedIndex].setTextBgColorStatus(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                //no action needed
            }
        });

        final CrystalSeekbar seekBarTransparent = findViewById(R.id.logo_seekbar_txt_trans);
        seekBarTransparent.setDataType(0);
        seekBarTransparent.apply();
        seekBarTransparent.setMinValue(0F);
        seekBarTransparent.setMaxValue(100F);

        seekBarTransparent.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {

                // Guards the case where no text item has been added yet.
                if (textViews[selectedIndex] == null) {
                    return;
                }
                // Converts a 0 to 100 transparency into a 0 to 255 alpha. For example, 40 gives
                // 255 - (40*255)/100 = 255 - 102 = 153, 0 gives 255 (opaque), and 100 gives 0. The
                // division is on integers.
                textViews[selectedIndex].alpha = 255 - (Math.round((float) value) * 255) / 100;
                textViews[selectedIndex].setTextBgTransparency((Float) value);

                // The background is redrawn only when it is turned on, so moving the bar does not
                // turn it on.
                if (textViews[selectedIndex].bgColorEnabled) {
                    textViews[selectedIndex].setBgColor(textViews[selectedIndex].fillColor, textViews[selectedIndex].bgColorRadius, textViews[selectedIndex].alpha);
                }
                // Shows the value rounded, matching the rounding used for alpha.
                tvTransValue.setText(String.valueOf(Math.round((Float) value)));

            }
        });

        final CrystalSeekbar seekBarBgCorner = findViewById(R.id.logo_seekbar_txt_bg_corners);
        seekBarBgCorner.setDataType(0);
        seekBarBgCorner.apply();
        seekBarBgCorner.setMinValue(0F);
        seekBarBgCorner.setMaxValue(100F);
        seekBarBgCorner.setOnSeekbarChangeListener(value -> {
            if (textViews[selectedIndex] == null) {
                return;
            }

            // The radius change is posted through a Handler 10 ms later, so it runs on this
            // thread's looper after the seek callback has returned.
            new Handler().postDelayed(new RadiusUpdater(this, value), 10);

        });

        //Shadow Layout==========
        ImageView shadow_ok = findViewById(R.id.shadow_ok);
        // Toggles the shadow panel, so the check button also closes it.
        shadow_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textShadowLayout.getVisibility() == View.GONE) {
                    slideUp(textShadowLayout);
                } else {
                    slideDown(textShadowLayout);
                }
            }
        });
        ImageView shadow_right = findViewById(R.id.shadow_right);
        shadow_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each arrow moves the shadow by 2 px, and the radius is always 4. isTextShadow()
                // keeps the current on/off state.
                textViews[selectedIndex].setShadow(4f,
                        textViews[selectedIndex].getShadowDx() + 2,
                        textViews[selectedIndex].getShadowDy(),
                        shadowColor, textViews[selectedIndex].isTextShadow());
            }
        });
        ImageView shadow_left = findViewById(R.id.shadow_left);
        shadow_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViews[selectedIndex].setShadow(4f,
                        textViews[selectedIndex].getShadowDx() - 2,
                        textViews[selectedIndex].getShadowDy(), shadowColor,
                        textViews[selectedIndex].isTextShadow());
            }
        });
        ImageView shadow_up = findViewById(R.id.shadow_up);
        shadow_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViews[selectedIndex].setShadow(4f,
                        textViews[selectedIndex].getShadowDx(),
                        textViews[selectedIndex].getShadowDy() - 2,
                        shadowColor, textViews[selectedIndex].isTextShadow());
            }
        });
        ImageView shadow_down = findViewById(R.id.shadow_down);
        shadow_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViews[selectedIndex].setShadow(4f,
                        textViews[selectedIndex].getShadowDx(),
                        textViews[selectedIndex].getShadowDy() + 2,
                        shadowColor, textViews[selectedIndex].isTextShadow());
            }
        });

        VerticalSlideColorPicker shadow_color_picker = findViewById(R.id.shadow_color_picker);
        shadow_color_picker.setOnColorChangeListener(new VerticalSlideColorPicker.OnColorChangeListener() {
            @Override
            public void onColorChange(int color) {
                shadowColor = color;
                // Any exception is ignored, for example when no text item exists at selectedIndex
                // yet; only shadowColor changes then.
                try {
                    textViews[selectedIndex].setShadow(4f,
                            textViews[selectedIndex].getShadowDx(),
                            textViews[selectedIndex].getShadowDy(),
                            shadowColor, true);
                } catch (Exception e) {
                }
            }
        });
        VerticalSlideColorPicker stroke_color_picker = findViewById(R.id.stroke_color_picker);
        // Stroke color is kept in strokeColor and applied with the stroke turned on; failures are
        // ignored, as for the shadow.
        stroke_color_picker.setOnColorChangeListener(new VerticalSlideColorPicker.OnColorChangeListener() {
            @Override
            public void onColorChange(int color) {
                strokeColor = color;
                try {
                    textViews[selectedIndex].setStrokeStyle(strokeColor, true);
                } catch (Exception e) {
                }
            }
        });

        // Created before loadInitialBitmap, whose 50 ms step calls applySize on it.
        canvasSizeMenu = new CanvasSizeMenu(this, this);
        loadInitialBitmap();
    }

    /**
     * Makes the bar visible first, so the slide-up animation can be seen.
     */
    public void showLogoTextBar() {
        logoTxtBtnLayout.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(instance,
                R.anim.slide_up);
        logoTxtBtnLayout.startAnimation(bottomUp);
    }

    public void hideLogoTextBar() {
        Animation bottomDown = AnimationUtils.loadAnimation(instance,
                R.anim.slide_down);
        logoTxtBtnLayout.startAnimation(bottomDown);
        // Hidden only after 500 ms, letting the slide-down animation finish. INVISIBLE keeps the
        // bar's space in the layout, unlike GONE.
        logoTxtBtnLayout.postDelayed(() -> {
            logoTxtBtnLayout.setVisibility(View.INVISIBLE);
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A failed crop comes back with the crop's request code and its own error result code.
        if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            handleCropError(data);
        }
        // Cancelled picks and failed crops stop here; the crop error was already reported above.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Camera and plain gallery picks are cropped freely at the canvas size. The square-crop
        // pick gets a 1:1 crop. The crop's own result is decoded and applied.
        switch (requestCode) {
            case REQUEST_CAMERA_CAPTURE:
                cropMode = MODE_FREE_CROP;

                cropImage(getCameraUri());

                break;
            case REQUEST_LOAD_IMAGE:
                cropMode = MODE_FREE_CROP;
                cropImage(data.getData());
                break;

            case REQUEST_CROP_LOAD_IMAGE:
                cropMode = MODE_SQUARE_CROP;
                cropImage(data.getData());
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                handleCropResult(data);
                break;
        }

        // The superclass is called only for RESULT_OK results, since any other result code returns
        // earlier.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Filled by createCameraFile, which must run before the camera is launched; otherwise this is
     * null and cropImage shows the load error.
     */
    public Uri getCameraUri() {
        return cameraUri;
    }

    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Holds the listener only while a request is pending; onRequestPermissionsResult clears it.
     */
    private permissions.PermissionListener permissionListener;

    /**
     * Asks only for the permissions not yet granted; with none missing the listener is granted at
     * once. The answer arrives in onRequestPermissionsResult.
     */
    public void checkPermissions(String[] permissions, permissions.PermissionListener listener) {
        // Collects only the permissions not yet granted, so granted ones are not asked again.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Only one request can be pending; a second call before the answer replaces the stored
        // listener.
        permissionListener = listener;
        androidx.core.app.ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    /**
     * A denial for which Android will show no rationale (it will not ask again) is permanent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores answers to other requests, and answers with no pending listener.
        if (requestCode != REQUEST_PERMISSIONS || permissionListener == null) {
            return;
        }
        final permissions.PermissionListener listener = permissionListener;
        // Cleared before the callbacks run, so each listener is called at most once.
        permissionListener = null;
        // An empty result, as when the request is interrupted, counts as an ordinary denial.
        if (grantResults.length == 0) {
            listener.onDenied();
            return;
        }
        // The first permission not granted decides the outcome; the listener is granted only if
        // every result is granted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    listener.onDenied();
                } else {
                    listener.onPermanentlyDenied();
                }
                return;
            }
        }
        listener.onGranted();
    }

    /**
     * Opens the app's settings page, where permissions Android no longer asks for can be granted.
     */
    public void requestAppPermissions(LogoDesignEditor activity) {
        // The package URI points the settings screen at this app's own details page.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public void cropImage(Uri imageUri) {
        // A null URI, for example from a camera capture with no file created, shows the load error
        // instead of starting the crop.
        if (imageUri == null) {
            Toast.makeText(this, R.string.error_load_image_fail, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Square mode locks a 1:1 aspect ratio. Free mode instead fixes the result size to the
        // canvas, with max and min both canvasWidth × canvasHeight, so the crop always comes back
        // as 1280×1280 by default.
        if (cropMode == MODE_SQUARE_CROP) {
            CropImage.ActivityBuilder builder = CropImage.activity(imageUri);
            builder.setActivityTitle(getResources().getString(R.string.app_name_title));
            builder.setCropMenuCropButtonIcon(R.drawable.ic_logo_crop_done);
            builder.setActivityMenuIconColor(getResources().getColor(R.color.White));
            builder.setAspectRatio(1, 1);
            builder.setGuidelines(CropImageView.Guidelines.ON);
            builder.start(this);
        } else {
            CropImage.ActivityBuilder builder = CropImage.activity(imageUri);
            builder.setActivityTitle(getResources().getString(R.string.app_name_title));
            builder.setCropMenuCropButtonIcon(R.drawable.ic_logo_crop_done);
            builder.setActivityMenuIconColor(getResources().getColor(R.color.White));
            builder.setMaxCropResultSize(canvasWidth, canvasHeight);
            builder.setMinCropResultSize(canvasWidth, canvasHeight);
            builder.setGuidelines(CropImageView.Guidelines.ON);
            builder.start(this);
        }

    }

    /**
     * Pops from the first manager that has entries. It checks this manager first, then the child
     * managers of each visible fragment in turn. Returns false when no manager in that tree has
     * anything to pop.
     */
    private boolean popFragmentBackStack(FragmentManager fm) {
        if (fm != null) {
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                // After the pop, the last fragment in the manager's list is resumed by hand.
                Fragment fragment = fm.getFragments().get(fm.getFragments().size() - 1);
                fragment.onResume();
                return true;
            } else {
                List<Fragment> fragmentList = fm.getFragments();

                // With nothing on this level's stack, the search moves into nested fragments, so a
                // child's back stack is popped before the screen exits.
                if (fragmentList != null && fragmentList.size() > 0) {
                    for (Fragment frag : fragmentList) {
                        if (frag != null && frag.isVisible()) {
                            if (popFragmentBackStack(frag.getChildFragmentManager())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        final FragmentManager fm = getSupportFragmentManager();

        // With entries on the activity's stack, back pops a fragment. With none, it shows the exit
        // dialog instead of finishing directly.
        if (fm.getBackStackEntryCount() > 0) {
            if (popFragmentBackStack(fm)) {
                return;
            }
        } else {
            LogoAssets.showExitDialog();
        }
    }

    /**
     * Canvas size in pixels, read by the free crop and the transparent background; defaults to a
     * 1280×1280 square.
     */
    public int canvasWidth = 1280, canvasHeight = 1280;

    /**
     * Three steps run in order of their delays: the transparent 1280×1280 base bitmap at 10 ms,
     * the canvas size at 50 ms, then the logo sticker at 100 ms.
     */
    public void loadInitialBitmap() {
        new Handler().postDelayed(() -> {
            final Bitmap backgroundBitmap = views.createFilledBitmap(1280, 1280, getResources().getColor(android.R.color.transparent));
            setEditorBitmap(backgroundBitmap, false);
        }, 10);


        new Handler().postDelayed(() -> {
            canvasSizeMenu.applySize(canvasSizeMenu.size);
        }, 50);

        // The shared bitmap from LogoAssets is read twice: once for the null test and once to add
        // it.
        new Handler().postDelayed(() -> {
            // The shared bitmap from LogoAssets is used when present; otherwise the logo_art_01
            // drawable is used. In both cases the sticker is moved to its centred rectangle.
            if (LogoAssets.getSharedBitmap() != null) {
                stickerView.addBitmap(LogoAssets.getSharedBitmap(), false, false);
                // Moves the new sticker to its centred position before redrawing.
                stickerView.current.translate(stickerView.current.getCenteredRect().left, stickerView.current.getCenteredRect().top);
                stickerView.invalidate();
                Log.i("BitmapLogo", "not null");
            } else {
                stickerView.addBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_art_01), false, false);
                stickerView.current.translate(stickerView.current.getCenteredRect().left, stickerView.current.getCenteredRect().top);
                stickerView.invalidate();
                Log.i("BitmapLogo", "null");
            }
        }, 100);


    }

    /**
     * Uses the flags and paths set by the caller: saveToGallery picks the gallery or share branch
     * in saveEditImage.
     */
    public void saveCurrentImage() {
        saveEditImage(getInstance());
    }

    public void setTransparentBackground(Bitmap bitmap) {
        Bitmap transparentBitmap = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.bg_transparent)).getBitmap();
        // Draws the checkerboard drawable stretched to the canvas size behind the logo.
        views.backgroundImage.setImageBitmap(canvasSizeMenu.resizeBitmap(transparentBitmap, canvasWidth, canvasHeight));
        views.backgroundImage.setDisplayType(DisplayType.FIT_TO_SCREEN);
    }

    /**
     * Ignores null and the bitmap already shown. Only calls with addToUndoList true raise
     * changeCount.
     */
    public void setEditorBitmap(final Bitmap bitmap, final boolean addToUndoList) {
        if (bitmap == null) {
            return;
        }

        if (currentBitmap != null && currentBitmap == bitmap) {
            return;
        }

        if (addToUndoList) {
            incrementChangeCount();
        }

        currentBitmap = bitmap;

        views.logoImage.setImageBitmap(bitmap);
        views.logoImage.setDisplayType(DisplayType.FIT_TO_SCREEN);
    }

    /**
     * Passes toolbar clicks to the controller; an IllegalStateException from a tool becomes a
     * generic error toast instead of a crash.
     */
    public void finalclick(View v) {

        try {
            views.handleToolClick(v);
        } catch (IllegalStateException err) {
            Toast.makeText(this, this.getResources().getString(R.string.error_unknown_fail), Toast.LENGTH_LONG).show();
        }

    }

    public CanvasSizeMenu canvasSizeMenu;

    /**
     * Creates a uniquely named PNG in the app's external files folder and stores its file URI in
     * cameraUri, which REQUEST_CAMERA_CAPTURE later reads.
     */
    public File createCameraFile() throws IOException {
        final File file = File.createTempFile("temp_cam_image", ".png",
                getExternalFilesDir(null));
        cameraUri = Uri.fromFile(file);
        return file;
    }

    public void showPopupMenu(final int menuRes, final View v,
                              final MenuBuilder.Callback callback) {
        final Context wrapper = v.getContext();
        // A material NavigationMenu serves as the MenuBuilder that the support inflater fills.
        final MenuBuilder menu = new NavigationMenu(
                wrapper);
        menu.setCallback(callback);
        new androidx.appcompat.view.SupportMenuInflater(wrapper).inflate(menuRes, menu);
        final MenuPopupHelper popupMenu = new MenuPopupHelper(
                wrapper, menu, v);
        // Forces icons to show next to the popup items.
        popupMenu.setForceShowIcon(true);
        popupMenu.show();
    }

    /**
     * Passes the resource id and type to the fragment through arguments under the LogoAssets keys.
     * The fragment replaces the frame's content and goes on the back stack, so back returns to the
     * editor.
     */
    public void showFragment(Fragment fragment, int resId, int type) {
        Log.i("Fragment", "fragments");
        Bundle args = new Bundle();
        args.putInt(LogoAssets.resourceIdKey, resId);
        args.putInt(LogoAssets.resourceTypeKey, type);
        fragment.setArguments(args);

        final FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left,
                R.anim.exit_to_right, R.anim.enter_from_right,
                R.anim.exit_to_left);
        transaction.replace(R.id.frame, fragment, "fragment_screen");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Fills the next free slot with a new text item and selects it. The item gets the default
     * asset font, empty text and a black solid fill. Adding past slot 25 is outside the array's
     * range.
     */
    public void addTextView() {

        textViews[textCount] = new TextItemView(LogoDesignEditor.getInstance());
        textViews[textCount].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        views.frameLayout.addView(textViews[textCount]);

        // The identifier equals the slot index, linking the view to its textContents entry.
        textViews[textCount].setItemIdentifier(textCount);

        textViews[textCount].setCurrentTextFont(Typeface.createFromAsset(LogoDesignEditor.getInstance().getAssets(), "abeezreg.otf"));
        textViews[textCount].setCurrentTextFontPath("abeezreg.otf");

        textContents.add(textCount, "");

        // selectedIndex is set before textCount grows, so it points at the item just added.
        selectedIndex = textCount;
        textCount++;

        textViews[selectedIndex].setText_fill_type("c");
        textViews[selectedIndex].setText_fill("000000");

    }

    /**
     * Final step of the save chain. Any running gallery save is cancelled first; the gallery
     * branch then runs in the background, and the share branch writes on the calling thread.
     */
    public void saveOrShare(Bitmap bitmap) {

        if (saveImageTask != null) {
            saveImageTask.cancel(true);
        }

        Log.i("Tag_Save", "Sticker doSaveImage");

        if (saveToGallery) {
            // Reset here, so the next save shares unless a caller sets the flag again.
            saveToGallery = false;
            saveImageTask = new SaveImageTask();
            saveImageTask.execute(bitmap);
        } else {

            // Share path: the file is written at shareImagePath, then the chooser gets its content
            // URI. The FileProvider authority string must match the provider the app declares.
            ImageUtils.saveBitmap(bitmap, shareImagePath);

            //share, through the FileProvider: a file:// URI may not leave the app
            final Uri uri = FileProvider.getUriForFile(this,
                    "com.quabetec.logotexture.hdlogomaker.fileprovider", new File(shareImagePath));
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));

        }

    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /**
     * Starts the chain: a running sticker pass is cancelled, then the stickers are drawn over the
     * current editor bitmap.
     */
    public void startStickerSave() {
        if (stickerSaveTask != null) {
            stickerSaveTask.cancel(true);
        }

        stickerSaveTask = new StickerSaveTask(this);
        stickerSaveTask.execute(getCurrentBitmap());
    }

    /**
     * Replaces this.textViews with the given array before the pass runs. A null bitmap ends the
     * chain with a log entry only, so nothing is saved or shared.
     */
    public void startTextSave(LogoDesignEditor editor, TextItemView[] textViews, Bitmap bitmap) {
        if (textSaveTask != null) {
            textSaveTask.cancel(true);
        }

        textSaveTask = new TextSaveTask(editor);
        this.textViews = textViews;

        if (bitmap == null) {
            Log.e("OnTextSaveBitmap: ", "null");
        } else {
            Log.e("OnTextSaveBitmap: ", "found");
            textSaveTask.execute(bitmap);
        }


    }

    /**
     * Writes the bitmap to saveImagePath in the background and reports the result on the main
     * thread.
     */
    private final class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {

            // An empty path fails the save without touching storage.
            if (TextUtils.isEmpty(LogoDesignEditor.this.saveImagePath)) {
                return Boolean.FALSE;
            }

            return ImageUtils.saveBitmap(params[0], saveImagePath);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * A cancelled save still dismisses the progress dialog.
         */
        @Override
        protected void onCancelled(final Boolean success) {
            super.onCancelled(success);
            if (views.progressDialog != null
                    && views.progressDialog.isShowing()) {
                views.dismissProgress();
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {

            super.onPostExecute(result);

            if (views.progressDialog != null
                    && views.progressDialog.isShowing()) {
                views.dismissProgress();
            }

            // A failed save is told as such, with no scan and no saved dialog.
            if (!result) {
                Toast.makeText(LogoDesignEditor.this, getResources().getString(R.string.error_unknown_fail), Toast.LENGTH_LONG).show();
                return;
            }

            // After a successful write, the file is handed to the media scanner so it can be
            // indexed. The saved dialog opens right away, without waiting for the scan.
            MediaScannerConnection.scanFile(
                    LogoDesignEditor.this,
                    new String[]{saveImagePath}, null,
                    (final String path, final Uri uri) -> {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    });

            Log.i("Tag_Save", "Image Saved");
            LogoAssets.showSaveDialog();

        }
    }


    /**
     * First pass of the save chain: draws every sticker onto the output bitmap.
     */
    private final class StickerSaveTask extends ImageTransformTask {

        public StickerSaveTask(LogoDesignEditor editor) {
            super(editor);
        }

        /**
         * A null result skips the base class's post-execute handling.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                super.onPostExecute(result);
            }
        }


        @Override
        public void onResult(Bitmap result) {

            Log.i("Tag_Save", "Sticker onPostResult");

            stickerView.invalidate();

            // With text items present, the sticker result goes on to the text pass; otherwise it
            // is saved or shared directly.
            if (textCount > 0) {
                startTextSave(LogoDesignEditor.this, textViews, result);
            } else {
                saveOrShare(result);
                Log.d("saving", "stk_2");
            }
        }

        /**
         * Each sticker is drawn in output coordinates by placing the output matrix after its own.
         */
        @Override
        public void drawWithMatrix(Canvas canvas, Matrix matrix) {

            for (Map.Entry<Integer, StickerView2> entry : stickerView.getBank().entrySet()) {

                StickerView2 sticker = entry.getValue();

                // The nine matrix values are copied so they can be restored after drawing; without
                // that, the sticker on screen would take on the output transform.
                float[] originalStickerMatrixValues = new float[9];
                sticker.matrix.getValues(originalStickerMatrixValues);

                // apply the output matrix on top of the sticker's own matrix
                sticker.matrix.postConcat(matrix);

                canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);

                // restore old matrix back
                sticker.matrix.setValues(originalStickerMatrixValues);
            }

        }
    }

    /**
     * Second pass: draws the text items onto the result of the sticker pass, then saves or shares.
     */
    private final class TextSaveTask extends ImageTransformTask {

        public TextSaveTask(LogoDesignEditor editor) {
            super(editor);
        }

        @Override
        public void onResult(Bitmap result) {

            Log.i("Tag_Save", "Text onPostResult");

            saveOrShare(result);

        }

        /**
         * Only the translation and scale of the output matrix are used for text; rotation and skew
         * values in it are not applied.
         */
        @Override
        public void drawWithMatrix(Canvas canvas, Matrix matrix) {
            TextItemView text;
            for (int i = 0; i < textCount; i++) {
                text = textViews[i];

                float[] outputMatrixValues = new float[9];
                // The same matrix is read on every pass through the loop, so each item gets the
                // same translate and scale.
                matrix.getValues(outputMatrixValues);
                int startX = (int) outputMatrixValues[Matrix.MTRANS_X];
                int startY = (int) outputMatrixValues[Matrix.MTRANS_Y];
                float scaleX = outputMatrixValues[Matrix.MSCALE_X];
                float scaleY = outputMatrixValues[Matrix.MSCALE_Y];
                // save and restore keep each item's transform from carrying over to the next one.
                canvas.save();
                // translate and scale the canvas by the output matrix values
                canvas.translate(startX, startY);
                canvas.scale(scaleX, scaleY);
                // draw the text with its own offset, scale and rotation
                text.drawText(canvas, text.offsetX, text.offsetY, text.scale, text.rotateAngle);
                canvas.restore();
            }
        }
    }

    /**
     * Chooses the output file, then starts the chain. A gallery save gets a new name (app name,
     * current time in milliseconds, .png) in the app's external Pictures folder. A share always
     * overwrites temp_share_image.png in the "shared" folder.
     */
    public void saveEditImage(Context context) {

        Log.i("Tag_Save", "saveEditImage");
        if (saveToGallery) {
            final String saveFileName = getResources().getString(R.string.app_name) +
                    String.valueOf(System.currentTimeMillis()) + ".png";

            File saveFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    (File.separator + saveFileName));

            File saveDir = saveFile.getParentFile();
            // Creates the folder if it is missing; a null parent or an existing folder is left
            // alone.
            if (saveDir != null && !saveDir.exists()) {
                saveDir.mkdirs();
            }
            Log.i("Tag_Save_b", String.valueOf(saveToGallery));

            saveImagePath = saveFile.getAbsolutePath();

            // The progress dialog is shown only if the controller has already created it.
            if (views.progressDialog != null) {
                views.showProgress();
            }

        } else {

            File shareFile = new File(this.getExternalFilesDir("shared"),
                    "temp_share_image.png");
            File shareDir = shareFile.getParentFile();
            if (shareDir != null && !shareDir.exists()) {
                shareDir.mkdirs();
            }
            shareImagePath = shareFile.getAbsolutePath();
        }

        startStickerSave();

    }

    /**
     * Makes the view visible first, then plays the slide-up animation.
     */
    public void slideUp(View v) {
        v.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(getInstance(),
                R.anim.slide_up);
        v.startAnimation(bottomUp);
    }

    public void slideDown(View v) {
        Animation bottomDown = AnimationUtils.loadAnimation(getInstance(),
                R.anim.slide_down);
        v.startAnimation(bottomDown);
        // The view stays VISIBLE for 500 ms while the animation plays; a visibility check during
        // that time still sees it as open.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Decodes the cropped file from the result URI's path; a null URI shows the load error.
     */
    public void handleCropResult(final Intent data) {
        final Uri resultUri = CropImage.getActivityResult(data).getUri();
        if (resultUri != null) {
            final Bitmap bitmap = BitmapFactory.decodeFile(new File(resultUri.getPath()).getPath());

            lastDecodedBitmap = bitmap;

            // Free crop, and any other mode, puts the bitmap on the canvas without counting a
            // change. Square crop opens the blend fragment with the circle shape as the editor
            // image type.
            if (cropMode == MODE_FREE_CROP) {

                setEditorBitmap(bitmap, false);

            } else if (cropMode == MODE_SQUARE_CROP) {
                views.editor.showFragment(new BitmapBlendFragment(),
                        R.drawable.shape_circle_01,
                        LogoAssets.resourceTypeEditorImage);
            } else {
                setEditorBitmap(bitmap, false);
            }

        } else {
            Log.i("handleCropResult", "null uri result");
            Toast.makeText(this, R.string.error_load_image_fail, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Shows the crop library's error message when there is one, else the generic load error.
     */
    public void handleCropError(final Intent data) {
        final Exception error = CropImage.getActivityResult(data).getError();
        if (error != null) {
            Log.e("handleCropError", "handleCropError: ", error);
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Log.i("handleCropError", "null Error");
            Toast.makeText(this, R.string.error_load_image_fail, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Raised only by setEditorBitmap with addToUndoList true.
     */
    public int changeCount = 0;

    public void incrementChangeCount() {
        changeCount++;
    }


    /**
     * Opens the text fragment over the frame and puts it on the back stack under its class name.
     * isNewText tells the fragment whether it adds a new item or edits the selected one.
     */
    public void openTextEditor(View view, boolean isNewText) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("isNewText", isNewText);

        Fragment addTextFragment = new AddTextFragment();
        final String name = AddTextFragment.class.getName();

        addTextFragment.setArguments(bundle);

        final FragmentTransaction ftrans = getSupportFragmentManager().beginTransaction();

        ftrans.replace(R.id.frame, addTextFragment);
        ftrans.addToBackStack(name);
        ftrans.commit();

        // Closes whichever style panels are open, so none stays showing behind the text fragment.
        if (textColorLayout.getVisibility() == View.VISIBLE) {
            slideDown(textColorLayout);
        }
        if (textShadowLayout.getVisibility() == View.VISIBLE) {
            slideDown(textShadowLayout);
        }
        if (textBgColorLayout.getVisibility() == View.VISIBLE) {
            slideDown(textBgColorLayout);
        }

    }

}
