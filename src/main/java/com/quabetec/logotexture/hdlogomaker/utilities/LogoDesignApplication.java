/*
 * Application class that routes contexts and configuration changes through a localization
 * delegate, stores itself in a static field during onCreate, and owns an app open ad manager.
 * AppOpenAdManager holds at most one loaded AppOpenAd. loadAd fills it asynchronously.
 * showAdIfAvailable either reports completion at once or shows the ad, then clears it and reports
 * completion when the ad is dismissed or fails to show. An ad can only be shown after loadAd has
 * succeeded.
 */
package com.quabetec.logotexture.hdlogomaker.utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import com.akexorcist.localization.LocalizationApplicationDelegate;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class LogoDesignApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    public static LogoDesignApplication instance = null;
    LocalizationApplicationDelegate languageHelper = new LocalizationApplicationDelegate(this);
    private static final String tag = LogoDesignApplication.class.getSimpleName();
    public AppOpenAdManager appOpenAdManager = new AppOpenAdManager();

    protected void attachBaseContext(Context base) {
        // The delegate wraps the base context before the framework stores it.
        super.attachBaseContext(this.languageHelper.attachBaseContext(base));
    }

    public Context getApplicationContext() {
        return this.languageHelper.getApplicationContext(super.getApplicationContext());
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // languageHelper is called again after every configuration change.
        this.languageHelper.onConfigurationChanged(this);
    }

    public void onCreate() {
        super.onCreate();
        Log.d(tag, "onCreate() called");
        instance = this;
        // An empty VmPolicy builder enables no checks and replaces any VM policy set earlier.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        AudienceNetworkAds.initialize(this);
    }

    /**
     * Shows the loaded app open ad and calls the listener once it is gone. With no ad loaded the
     * listener is called at once.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Loads one app open ad and keeps it until it is shown.
     */
    public static class AppOpenAdManager {
        // Google's sample app open ad unit.
        private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";
        /**
         * Only set by a successful load and cleared when a show attempt ends, so each ad is shown
         * at most once.
         */
        private AppOpenAd appOpenAd = null;

        public void loadAd(Context context) {
            AppOpenAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    // A later load replaces any ad that has not yet been shown.
                    appOpenAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(tag, "app open ad failed to load");
                }
            });
        }

        public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
            // With no ad, the listener runs synchronously, before this method returns.
            if (appOpenAd == null) {
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }
            // The callback is set before show so that both dismissal and show failure are caught.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    onShowAdCompleteListener.onShowAdComplete();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    onShowAdCompleteListener.onShowAdComplete();
                }
            });
            appOpenAd.show(activity);
        }
    }
}
