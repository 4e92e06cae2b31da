package com.quabetec.logotexture.hdlogomaker.utilities;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class LogoDesignApplication extends Application {
    public static LogoDesignApplication instance = null;
    d.a.a.c.c_2 contextHelper = new d.a.a.c.c_2(this);
    private static final String tag = LogoDesignApplication.class.getSimpleName();

    protected void attachBaseContext(Context paramContext) {
        super.attachBaseContext(this.contextHelper.a(paramContext));
    }

    public Context getApplicationContext() {
        return this.contextHelper.b(super.getApplicationContext());
    }

    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // contextHelper is called again after every configuration change.
        this.contextHelper.c(this);
    }

    public void onCreate() {
        super.onCreate();
        Log.d(tag, "onCreate() called");
        // Stays null until onCreate runs.
        instance = this;
        // This policy enables no detections and replaces any earlier VM policy.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Runs once per process, before any activity is created.
        AudienceNetworkAds.initialize(this);
    }
}
