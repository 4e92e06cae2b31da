// Small working replacement for com.akexorcist:localization's LocalizationApplicationDelegate:
// gives the application's contexts the chosen language.
package com.akexorcist.localization;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public class LocalizationApplicationDelegate {

    public LocalizationApplicationDelegate(Application application) {
    }

    public Context attachBaseContext(Context context) {
        return LanguageSetting.localizedContext(context);
    }

    public Context getApplicationContext(Context applicationContext) {
        return LanguageSetting.localizedContext(applicationContext);
    }

    /**
     * A configuration change brings the system's locale back into the context's resources, so
     * the chosen one is put back.
     */
    public void onConfigurationChanged(Context context) {
        Resources resources = context.getResources();
        resources.updateConfiguration(
                LanguageSetting.localizedConfiguration(context, resources.getConfiguration()),
                resources.getDisplayMetrics());
    }
}
