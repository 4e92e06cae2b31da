// Stand-in for the StartApp SDK's SplashConfig: the splash settings, which show nothing here.
package com.startapp.sdk.ads.splash;

public class SplashConfig {

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }

    /**
     * Only BLAZE; the SDK's enum has more themes.
     */
    public enum Theme {
        BLAZE
    }

    public enum Orientation {
        PORTRAIT
    }
}
