package com.quabetec.logotexture.hdlogomaker.Activities;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import d.a.a.c.b_2;
import d.a.a.c.f_2;

import h.a.a.a.a_2;

/**
 * Base for the app's screens. Every Context and Resources lookup, plus create and resume, passes
 * through languageHelper, so changeLanguage affects all of them.
 */
public class BaseEditorActivity extends a_2 implements f_2 {

    private b_2 languageHelper;

    /**
     * Created in the constructor so it already exists when attachBaseContext runs, which happens
     * before onCreate.
     */
    public BaseEditorActivity() {
        languageHelper = new b_2(this);
    }

    public final void changeLanguage(String str) {
        languageHelper.q(this, str);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(languageHelper.d(context));
    }

    @Override
    public Context getApplicationContext() {
        return languageHelper.i(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        return languageHelper.j(super.getResources());
    }

    @Override
    public void k() {
    }

    @Override
    public void i() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Both helper calls see the bundle before super.onCreate runs.
        languageHelper.c(this);
        languageHelper.m(bundle);
        super.onCreate(bundle);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        languageHelper.n(this);
    }
}
