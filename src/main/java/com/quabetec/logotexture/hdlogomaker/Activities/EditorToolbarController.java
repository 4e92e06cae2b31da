/*
 * Builds and wires the logo editor's toolbar: the shape strip, the font spinner, the colour
 * picker, text selection and deletion, and the save and share actions, all working on the
 * LogoDesignEditor passed in. Toolbar clicks arrive in handleToolClick, which may first show a
 * full-screen interstitial from one of two ad networks and run the requested action only after the
 * ad is dismissed. The AdMob ad is tracked by whether interstitialAd is null, and the Facebook ad
 * by its isAdLoaded(). The Facebook path remembers the pending action in boolean flags that
 * onInterstitialDismissed reads. Text selection and deletion match a text string and an item
 * identifier against the editor's parallel textContents list and textViews array.
 */
package com.quabetec.logotexture.hdlogomaker.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.TextArtUtill.FontAdapter;
import com.quabetec.logotexture.hdlogomaker.TextArtUtill.TypefaceTextItem;
import com.quabetec.logotexture.hdlogomaker.TouchControl.ImageViewTouch;
import com.quabetec.logotexture.hdlogomaker.TouchControl.RecyclerTouchListener;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;
import com.quabetec.logotexture.hdlogomaker.utilities.SpacingItemDecoration;

import app.adapter.ShapeAdapter;
import app.fragment.BitmapBlendFragment;
import app.menu.BackgroundMenu;
import app.menu.CanvasSizeMenu;
import app.menu.ShapesMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the Facebook interstitial's listener, so the same object that shows that ad also
 * receives its dismissal and carries out the deferred action.
 */
public class EditorToolbarController implements com.facebook.ads.InterstitialAdListener {

    public RecyclerView shapeList;
    public FrameLayout frameLayout;
    public ImageViewTouch logoImage, backgroundImage;
    public Spinner fontSpinner;
    /**
     * The loaded AdMob interstitial, or null when none is ready; it is set by
     * interstitialLoadCallback and cleared after each show attempt.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Created once in loadFacebookInterstitial; handleToolClick calls isAdLoaded() on it without a
     * null check, so the constructor must create it before any click arrives.
     */
    public InterstitialAd facebookInterstitial;
    public LinearLayoutManager shapeLayoutManager;
    public ShapeAdapter shapeAdapter;
    public View rootView;
    public int initialColor = Color.YELLOW;
    public AmbilWarnaDialog colorDialog;
    public ProgressDialog progressDialog;

    public com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback interstitialLoadCallback;
    /**
     * At most one of these three flags is set per click. onInterstitialDismissed tests them in
     * this order (save, text, emoji) and resets the one it acts on.
     */
    public boolean saveAfterAd;
    public boolean textAfterAd;
    public boolean emojiAfterAd;
    /**
     * Set at the start of every handleToolClick so the Facebook dismissal callback, which receives
     * no view, can still open the text editor or shapes menu for the clicked view.
     */
    public View pendingView;

    /**
     * Sorted keys of fontMap. A spinner position is an index into this list, so its order must
     * match the order FontAdapter displays.
     */
    public List<String> fontNames;
    /**
     * Maps each display name to its typeface and asset file name. The file name is stored on the
     * text view next to the typeface.
     */
    public Map<String,  TypefaceTextItem> fontMap;

    public LogoDesignEditor editor;

    /**
     * The layout is inflated into rootView here and never attached by this constructor, so every
     * view below comes from rootView rather than from the activity.
     */
    public EditorToolbarController(LogoDesignEditor editor) {
        this.saveAfterAd = false;
        this.textAfterAd  = false;
        this.emojiAfterAd = false;
        this.editor = editor;
        rootView = View.inflate(editor, R.layout.activity_editor, null);

        // Both ad loads start before any view is looked up, so an ad may already be ready by the
        // first toolbar click.
        loadAdmobInterstitial();
        loadFacebookInterstitial();


        fontSpinner = rootView.findViewById(R.id.spinner);
        logoImage = rootView.findViewById(R.id.main_iv_logo);
        backgroundImage = rootView.findViewById(R.id.main_iv_bg);
        frameLayout = rootView.findViewById(R.id.framely);

        shapeList = rootView.findViewById(R.id.recycler_view_shape);
        shapeList.setHasFixedSize(true);
        shapeList.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
        shapeLayoutManager = new LinearLayoutManager(editor, RecyclerView.HORIZONTAL, false);
        // The adapter wraps the shared LogoAssets.artLogos array; the tap handler below reads
        // shapeAdapter.items by position.
        shapeAdapter = new ShapeAdapter(editor, LogoAssets.artLogos);

        shapeList.setLayoutManager(shapeLayoutManager);
        shapeList.setAdapter(shapeAdapter);
        shapeList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        shapeList.addItemDecoration(new SpacingItemDecoration(5, 5, 5, 5));

        // A tap opens the blend fragment with the tapped shape asset and hides the strip, so a
        // second tap cannot open another fragment while the first is showing.
        shapeList.addOnItemTouchListener(new RecyclerTouchListener(editor, (view, position) -> {
            editor. showFragment(new BitmapBlendFragment(), shapeAdapter.items[position], LogoAssets.resourceTypeShape);
            shapeList.setVisibility(View.GONE);
        }));

        // Must run before FontAdapter is built, because fontMap and fontNames are created in
        // loadFonts and are null until then.
        loadFonts();

        FontAdapter fontAdapter = new FontAdapter(editor, fontMap, fontNames);

        fontSpinner.setAdapter(fontAdapter); // set custom adapter to spinner

        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the selected text view through the editor singleton. If no text view sits
                // at selectedIndex, the choice is ignored. Otherwise the typeface and its file
                // path are both set, so the view keeps the typeface and the path of its source
                // file in step.
                try {
                    if (LogoDesignEditor.getInstance().textViews [LogoDesignEditor.getInstance().selectedIndex] == null)
                        return;
                    LogoDesignEditor.getInstance().textViews[LogoDesignEditor.getInstance().selectedIndex].setCurrentTextFont(fontMap.get(fontNames.get(position)).getTypeface());
                    LogoDesignEditor.getInstance().textViews[LogoDesignEditor.getInstance().selectedIndex].setCurrentTextFontPath(fontMap.get(fontNames.get(position)).getFontPath());
                } catch (OutOfMemoryError exp) {
                    Toast.makeText(LogoDesignEditor.getInstance(),
                            LogoDesignEditor.getInstance().getResources().getString(R.string.error_unknown_fail),
                            Toast.LENGTH_LONG).show();
                    Log.d("LogoDesignEditor", "exception OOM font" + exp.getMessage());
                } catch (IndexOutOfBoundsException exp1) {
                    Toast.makeText(LogoDesignEditor.getInstance(),
                            LogoDesignEditor.getInstance().getResources().getString(R.string.error_unknown_fail),
                            Toast.LENGTH_LONG).show();
                    Log.d("LogoDesignEditor", "exception IOB font" + exp1.getMessage());
                } catch (NullPointerException ne) {
                    Toast.makeText(LogoDesignEditor.getInstance(),
                            LogoDesignEditor.getInstance().getResources().getString(R.string.error_unknown_fail),
                            Toast.LENGTH_LONG).show();
                    Log.d("LogoDesignEditor", "exception NP font" + ne.getMessage());
                } catch (Exception ex) {
                    Toast.makeText(LogoDesignEditor.getInstance(),
                            LogoDesignEditor.getInstance().getResources().getString(R.string.error_unknown_fail),
                            Toast.LENGTH_LONG).show();
                    Log.d("LogoDesignEditor", "exception E font" + ex.getMessage());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }


    /**
     * pendingView is stored before the switch so that every branch, and any later ad callback, can
     * use it.
     */
    public void handleToolClick(View view) {
        pendingView = view;

        switch (view.getId()) {
            case R.id.bg_size:
                // Canvas size and background changes never wait for an ad. They only request a new
                // AdMob load when none is cached, so an ad may be ready for the next gated action.
                if (interstitialAd == null) {
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(editor, editor.getResources().getString(R.string.admob_intersitial), new com.google.android.gms.ads.AdRequest.Builder().build(), interstitialLoadCallback);
                }
                new CanvasSizeMenu(view, editor, editor).showSizeMenu();
                break;

            case R.id.change_back:
                if (interstitialAd == null) {
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(editor, editor.getResources().getString(R.string.admob_intersitial), new com.google.android.gms.ads.AdRequest.Builder().build(), interstitialLoadCallback);
                }
                new BackgroundMenu(view, editor, editor).showBackgroundMenu();
                break;

            case R.id.add_text:
                // Text prefers AdMob first and Facebook second; the emoji and save branches use
                // the opposite order. With neither ad ready, the editor opens at once.
                if (interstitialAd != null) {
                    interstitialAd.show(editor);
                    interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();

                            // The text editor opens only from this onAdDismissedFullScreenContent()
                            // override, not right after show(editor). It also drops the used ad and
                            // starts loading the next one.
                            editor.openTextEditor(view, true);
                            interstitialAd = null;
                            com.google.android.gms.ads.interstitial.InterstitialAd.load(editor, editor.getResources().getString(R.string.admob_intersitial), new com.google.android.gms.ads.AdRequest.Builder().build(), interstitialLoadCallback);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // A failed show only drops the ad. The text editor is not opened from
                            // this callback.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();

                        }
                    });

                } else if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                    this.textAfterAd = true;

                } else {
                    editor.openTextEditor(view, true);
                }
                break;

            case R.id.add_emojies:
                if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                    this.emojiAfterAd = true;

                } else if (interstitialAd != null) {
                    interstitialAd.show(editor);
                    interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Uses pendingView, the field set at the start of handleToolClick.
                            // This dismissal callback does not start a new AdMob load, unlike the
                            // text and save branches.
                            new ShapesMenu(pendingView).showShapesMenu();

                            interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();

                        }
                    });
                } else {
                    // With no ad from either network ready, the shapes menu opens straight away.
                    new ShapesMenu(pendingView).showShapesMenu();
                }
                break;


            case R.id.save_image:
                Log.i("Tag_Save","R.id.save_image");
                // Set before the ad branch so the flag is already true if saveCurrentImage runs
                // later, after the ad is dismissed.
                editor.saveToGallery = true;
                if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                    // onInterstitialDismissed calls saveCurrentImage and clears this flag when the
                    // Facebook ad closes.
                    this.saveAfterAd = true;

                } else if (interstitialAd != null) {
                    interstitialAd.show(editor);
                    interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Saving runs only on dismissal. If the ad fails to show, the callback
                            // below clears the ad and does not save.
                            editor.saveCurrentImage();
                            interstitialAd = null;
                            com.google.android.gms.ads.interstitial.InterstitialAd.load(editor, editor.getResources().getString(R.string.admob_intersitial), new com.google.android.gms.ads.AdRequest.Builder().build(), interstitialLoadCallback);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();

                        }
                    });
                } else {
                    editor.saveCurrentImage();
                }

                break;

            case R.id.share_image:
                // Sharing clears saveToGallery before calling saveEditImage and never shows an ad.
                // Any exception it throws, null pointer or not, ends in the same image-failure
                // toast.
                editor.saveToGallery = false;
                try {
                    editor.saveEditImage(editor);
                } catch (NullPointerException ex) {
                    Toast.makeText(editor, editor.getResources().getString(R.string.error_load_image_fail), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Toast.makeText(editor, editor.getResources().getString(R.string.error_load_image_fail), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }


        //sorting font names

    public void sortNames(List<String> names) {
        // String.compareTo orders by UTF-16 code unit, so capitals sort before lower case and
        // Latin before Arabic. For example "Default style" (D, 68) comes before "gaya teks
        // indonesia" (g, 103), and both come before the Arabic names.
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                // ## Ascending order
                return obj1.compareTo(obj2); // To compare string values
            }
        });
    }




    public void showColorPicker(){
        // The dialog always opens at initialColor, which stays YELLOW because the shown code never
        // changes it. Cancelling leaves the canvas untouched.
        colorDialog = new AmbilWarnaDialog(editor, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Replaces the canvas with a solid colour at the size of editor.currentBitmap. For
                // example, a 1080×1080 canvas and pure red give a new 1080×1080 bitmap with every
                // pixel red.
                editor.setEditorBitmap(createFilledBitmap(editor.currentBitmap.getWidth(), editor.currentBitmap.getHeight(), color), false);
            }
        });
        colorDialog.show();
    }

    /**
     * A new ARGB_8888 bitmap of the given size, filled with one colour.
     */
    public Bitmap createFilledBitmap(int width, int height, int color){
        // Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
        // negative, so callers must pass a real size.
        Bitmap bmp = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        // drawColor fills every pixel with the colour, including its alpha, so a translucent
        // colour gives a translucent bitmap.
        cv.drawColor(color);
        return bmp;
    }
    public void loadFonts() {
        // The map starts with capacity 5 and grows as the 42 entries below are added. Keys are the
        // display names, so a repeated name would replace the earlier entry.
        fontMap = new HashMap<>(5);
        fontMap.put("نمط عربي جديد", new TypefaceTextItem(LogoAssets.arabicFont1(editor),"arabic_new_font_1.ttf"));
        // Two entries can share one file name while taking their typeface from different
        // LogoAssets methods. Here the Arabic pair shares arabic_new_font_1.ttf, and "Polish Art"
        // and "Adventure text" both record logo_font_22.ttf.
        fontMap.put("نمط النص العربي", new TypefaceTextItem(LogoAssets.arabicFont1Alt(editor), "arabic_new_font_1.ttf"));
        fontMap.put("gaya teks indonesia", new TypefaceTextItem(LogoAssets.indonesianFont1(editor), "indonesian_font_new_1.ttf"));
        fontMap.put("Font baru bahasa", new TypefaceTextItem(LogoAssets.indonesianFont2(editor), "indonesian_font_new_2.ttf"));
        fontMap.put("teks bergaya", new TypefaceTextItem(LogoAssets.indonesianFont3(editor), "indonesian_font_new_3.ttf"));
        fontMap.put("Default style", new TypefaceTextItem(LogoAssets.abeezFont(editor),"abeezreg.otf"));
        fontMap.put("Style1", new TypefaceTextItem(LogoAssets.logoFont01(editor), "logo_font_01.ttf"));
        fontMap.put("Standard logo", new TypefaceTextItem(LogoAssets.logoFont02(editor), "logo_font_02.ttf"));
        fontMap.put("Straight text", new TypefaceTextItem(LogoAssets.logoFont03(editor), "logo_font_03.ttf"));
        fontMap.put("Logo Mania", new TypefaceTextItem(LogoAssets.logoFont04(editor), "logo_font_04.ttf"));
        fontMap.put("Logo master", new TypefaceTextItem(LogoAssets.logoFont05(editor), "logo_font_05.ttf"));
        fontMap.put("Gora Plus Logo", new TypefaceTextItem(LogoAssets.logoFont08(editor), "logo_font_08.ttf"));
        fontMap.put("Gora Up", new TypefaceTextItem(LogoAssets.logoFont07(editor), "logo_font_07.ttf"));
        fontMap.put("Greek Logo", new TypefaceTextItem(LogoAssets.logoFont10(editor), "logo_font_10.ttf"));
        fontMap.put("Style Most", new TypefaceTextItem(LogoAssets.logoFont09(editor), "logo_font_09.ttf"));
        fontMap.put("Magical Logo", new TypefaceTextItem(LogoAssets.logoFont12(editor), "logo_font_12.ttf"));
        fontMap.put("Exciting Logo", new TypefaceTextItem(LogoAssets.logoFont11(editor), "logo_font_11.otf"));
        fontMap.put("Desi Design", new TypefaceTextItem(LogoAssets.logoFont14(editor), "logo_font_14.ttf"));
        fontMap.put("Pragmatic Logo", new TypefaceTextItem(LogoAssets.logoFont13(editor), "logo_font_13.ttf"));
        fontMap.put("Korean Design", new TypefaceTextItem(LogoAssets.logoFont16(editor), "logo_font_16.ttf"));
        fontMap.put("Stylish Meta", new TypefaceTextItem(LogoAssets.logoFont15(editor), "logo_font_15.ttf"));
        fontMap.put("Malayam Stick", new TypefaceTextItem(LogoAssets.logoFont18(editor), "logo_font_18.otf"));
        fontMap.put("Smoother Logo", new TypefaceTextItem(LogoAssets.logoFont17(editor), "logo_font_17.ttf"));
        fontMap.put("Persian Logo", new TypefaceTextItem(LogoAssets.logoFont20(editor), "logo_font_20.ttf"));
        fontMap.put("Style to logo", new TypefaceTextItem(LogoAssets.logoFont19(editor), "logo_font_19.ttf"));
        fontMap.put("Polish Art", new TypefaceTextItem(LogoAssets.logoFont22(editor), "logo_font_22.ttf"));
        fontMap.put("Bottom text", new TypefaceTextItem(LogoAssets.logoFont21(editor), "logo_font_21.ttf"));
        fontMap.put("Constructive Design", new TypefaceTextItem(LogoAssets.logoFont24(editor), "logo_font_24.ttf"));
        fontMap.put("Style Maker", new TypefaceTextItem(LogoAssets.logoFont23(editor), "logo_font_23.ttf"));
        fontMap.put("Square too", new TypefaceTextItem(LogoAssets.logoFont26(editor), "logo_font_26.ttf"));
        fontMap.put("Custom font", new TypefaceTextItem(LogoAssets.logoFont25(editor), "logo_font_25.ttf"));
        fontMap.put("Top text font", new TypefaceTextItem(LogoAssets.logoFont27(editor), "logo_font_27.ttf"));
        fontMap.put("Shaded design", new TypefaceTextItem(LogoAssets.logoFont28(editor), "logo_font_28.ttf"));
        fontMap.put("Gora style", new TypefaceTextItem(LogoAssets.logoFont29(editor), "logo_font_29.ttf"));
        fontMap.put("Logo font new", new TypefaceTextItem(LogoAssets.logoFont30(editor), "logo_font_30.ttf"));
        fontMap.put("Adventure text", new TypefaceTextItem(LogoAssets.logoFont22Alt(editor), "logo_font_22.ttf"));
        fontMap.put("Tourist type", new TypefaceTextItem(LogoAssets.logoFont32(editor), "logo_font_32.ttf"));
        fontMap.put("Multi Text", new TypefaceTextItem(LogoAssets.logoFont36(editor), "logo_font_36.ttf"));
        fontMap.put("Straight smooth", new TypefaceTextItem(LogoAssets.logoFont33(editor), "logo_font_33.ttf"));
        fontMap.put("Traditional", new TypefaceTextItem(LogoAssets.logoFont35(editor), "logo_font_35.ttf"));
        fontMap.put("Style Last second", new TypefaceTextItem(LogoAssets.logoFont34(editor), "logo_font_34.ttf"));
        fontMap.put("Action logo", new TypefaceTextItem(LogoAssets.logoFont06(editor), "logo_font_06.otf"));
        // HashMap key order is not defined, so the names are copied into a list and sorted. This
        // gives the spinner a stable alphabetical order that its positions can index.
        fontNames = new ArrayList<>(fontMap.keySet().size());
        fontNames.addAll(fontMap.keySet());
        sortNames(fontNames);
    }
    /**
     * Without a break, the last item matching both the text and the identifier wins. If nothing
     * matches, nothing is cleared and false is returned.
     */
    public boolean deleteLogoText(String text, int itemIdentifier) {
        // Every index is scanned and no loop exits early, so the loop costs one pass over all of
        // textContents whether or not a match appears.
        boolean found = false;

        for (int i = 0; i < editor.textContents.size(); i++) {
            if (editor.textContents.get(i).equals(text)) {
                // textViews is indexed by the same i as textContents, so both must stay the same
                // length and in the same order.
                if (editor.textViews[i].getItemIdentifier() == itemIdentifier) {
                    editor.selectedIndex = i;
                    Log.d("LogoDesignEditor", editor.selectedIndex + "deleteCurrentLogoText");
                    found = true;
                }
            }

        }
        if (!found)
            return false;

        // Clears the matched view's text, bounds and edit text, then resets its transform. The
        // slot stays in the array and is not removed.
        editor.textViews[editor.selectedIndex].text = "";
        editor.textViews[editor.selectedIndex].clearBounds();
        editor.textViews[editor.selectedIndex].clearEditText();

        // Appends the cleared index to editor.textIds, so that list keeps a record of the emptied
        // slots.
        editor.textIds.add(editor.selectedIndex);
        editor.textViews[editor.selectedIndex].resetTransform();
        editor.hideLogoTextBar();
        return found;
    }

    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() may return null when nothing has focus, so the keyboard is hidden only
        // when an input method is active and a focused view supplies a window token.
        if (imm.isActive() && editor.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(editor.getCurrentFocus().getWindowToken(), 0);
    }

    public void loadAdmobInterstitial(){

        // Kept in a field so every reload in handleToolClick passes the same callback. Its
        // onAdLoaded() override stores the delivered ad and onAdFailedToLoad() clears it. A
        // non-null interstitialAd is therefore the only test the click handler uses for this
        // network.
        interstitialLoadCallback = new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            // After a failed load, interstitialAd is null, so the next gated click falls back to
            // the other network or to the action itself.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
            }
        };

        // First load. Later loads reuse the same callback field from handleToolClick and the
        // dismissal handlers.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(editor, editor.getResources().getString(R.string.admob_intersitial), new com.google.android.gms.ads.AdRequest.Builder().build(), interstitialLoadCallback);
    }

    public void loadFacebookInterstitial() {

        // The ad is built with the fb_inter_logo_save placement string; this class is its
        // listener, so all Facebook events arrive in the overrides at the end.
        facebookInterstitial = new InterstitialAd(editor, editor.getResources().getString(R.string.fb_inter_logo_save));

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig()
                .withAdListener(this)
                .build();
        facebookInterstitial.loadAd(loadAdConfig);

    }
    /**
     * Unlike deleteLogoText, this loop stops at the first match, so with duplicate text and
     * identifier the earliest index wins. If nothing matches, the previous selectedIndex stays and
     * is highlighted again.
     */
    public void selectLogoText(String text, int itemIdentifier) {
        for (int i = 0; i < editor.textContents.size(); i++) {
            if (editor.textContents.get(i).equals(text)) {
                if (editor.textViews[i].getItemIdentifier() == itemIdentifier) {
                    editor.selectedIndex = i;
                    break;
                }
            }
        }
        // Exactly one text view, the one at selectedIndex, ends up selected and every view
        // redraws. Any earlier highlight is cleared this way.
        for (int i = 0; i < editor.textContents.size(); i++) {
            if (i == editor.selectedIndex) {
                editor.textViews[i].selected = true;
                editor.textViews[i].invalidate();

            } else {
                editor.textViews[i].selected = false;
                editor.textViews[i].invalidate();
            }
        }
        //Deselect all stickers
        for (Integer id : LogoDesignEditor.getInstance().stickerView.bank.keySet()) {
            LogoDesignEditor.getInstance().stickerView.bank.get(id).showBorder = false;
        }
        LogoDesignEditor.getInstance().stickerView.invalidate();
    }

    public void dismissProgress() {
        // Must follow showProgress, since progressDialog is only created there and is null before
        // the first call.
        progressDialog.dismiss();
        Log.i("PDialog", "dismiss");
    }

    public void showProgress() {
        // Each call builds a new dialog and overwrites the field, so dismissProgress only reaches
        // the most recent one.
        progressDialog = new ProgressDialog(editor);
        progressDialog.setTitle("");
        progressDialog.setMessage(editor.getString(R.string.text_loading));
        progressDialog.show();
        // The back key can still cancel the dialog, but a tap outside it cannot.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        Log.i("PDialog", "running");
    }

    @Override
    public void onInterstitialDisplayed(Ad ads) {//This method is for Facebook

        Log.i(LogoAssets.adsFbKey, "onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ads) {
        // The else-if chain means only the first set flag is handled and reset. If none is set,
        // for example after an ad shown by some other code, the dismissal only logs.
        if(saveAfterAd == true){
            editor.saveCurrentImage();
            saveAfterAd = false;
        }
        else if(textAfterAd == true){
            editor.openTextEditor(pendingView, true);
            textAfterAd = false;
        }
        else if(emojiAfterAd==true){
            new ShapesMenu(pendingView).showShapesMenu();
            emojiAfterAd=false;
        }
        Log.i(LogoAssets.adsFbKey, "onInterstitialDismissed");
    }

    @Override
    public void onError(Ad ads, com.facebook.ads.AdError adError) {
        Log.i(LogoAssets.adsFbKey, "onError");

    }

    @Override
    public void onAdLoaded(Ad ads) {
        Log.i(LogoAssets.adsFbKey, "onAdLoaded");

    }

    @Override
    public void onAdClicked(Ad ads) {
        Log.i(LogoAssets.adsFbKey, "onAdClicked");

    }

    @Override
    public void onLoggingImpression(Ad ads) {
        Log.i(LogoAssets.adsFbKey, "onLoggingImpression");

    }

}
