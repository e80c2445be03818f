// Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls; it loads no ads.
package com.facebook.ads;

import android.content.Context;

/** Never reports loaded, so callers navigate at once. */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
