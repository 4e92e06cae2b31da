/*
 * Checks the splash start-up path under Robolectric. The launch intent opens SplashActivity, its
 * progress bar fills as the clock is advanced, and at six seconds it finishes and starts
 * LauncherActivity. A shadow of the consent library reports a user whose consent is required, so
 * the same path can be run when the consent form fails to show or fails to load. The last test
 * calls the application's app-open ad hook directly, with no ad available.
 */
package com.quabetec.logotexture.hdlogomaker;

import static com.quabetec.logotexture.hdlogomaker.AppFlow.idle;
import static com.quabetec.logotexture.hdlogomaker.AppFlow.nextStarted;
import static com.quabetec.logotexture.hdlogomaker.AppFlow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.quabetec.logotexture.hdlogomaker.Activities.LauncherActivity;
import com.quabetec.logotexture.hdlogomaker.Activities.SplashActivity;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoDesignApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;

/** The splash fills its bar and, after 6 s and the app-open step, opens the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void splashFillsItsBarAndOpensTheLauncherAfterSixSeconds() {
        // Frames follow the clock, so the bar's animation does not run the clock ahead by itself.
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // The splash is started from the package's launch intent rather than built directly, so
        // the manifest's launcher entry must route the start to SplashActivity.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        SplashActivity splash = open(SplashActivity.class);
        // Confirms that the manifest's application class is the one running.
        assertTrue(splash.getApplication() instanceof LogoDesignApplication);
        ProgressBar bar = splash.findViewById(R.id.splashProgress);

        // Thirty 100 ms steps bring the clock to 3 s, half of the 6 s splash, so the bar should be
        // near 50; the window of 30 to 70 leaves room for frame timing.
        steps(30);
        assertTrue("bar half filled: " + bar.getProgress(), bar.getProgress() > 30 && bar.getProgress() < 70);
        // Twenty-nine more steps reach 5.9 s, just short of the timer, so nothing may have started
        // yet.
        steps(29);
        assertNull("launcher opened before the 6 s splash ended", nextStarted());
        assertFalse(splash.isFinishing());

        // The last 100 ms crosses 6 s, and the splash must then be finishing.
        idle(100);
        assertTrue(splash.isFinishing());
        open(LauncherActivity.class);
        steps(1); // the bar's animation started a frame after the timer
        assertEquals(100, bar.getProgress());
    }

    /** Runs the clock on in 100 ms steps, a frame of the bar's animation each. */
    private static void steps(int count) {
        for (int i = 0; i < count; i++) {
            idle(100);
        }
    }

    /** The consent service for a user whose consent is required: its form loads, then fails to show, or fails to load. */
    @Implements(UserMessagingPlatform.class)
    public static class ShadowConsentRequired {
        /**
         * Set before each start of the splash. When true, the form loads and then reports a
         * dismissal with an error; when false, loading the form fails.
         */
        static boolean formLoads;

        @Implementation
        protected static ConsentInformation getConsentInformation(Context context) {
            return new ConsentInformation() {
                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                     OnConsentInfoUpdateSuccessListener success,
                                                     OnConsentInfoUpdateFailureListener failure) {
                    // Reports the update as successful at once, on the calling thread, with no
                    // network involved.
                    success.onConsentInfoUpdateSuccess();
                }

                @Override
                public boolean isConsentFormAvailable() {
                    return true;
                }

                @Override
                public int getConsentStatus() {
                    // An available form together with a REQUIRED status is the state in which a
                    // consent form would be loaded and shown.
                    return ConsentStatus.REQUIRED;
                }
            };
        }

        @Implementation
        protected static void loadConsentForm(Context context,
                                              UserMessagingPlatform.OnConsentFormLoadSuccessListener success,
                                              UserMessagingPlatform.OnConsentFormLoadFailureListener failure) {
            if (formLoads) {
                // The loaded form's show call answers at once with a dismissal that carries an
                // error, so nothing is ever displayed.
                success.onConsentFormLoadSuccess((activity, dismissed) -> dismissed.onConsentFormDismissed(new FormError(1, "not shown")));
            } else {
                failure.onConsentFormLoadFailure(new FormError(2, "offline"));
            }
        }
    }

    @Test
    @Config(shadows = ShadowConsentRequired.class, instrumentedPackages = "com.google.android.ump")
    public void splashGoesOnWhenTheConsentFormFailsToShowOrToLoad() {
        for (boolean formLoads : new boolean[]{true, false}) {
            ShadowConsentRequired.formLoads = formLoads;
            Context context = RuntimeEnvironment.getApplication();
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            SplashActivity splash = open(SplashActivity.class);
            // Six seconds of idling covers the whole splash timer, and the splash must finish
            // whichever consent failure occurred.
            idle(6000);
            assertTrue(splash.isFinishing());
            open(LauncherActivity.class);
        }
    }

    @Test
    public void showAdIfAvailableWithoutAnAdCallsTheListenerAtOnce() {
        LogoDesignApplication app = (LogoDesignApplication) RuntimeEnvironment.getApplication();
        // The activity is only constructed, not created, because the call needs nothing more than
        // an Activity reference.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // A one-element array lets the lambda record the call, since captured locals must be
        // effectively final.
        boolean[] done = {false};
        app.appOpenAdManager.loadAd(splash);
        // With no ad available by this point, the listener must run synchronously, before the
        // assertion.
        app.showAdIfAvailable(splash, () -> done[0] = true);
        assertTrue(done[0]);
    }
}
