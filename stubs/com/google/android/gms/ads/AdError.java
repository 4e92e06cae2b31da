// Stand-in for the Google Mobile Ads SDK's AdError: the error a callback is given.
package com.google.android.gms.ads;

/**
 * Empty, unlike the SDK's AdError, which carries a code, message and domain.
 */
public class AdError {
}
