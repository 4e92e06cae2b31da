/*
 * Robolectric tests for the launcher: the Start and album buttons, how they carry on when a loaded
 * interstitial fails to show, the exit dialog on Back, and the store, share and privacy links.
 * AppFlow builds the launcher and returns each newly started intent through nextStarted().
 * AdFailingToShow is a loaded InterstitialAd whose show() does nothing and which keeps the
 * callback the app registers, so the test reports the failure itself. The privacy dialog is
 * reached through the fragment tagged "fragment_dialog".
 */
package com.quabetec.logotexture.hdlogomaker;

import static com.quabetec.logotexture.hdlogomaker.AppFlow.idle;
import static com.quabetec.logotexture.hdlogomaker.AppFlow.launcher;
import static com.quabetec.logotexture.hdlogomaker.AppFlow.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quabetec.logotexture.hdlogomaker.Activities.ActivityLogoSelection;
import com.quabetec.logotexture.hdlogomaker.Activities.LauncherActivity;
import com.quabetec.logotexture.hdlogomaker.Activities.MyLogosAlbum;

import d.g.a.a.dialog.PrivacyDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's buttons, its exit dialog and its links. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * The store listing link, expected both from Rate and inside the share text.
     */
    private static final String LISTING =
            "https://play.google.com/store/apps/details?id=com.quabetec.logotexture.hdlogomaker";

    @Test
    public void startButtonOpensLogoSelection() {
        assertNotNull(AppFlow.logoSelection());
    }

    @Test
    public void albumButtonOpensTheAlbum() {
        assertNotNull(AppFlow.album());
    }

    /** A loaded interstitial whose showing fails: the test tells the app's callback so. */
    static class AdFailingToShow extends InterstitialAd {
        /**
         * Holds the callback the launcher registers, so the test can call it after the button tap.
         */
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }

    @Test
    public void startAndAlbumGoOnWhenTheLoadedInterstitialFailsToShow() {
        LauncherActivity launcher = launcher();
        int[] buttons = {R.id.btn_start_logo_design, R.id.btn_mylogos_album};
        Class<?>[] screens = {ActivityLogoSelection.class, MyLogosAlbum.class};
        for (int i = 0; i < 2; i++) {
            AdFailingToShow ad = new AdFailingToShow();
            // Hands the ad to the launcher's load callback as if loading had succeeded.
            launcher.admobCallback.onAdLoaded(ad);
            launcher.findViewById(buttons[i]).performClick();
            // The failure arrives after the tap, and the launcher must then start the button's
            // screen.
            ad.callback.onAdFailedToShowFullScreenContent(new AdError());
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            // the failed ad is dropped, so the next tap goes straight on
            launcher.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    /** Taps a button (android.R.id.button1 = yes, button2 = no) of the dialog shown last. */
    private static void tap(int button) {
        // Looks the button up in the dialog's own views, then idles so the click's effects run.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle(0);
    }

    @Test
    public void backAsksBeforeLeaving() {
        LauncherActivity launcher = launcher();
        launcher.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No closes the dialog and leaves the launcher running.
        tap(android.R.id.button2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(launcher.isFinishing());

        launcher.onBackPressed();
        // Yes closes the dialog and finishes the launcher.
        tap(android.R.id.button1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(launcher.isFinishing());
    }

    private static Intent click(LauncherActivity launcher, int id) {
        launcher.findViewById(id).performClick();
        return nextStarted();
    }

    @Test
    public void linksOpenStorePagesShareAndPrivacy() {
        LauncherActivity launcher = launcher();
        // More apps and Rate each open a VIEW intent on a store page.
        Intent more = click(launcher, R.id.button_more_apps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());
        Intent rate = click(launcher, R.id.button_rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(LISTING, rate.getDataString());

        // Share wraps a plain-text SEND in a chooser; its text is a fixed message followed by the
        // listing link.
        Intent chooser = click(launcher, R.id.button_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Make your own logos with this app: " + LISTING, send.getStringExtra(Intent.EXTRA_TEXT));

        // Privacy: Yes only closes the dialog; the detail row opens the page; No leaves the launcher.
        assertTrue(privacy(launcher).isShowing());
        // Yes only closes the privacy dialog, and the launcher keeps running.
        tap(android.R.id.button1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(launcher.isFinishing());
        // Opens the dialog again, because Yes closed the first one.
        Dialog dialog = privacy(launcher);
        dialog.findViewById(R.id.detail_click).performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://logo-app-privacy.example/", page.getDataString());
        // No closes the dialog and also finishes the launcher.
        tap(android.R.id.button2);
        assertFalse(dialog.isShowing());
        assertTrue(launcher.isFinishing());
    }

    private static Dialog privacy(LauncherActivity launcher) {
        launcher.findViewById(R.id.button_privacy).performClick();
        idle(0);
        // Fails with null unless the button showed the dialog fragment under the tag
        // "fragment_dialog".
        PrivacyDialogFragment fragment = (PrivacyDialogFragment)
                launcher.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        assertNotNull(fragment);
        return fragment.getDialog();
    }
}
