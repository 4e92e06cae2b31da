// Stand-in for the Facebook Audience Network SDK's AdError: the no-fill error every load ends in.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
