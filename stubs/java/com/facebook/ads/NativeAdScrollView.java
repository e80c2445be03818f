// Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls; it loads no ads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain, empty view, taking no room. */
public class NativeAdScrollView extends FrameLayout {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
