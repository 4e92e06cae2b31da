// Part of the small working replacement for com.akexorcist:localization: keeps the chosen language
// in SharedPreferences and gives contexts that carry it.
package com.akexorcist.localization;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

final class LanguageSetting {

    private static final String PREFERENCES = "localization";
    private static final String KEY_LANGUAGE = "language";

    private LanguageSetting() {
    }

    /**
     * The stored language, or the default locale while none has been chosen.
     */
    static Locale getLanguage(Context context) {
        String language = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, null);
        return language == null ? Locale.getDefault() : new Locale(language);
    }

    static void setLanguage(Context context, String language) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * A configuration of the context's own with the stored locale, and the layout direction that
     * locale reads in.
     */
    static Configuration localizedConfiguration(Context context, Configuration configuration) {
        Configuration localized = new Configuration(configuration);
        localized.setLocale(getLanguage(context));
        return localized;
    }

    static Context localizedContext(Context context) {
        return context.createConfigurationContext(
                localizedConfiguration(context, context.getResources().getConfiguration()));
    }
}
