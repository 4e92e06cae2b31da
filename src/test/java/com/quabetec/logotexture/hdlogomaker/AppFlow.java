/*
 * Drives the app under Robolectric the way a user does. The chain runs from the manifest's launch
 * intent through the splash screen to the launcher, then by button taps to later screens. open
 * takes the next activity the app started, checks its class, and builds it with that same intent,
 * so the app's own extras reach the screen. The main looper is paused, so each step calls idle to
 * run the posts, delays and starts that the previous step queued. Calls must follow the app's real
 * order, because each open consumes exactly one started intent.
 */
package com.quabetec.logotexture.hdlogomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.logotexture.hdlogomaker.Activities.ActivityLogoSelection;
import com.quabetec.logotexture.hdlogomaker.Activities.LauncherActivity;
import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.Activities.MyLogosAlbum;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** Test helper: walks the app's own screens from its launcher activity, as a user does. */
public final class AppFlow {

    private AppFlow() {
    }

    /** Runs the main looper through what is due now, and through the given time. */
    public static void idle(long millis) {
        // Runs every task due within the given time, so a delay posted by the app fires only when
        // millis reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent of the next activity the app started, or null. */
    public static Intent nextStarted() {
        // Runs any startActivity calls that are still posted before the queue is read.
        idle(0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that the app asked for last, checking that it is the expected one. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the returned screen is
        // laid out and ready for clicks.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Starts the manifest's launcher activity and runs it through the splash. */
    public static LauncherActivity launcher() {
        // FileProvider keeps the folders of its first use, and each test has folders of its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Drops starts left from earlier steps, so the first open sees the splash.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        open(com.quabetec.logotexture.hdlogomaker.Activities.SplashActivity.class);
        // The splash must move on to the launcher within these 6000 ms; otherwise the open below
        // finds no started screen and fails.
        idle(6000);
        return open(LauncherActivity.class);
    }

    public static ActivityLogoSelection logoSelection() {
        // Each button's click must start exactly the screen opened next.
        launcher().findViewById(R.id.btn_start_logo_design).performClick();
        return open(ActivityLogoSelection.class);
    }

    public static MyLogosAlbum album() {
        launcher().findViewById(R.id.btn_mylogos_album).performClick();
        return open(MyLogosAlbum.class);
    }

    /** Taps the logo at the given grid position of the logo selection screen. */
    public static void tapLogo(ActivityLogoSelection selection, int position) {
        RecyclerView grid = selection.findViewById(R.id.logo_resources);
        // The grid gets a real size so cells exist and findViewHolderForAdapterPosition returns a
        // holder at the position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Gives the tap's follow-up, such as a fragment or screen change, time to run.
        idle(1000);
    }

    /** The editor, opened with the first art logo through the colour-blend screen's Done. */
    public static LogoDesignEditor editor() {
        ActivityLogoSelection selection = logoSelection();
        tapLogo(selection, 0);
        selection.findViewById(R.id.btn_done).performClick();
        return open(LogoDesignEditor.class);
    }
}
