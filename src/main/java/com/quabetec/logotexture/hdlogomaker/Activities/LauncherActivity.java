/*
 * Home screen: it initializes the StartApp SDK and shows its splash, then sets up a toolbar
 * language menu, a banner, a Google Mobile Ads interstitial and two buttons that open
 * ActivityLogoSelection or MyLogosAlbum. MobileAds.initialize runs asynchronously, and its
 * completion callback loads the interstitial into admobInterstitial through admobCallback and adds
 * the banner. Each button shows that interstitial if one is loaded and navigates when it is
 * dismissed or fails to show; otherwise it navigates at once. An ad is requested only from that
 * callback, so once one ad has shown, later presses navigate directly until onCreate runs again.
 * Back opens an exit confirmation dialog.
 */
package com.quabetec.logotexture.hdlogomaker.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quabetec.logotexture.hdlogomaker.R;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import d.g.a.a.dialog.PrivacyDialogFragment;

import androidx.appcompat.app.AlertDialog;

public class LauncherActivity extends BaseEditorActivity  {

    Activity activity;
    /**
     * Held so the button listeners can dismiss it; each showExitDialog call replaces it.
     */
    AlertDialog exitDialog;
    Button startButton;
    Button albumButton;
    private Toolbar toolbar;

    /**
     * Null until a load succeeds, and set back to null when a load fails and when an ad shows or
     * fails to show; the buttons take null to mean navigate without an ad.
     */
    public InterstitialAd admobInterstitial;
    public InterstitialAdLoadCallback admobCallback;

    /**
     * Yes dismisses the dialog and finishes the activity; No only dismisses it. Each back press
     * builds a new dialog.
     */
    public void showExitDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.exit_dialog_title));
        builder.setMessage(getResources().getString(R.string.exit_dialog_message));
        builder.setPositiveButton(getResources().getString(R.string.exit_dialog_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                exitDialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.exit_dialog_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                exitDialog.dismiss();
            }
        });


        // Assigned before show, so the click listeners above, which read exitDialog, get this
        // dialog once a button can be pressed.
        exitDialog = builder.create();
        exitDialog.show();
    }

    public void openAlbum(){
        Intent goAlbum = new Intent(this, MyLogosAlbum.class);
        startActivity(goAlbum);
    }

    /**
     * The result arrives later in admobCallback, and admobInterstitial keeps its previous value
     * until then, which is null on the first load.
     */
    public void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        admobCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // With the field null, both buttons skip the ad.
                admobInterstitial = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                admobInterstitial = interstitialAd;
            }
        };
        InterstitialAd.load(this, getResources().getString(R.string.admob_intersitial), adRequest, admobCallback);
    }

    /**
     * Needs the content view, since it looks up ad_view_container; it is called from the MobileAds
     * initialization callback, which is registered after setContentView.
     */
    public void loadFacebookBanner(){

        AdView adView = new AdView(this, getResources().getString(R.string.fb_home_banner), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Every callback is empty, so banner load errors are ignored here.
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
    }

    public void openLogoSelection() {
        Intent logoIntent = new Intent(this, ActivityLogoSelection.class);
        startActivity(logoIntent);
    }

    /**
     * Opens the developer's store page in whichever app handles the URL. The View parameter
     * matches the signature an android:onClick layout attribute needs.
     */
    public void logoMoreApps(View v){
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    /**
     * Adds the fragment under the tag fragment_dialog with no container view, so it takes no place
     * in the activity's layout.
     */
    public void logoPrivacy(View view){
        PrivacyDialogFragment privacyDialog = new PrivacyDialogFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(privacyDialog, "fragment_dialog");
        fragmentTransaction.commit();
    }

    /**
     * The store details URL is built from this app's own package name.
     */
    public void logoRateIt(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    /**
     * The shared text is the localized text_share_it_with string followed directly by the store
     * link, with no separator added; the chooser title is text_share_app.
     */
    public void logoShareIt(View v) {
        final String appPackageName = getPackageName();
        String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
        String share = getResources().getString(R.string.text_share_it_with) + link;

        ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(this);
        shareIntent.setType("text/plain");
        shareIntent.setText(share);
        startActivity(Intent.createChooser(shareIntent.getIntent(), getResources().getString(R.string.text_share_app)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseEditorActivity's onCreate runs first, so the localization delegate is ready before
        // any resources are read below.
        super.onCreate(savedInstanceState);

        activity = this;

        StartAppSDK.init(activity, getResources().getString(R.string.startapp_app_id) , false);
        StartAppAd.showSplash(activity, savedInstanceState,
                new SplashConfig().setTheme(SplashConfig.Theme.BLAZE)
                        .setAppName("Logo Maker - Logo Design")
                        .setLogo(R.mipmap.ic_launcher)
                        .setOrientation(SplashConfig.Orientation.PORTRAIT));


        setContentView(R.layout.activity_launcher_screen);
        // Ads load only after initialization completes; until then admobInterstitial is null and
        // both buttons navigate without an ad.
        MobileAds.initialize(this, initializationStatus -> {

            loadAdmobInterstitial();
            loadFacebookBanner();

        });


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The overflow menu, which holds the language items from onCreateOptionsMenu, gets a
        // language icon in place of its default icon.
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_language_white));

        d.d.a_2.a(10 * 1024 * 1024);


        startButton = findViewById(R.id.btn_start_logo_design);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Navigation happens in the callback's onAdDismissedFullScreenContent(), or at once
                // if the ad fails to show. Showing or failing nulls the field, and nothing here
                // loads another ad.
                if (admobInterstitial != null) {
                    admobInterstitial.show(activity);
                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            openLogoSelection();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            admobInterstitial = null;
                            openLogoSelection();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            admobInterstitial = null;

                        }
                    });
                } else {
                    openLogoSelection();
                }

            }

        });


        albumButton = findViewById(R.id.btn_mylogos_album);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same flow as the start button, but onAdDismissedFullScreenContent() opens the
                // album.
                if (admobInterstitial != null) {
                    admobInterstitial.show(activity);
                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            openAlbum();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            admobInterstitial = null;
                            openAlbum();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            admobInterstitial = null;

                        }
                    });
                } else {
                    openAlbum();
                }

            }

        });


    }


    /**
     * Back never leaves directly; only the Yes button of the dialog finishes the activity.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.main_menu_localization, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        // Each language item passes its code to changeLanguage, and any other item goes to the
        // superclass. The code in is the older Java locale code for Indonesian.
        switch (id) {

            case R.id.logo_lang_english:
                this.changeLanguage("en");
                return true;
            case R.id.logo_lang_arabic:
                this.changeLanguage("ar");
                return true;
            case R.id.logo_lang_indonesian:
                this.changeLanguage("in");
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
