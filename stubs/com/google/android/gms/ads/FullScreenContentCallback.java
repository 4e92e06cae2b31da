// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the callbacks of a shown
// full-screen ad. No ad is ever loaded, so nothing calls them.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
