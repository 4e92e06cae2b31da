/*
 * Shows a splash screen that first settles user consent through Google's User Messaging Platform,
 * then runs a countdown while a progress bar fills, and finally opens the launcher screen.
 * onCreate calls requestConsent. Depending on the consent status, it either starts the countdown
 * at once or loads the consent form through loadConsentForm and, if needed, shows it. In that case
 * the countdown starts once the form is dismissed or can't be loaded. startSplashTimer and
 * animateProgress are always called as a pair with delaySeconds, so the bar reaches full as the
 * timer ends. When the timer ends, an app open ad is shown if one is available, and openLauncher
 * runs afterwards.
 */
package com.quabetec.logotexture.hdlogomaker.Activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoDesignApplication;

public class SplashActivity extends BaseEditorActivity {


    private final String tag = SplashActivity.class.getSimpleName();
    private ProgressBar progressBar;
    /**
     * Length of the splash in seconds, shared by the timer and the progress animation, so 6 gives
     * a 6000 ms countdown and a 6000 ms fill.
     */
    public  int delaySeconds=6;

    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    /**
     * Retries left after a failed form load. The post-decrement check means 2 gives two retries,
     * so the form is tried up to three times before the splash starts without it.
     */
    private int formLoadRetries = 2;


    /**
     * Requests the app open ad first so it has the whole countdown to load. Then it counts down
     * timerDelay seconds and, on finish, tries to show the ad. The launcher opens from the ad's
     * callback, or directly when there is no application instance.
     */
    private void startSplashTimer(long timerDelay) {
        LogoDesignApplication application = (LogoDesignApplication) getApplication();

        if (application != null) {
            Log.d("AppOpenAd", "Requesting App Open Ad");
            application.appOpenAdManager.loadAd(this);
        }

        // Both arguments are in milliseconds: 6 seconds becomes 6000 ms with a tick every 1000 ms.
        // Ticks do nothing, and only onFinish matters.
        new CountDownTimer(timerDelay * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // no-op
            }

            // Callback handed to showAdIfAvailable, so the launcher opens after the ad flow
            // instead of on top of it.
            private void onAdDismissed() {
                openLauncher();
            }

            @Override
            public void onFinish() {
                LogoDesignApplication application = (LogoDesignApplication) getApplication();

                // Without an application instance there is no ad to show, so the launcher opens
                // straight away.
                if (application == null) {
                    Log.d("AppOpenAd", "Failed to cast application to MyApplication.");
                    openLauncher();
                    return;
                }

                // open the launcher once the app open ad flow completes
                application.showAdIfAvailable(
                        SplashActivity.this,
                        () -> onAdDismissed());
            }
        }.start();
    }

    /**
     * Animates the bar's progress property from its current value to 100 over the same span as the
     * timer, for example 6000 ms for 6 seconds.
     */
    private void animateProgress(int timerDelay) {
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 100);
        animation.setDuration(timerDelay * 1000L);
        animation.start();
    }

    private void openLauncher() {
        startActivity(new Intent(this, LauncherActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in the launcher does
        // not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        progressBar = findViewById(R.id.splashProgress);


        // Everything after the layout waits on consent, and no timer starts until one of the
        // consent callbacks starts it.
        requestConsent();
    }
    public void requestConsent() {

        //Get an instance of ConsentInformation
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("3B993D5A3AE326CA7ECC7A3B56336297") // hashed id of a test device
                .build();

        // The request is marked as not coming from a user under the age of consent.
        final ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();


        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        Log.i(tag, "->onConsentInfoUpdateSuccess");

                        // Both checks run. A form is loaded whenever one is available, and a
                        // NOT_REQUIRED status starts the splash at once. For any other status the
                        // splash starts from loadConsentForm's callbacks instead.
                        if (consentInformation.isConsentFormAvailable()) {
                            Log.i(tag, "->ConsentFormAvailable->" + consentInformation.isConsentFormAvailable());

                            loadConsentForm();
                        }

                        if ((consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED)) {

                            Log.i(tag, "->ConsentFormAvailable->1");

                            startSplashTimer(delaySeconds);
                            animateProgress(delaySeconds);

                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                        Log.i(tag, "->onConsentInfoUpdateFailure->" + formError.getErrorCode());
                        // A failed update still lets the app continue, just without any form.
                        startSplashTimer(delaySeconds);
                        animateProgress(delaySeconds);
                    }
                });
    }

    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {

                        Log.i(tag, "->formLoadSuccess->Success");

                        // Stores the loaded form in the field.
                        SplashActivity.this.consentForm = consentForm;
                        // Only OBTAINED, REQUIRED and UNKNOWN are handled here. OBTAINED starts
                        // the splash at once, while the other two start it only after the shown
                        // form is dismissed.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {

                            Log.i(tag, "->ConsentStatus->3");

                            startSplashTimer(delaySeconds);
                            animateProgress(delaySeconds);

                        }
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            Log.i(tag, "->ConsentStatus->2");
                            consentForm.show(
                                SplashActivity.this,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {

                                        // The splash starts after dismissal whatever the status,
                                        // also when the form failed to show.
                                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {

                                            Log.i(tag, "->ConsentStatus on Dismissed->3");

                                        }
                                        // Runs whether or not consent was obtained, and also when
                                        // formError reports a problem.
                                        startSplashTimer(delaySeconds);
                                        animateProgress(delaySeconds);
                                    }

                                });
                        }

                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {

                            Log.i(tag, "->ConsentStatus->0");
                            consentForm.show(
                                SplashActivity.this,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                        // For an unknown status the form is shown too, and the
                                        // splash starts on dismissal whatever the outcome.
                                        startSplashTimer(delaySeconds);
                                        animateProgress(delaySeconds);
                                    }
                                }
                            );
                        }

                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error: retry while tries are left, then start the splash
                        // without the form, as a failed consent update does (a NOT_REQUIRED
                        // status has started it already).
                        if (formLoadRetries-- > 0) {
                            loadConsentForm();
                        } else if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            startSplashTimer(delaySeconds);
                            animateProgress(delaySeconds);
                        }
                        // Logged for every failure, including those that lead to a retry.
                        Log.i(tag, "->formLoadFail->" + formError.getMessage());
                    }
                }
        );
    }
}
