/*
 * Home screen that routes to the voice calculator, normal calculator, help and exit screens,
 * showing an interstitial ad in front of each when one is loaded. Each click records its target in
 * the static ads_ID and then either shows an ad or navigates at once. The ad's close callback
 * reads ads_ID to finish the trip, so the value must be set before show(). AdMob interstitials
 * front help (1) and voice (2), and Facebook ones front normal (3) and exit (4). onCreate also
 * starts MyLocalAdsService and loads banners when the ad flag is on.
 */
package apva.voice.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class Home_Activity extends Activity {
    LinearLayout btn_voice_calcy,btn_normal_calcy;
    ImageButton ib_help;

    /**
     * Static, so it is shared by every instance and keeps its last value across activity
     * recreation; only the two close callbacks read it.
     */
    public static int ads_ID = 0;
    NativeExpressAdView mAdView;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Builds a request with a test device registered and loads the next AdMob interstitial. It is
     * called at startup and again after each close, so an ad can be ready for the next click.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        setview();
        // Starts the background ad fetch each time this screen is created.
        startService(new Intent(this, MyLocalAdsService.class));


        // Banner ads
        if (CopperMatt_Const.isActive_adMob) {
            mAdView = (NativeExpressAdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            adView = new AdView(this, CopperMatt_Const.FB_BANNER_AD_PUB_ID, AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        }


        // Facebook interstitial ads
        interstitialAd = new InterstitialAd(this, CopperMatt_Const.FB_INTRESTITIAL_AD_PUB_ID);
        if (CopperMatt_Const.isActive_adMob) {
            // Loading starts before the listener is attached.
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // After the ad closes, 3 opens the normal calculator and 4 runs the exit
                        // path; any other value only reloads.
                        if (ads_ID == 3) {
                            startActivity(new Intent(Home_Activity.this, NormalCalcyActivity.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if (ads_ID == 4) {
                            ExitScreen();
                        }
                        // Load a new interstitial.
                        interstitialAd = new InterstitialAd(Home_Activity.this, CopperMatt_Const.FB_INTRESTITIAL_AD_PUB_ID);
                        interstitialAd.loadAd();
                    }
                });
            } catch (Exception e) {
            }
        }
        // AdMob interstitial ads
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (CopperMatt_Const.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        // Mirrors the Facebook path: 1 opens help and 2 opens the voice
                        // calculator, then a new ad is requested whatever the value.
                        if (ads_ID == 1) {
                            startActivity(new Intent(Home_Activity.this, Help_Activity.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if (ads_ID == 2) {
                            startActivity(new Intent(Home_Activity.this, VoiceCalculator_Activity.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        requestNewInterstitial();
                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }

    }

    private void setview() {
        btn_voice_calcy = (LinearLayout) findViewById(R.id.btn_start);
        btn_normal_calcy = (LinearLayout) findViewById(R.id.btn_normal_calcy);
        ib_help = (ImageButton) findViewById(R.id.ib_help);

        btn_voice_calcy.setOnClickListener(new VoiceCalcClickListener());
        btn_normal_calcy.setOnClickListener(new NormalCalcClickListener());
        ib_help.setOnClickListener(new HelpClickListener());
    }

    /**
     * super.onBackPressed runs first. ads_ID is then set to 4, so a dismissed Facebook ad leads to
     * ExitScreen; without a loaded ad, ExitScreen runs at once.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ads_ID = 4;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            ExitScreen();
        }
    }

    /**
     * Opens the exit screen and closes this one with the reverse of the slide used for forward navigation.
     */
    private void ExitScreen() {
        startActivity(new Intent(this, AdActivityLast.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Voice calculator button: sets 2 and uses the AdMob interstitial, with direct navigation as
     * the fallback.
     */
    class VoiceCalcClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ads_ID = 2;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity(new Intent(Home_Activity.this, VoiceCalculator_Activity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }


    /**
     * Normal calculator button: sets 3 and uses the Facebook interstitial instead.
     */
    class NormalCalcClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ads_ID = 3;
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                startActivity(new Intent(Home_Activity.this, NormalCalcyActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }


    /**
     * Help button: sets 1 and uses the AdMob interstitial, or opens help directly.
     */
    class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ads_ID = 1;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity(new Intent(Home_Activity.this, Help_Activity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }
   }
