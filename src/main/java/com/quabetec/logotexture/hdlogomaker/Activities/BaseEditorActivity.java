/*
 * Routes base context, application context, resources and lifecycle calls through a
 * LocalizationActivityDelegate, so that subclasses show text in the language set through
 * changeLanguage. The delegate is built in the constructor because attachBaseContext runs before
 * onCreate and already needs it. onCreate registers this activity for locale-change callbacks and
 * lets the delegate handle the saved state before the superclass onCreate runs.
 */
package com.quabetec.logotexture.hdlogomaker.Activities;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.akexorcist.localization.LocalizationActivityDelegate;
import com.akexorcist.localization.OnLocaleChangedListener;

import androidx.appcompat.app.AppCompatActivity;

public class BaseEditorActivity extends AppCompatActivity implements OnLocaleChangedListener {

    private LocalizationActivityDelegate languageHelper;

    public BaseEditorActivity() {
        languageHelper = new LocalizationActivityDelegate(this);
    }

    /**
     * Final, so every subclass switches language through the delegate; LauncherActivity passes the
     * codes en, ar and in.
     */
    public final void changeLanguage(String language) {
        languageHelper.setLanguage(this, language);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(languageHelper.attachBaseContext(context));
    }

    @Override
    public Context getApplicationContext() {
        return languageHelper.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        return languageHelper.getResources(super.getResources());
    }

    @Override
    public void onBeforeLocaleChanged() {
    }

    @Override
    public void onAfterLocaleChanged() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registered before the superclass onCreate, so the two listener methods, both empty here,
        // are in place first.
        languageHelper.addOnLocaleChangedListener(this);
        languageHelper.onCreate(bundle);
        super.onCreate(bundle);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onResume() {
        super.onResume();
        languageHelper.onResume(this);
    }
}
