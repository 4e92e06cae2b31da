// Stand-in for the Google Mobile Ads SDK's InitializationStatus: what initialising reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
