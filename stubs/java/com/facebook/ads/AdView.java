// Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls; it loads no ads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: a plain, empty view, taking no room. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
