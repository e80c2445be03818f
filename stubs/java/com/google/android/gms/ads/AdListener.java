// Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls; it loads no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
