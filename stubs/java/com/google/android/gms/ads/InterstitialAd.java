// Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls; it loads no ads.
package com.google.android.gms.ads;

import android.content.Context;

/** Never reports loaded, so callers navigate at once. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
