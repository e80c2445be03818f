// Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls; it loads no ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain, empty view. */
public class NativeAdScrollView extends View {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
