/*
 * Starts the app screen by screen as Android would, with no checks. Each pass builds the pending
 * activity from its intent, runs one second of main-looper time, and then takes the next started
 * intent. Any screen the app opens in the meantime gets built on the following pass.
 */
package com.quabetec.logotexture.hdlogomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The host's part of starting the app (Robolectric stands in for Android): launches the manifest's
 * launcher activity as Android would, runs the main looper through the splash and prints each
 * screen that opens. Run with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Ten passes of one second each, so only screens started within about ten seconds are
        // opened.
        for (int second = 0; second < 10; second++) {
            if (intent != null) {
                Class<? extends Activity> screen =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("Screen opened: " + screen.getSimpleName());
                Robolectric.buildActivity(screen, intent).setup();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Returns one started intent per call, so two starts in the same second are opened on
            // consecutive passes.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }
}
