// Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls; it loads no ads.
package com.facebook.ads;

public class NativeAdView {
    public enum Type { HEIGHT_120 }
}
