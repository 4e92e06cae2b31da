// Small working replacement for com.akexorcist:localization's LocalizationActivityDelegate: gives
// an activity's contexts and resources the chosen language, stores a newly chosen one and
// recreates the activity whenever its language is no longer the chosen one.
package com.akexorcist.localization;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationActivityDelegate {

    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    /**
     * The language the activity was created with.
     */
    private Locale currentLanguage;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    public void onCreate(Bundle savedInstanceState) {
        currentLanguage = LanguageSetting.getLanguage(activity);
    }

    /**
     * Another screen may have chosen a language while this one was away.
     */
    public void onResume(Context context) {
        if (!currentLanguage.equals(LanguageSetting.getLanguage(context))) {
            activity.recreate();
        }
    }

    public Context attachBaseContext(Context context) {
        return LanguageSetting.localizedContext(context);
    }

    public Context getApplicationContext(Context applicationContext) {
        return LanguageSetting.localizedContext(applicationContext);
    }

    /**
     * The activity's resources already carry its language; until a recreate catches up with a
     * new choice, resources with the chosen one are given instead.
     */
    public Resources getResources(Resources resources) {
        Locale language = LanguageSetting.getLanguage(activity);
        if (language.getLanguage().equals(resources.getConfiguration().getLocales().get(0).getLanguage())) {
            return resources;
        }
        return activity.createConfigurationContext(
                LanguageSetting.localizedConfiguration(activity, resources.getConfiguration())).getResources();
    }

    public void setLanguage(Context context, String language) {
        if (new Locale(language).equals(LanguageSetting.getLanguage(context))) {
            return;
        }
        for (OnLocaleChangedListener listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
        LanguageSetting.setLanguage(context, language);
        for (OnLocaleChangedListener listener : listeners) {
            listener.onAfterLocaleChanged();
        }
        activity.recreate();
    }
}
