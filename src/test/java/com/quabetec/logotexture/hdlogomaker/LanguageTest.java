/*
 * Robolectric test that picks languages from the launcher's toolbar menu and checks both the
 * string resources and the window's layout direction. A pick recreates the launcher, so pick()
 * finds the new resumed LauncherActivity through the lifecycle monitor instead of keeping the old
 * reference. Opening logo selection after the switch checks that the next screen also uses the
 * chosen language.
 */
package com.quabetec.logotexture.hdlogomaker;

import static com.quabetec.logotexture.hdlogomaker.AppFlow.idle;
import static com.quabetec.logotexture.hdlogomaker.AppFlow.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.quabetec.logotexture.hdlogomaker.Activities.ActivityLogoSelection;
import com.quabetec.logotexture.hdlogomaker.Activities.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's language menu switches the app's language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /** Picks a language from the launcher's toolbar menu and returns the launcher it recreates. */
    private static LauncherActivity pick(LauncherActivity launcher, int item) {
        ((Toolbar) launcher.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // Lets the recreation triggered by the menu action run to completion.
        idle(0);
        // Only the new instance is resumed; the old one has been torn down.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof LauncherActivity) {
                return (LauncherActivity) a;
            }
        }
        // Fails the test if the language change left no resumed launcher.
        throw new AssertionError("no launcher after the language change");
    }

    /** The screen's share label and its layout direction. */
    private static void assertShown(String share, int direction, Activity screen) {
        // The first check uses the screen's resources and the second its window, so a screen that
        // changed its strings but not its direction also fails.
        assertEquals(share, screen.getString(R.string.launcher_share));
        assertEquals(direction, screen.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void menuSwitchesLanguageForThisAndTheNextScreens() {
        LauncherActivity launcher = AppFlow.launcher();
        assertShown("Share", View.LAYOUT_DIRECTION_LTR, launcher);

        launcher = pick(launcher, R.id.logo_lang_arabic);
        assertShown("مشاركة", View.LAYOUT_DIRECTION_RTL, launcher);
        // The button's text checks that the inflated view uses the new language, not only
        // getString.
        assertEquals("مشاركة", ((Button) launcher.findViewById(R.id.button_share_app)).getText().toString());
        launcher.findViewById(R.id.btn_start_logo_design).performClick();
        // The screen that Start opens must show the Arabic text and the right-to-left direction
        // too.
        assertShown("مشاركة", View.LAYOUT_DIRECTION_RTL, open(ActivityLogoSelection.class));

        launcher = pick(launcher, R.id.logo_lang_indonesian);
        assertShown("Bagikan", View.LAYOUT_DIRECTION_LTR, launcher);
        launcher = pick(launcher, R.id.logo_lang_english);
        assertShown("Share", View.LAYOUT_DIRECTION_LTR, launcher);
    }
}
