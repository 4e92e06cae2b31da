// Stand-in for the Google Mobile Ads SDK's LoadAdError: the no-fill error every ad load ends in.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
