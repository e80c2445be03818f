/*
 * Runs an exit screen: a spinning image, Yes and No buttons, a horizontal strip of Facebook native
 * ads, and a four-column grid of promoted apps. The grid's data comes from a list shared through
 * MyLocalAdsService.AdData. If that list is empty, an AsyncTask posts to the ad server, parses the
 * JSON reply into the list, and then calls showAd. Yes goes to the home screen and No opens
 * AdActivityFirst, and both finish this activity. Back shows an AdMob interstitial when one is
 * loaded, and closing that interstitial finishes the activity.
 */
package apva.voice.calculator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdActivityLast extends Activity implements OnClickListener {

    /**
     * Base address; getAdDataExit appends the script name getallads.php to it.
     */
    public static final String HOST_URL = "http://adservice.example/prank_adservice/";
    Button btnYes, btnNo;
    RecyclerView ad_exit_recycle_view;
    ListView listView;
    private InterstitialAd mInterstitialAd;
    /**
     * The list shown in the grid; setview and showAd point it at the shared list, and
     * getAdDataExit appends fetched entries to whatever list it references at that moment.
     */
    ArrayList<MyLocalAdsService.AdData> arrAdData = new ArrayList<MyLocalAdsService.AdData>();
    /**
     * Status code from the last server reply; only the value 1 lets the data array be parsed.
     */
    int success = 0;
    /**
     * The activity kept as a Context for the adapter and for the item-click handler inside the
     * anonymous listener.
     */
    private Context mContext;

    private NativeAdsManager manager;
    private NativeAdScrollView nativeAdScrollView;
    TextView txt_nav, txt_privacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adview_layout_last);

        mContext = this;

        // Built even when AdMob is off, because onBackPressed always calls isLoaded on it; with no
        // load started, back just finishes.
        mInterstitialAd = new InterstitialAd(this);
        if (CopperMatt_Const.isActive_adMob) {
            mInterstitialAd.setAdUnitId(this.getString(R.string.admob_interstitial));
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdClosed() {
                    // Reached only after onBackPressed showed the ad, so closing the ad completes
                    // the exit that back started.
                    AdActivityLast.this.finish();
                    requestNewInterstitial();


                }
            });
            requestNewInterstitial();

        }

        //facebook
        manager = new NativeAdsManager(this, CopperMatt_Const.FB_NATIVE_AD_PUB_ID, 5);

        // Up to five native ads are requested; once they load, a scroll view of HEIGHT_120 ad
        // cards is added to hscrollContainer, and on error nothing is added.
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                nativeAdScrollView = new NativeAdScrollView(AdActivityLast.this, manager, NativeAdView.Type.HEIGHT_120);
                LinearLayout hscrollContainer = (LinearLayout) findViewById(R.id.hscrollContainer);

                hscrollContainer.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError error) {
                // Ad error callback

            }
        });
        // Initiate a request to load Ads
        manager.loadAds(NativeAd.MediaCacheFlag.ALL);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // A linear interpolator keeps the speed constant, so the endless loop shows no slowdown at
        // each restart.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);
        // Spins forever, one full turn every 3000 ms about the view's centre.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.img1).startAnimation(rotateAnimation);

        // It must run after the layout is set because it looks up views.
        setview();
    }

    private void setview() {

        btnNo = (Button) findViewById(R.id.btn_no);
        btnNo.setOnClickListener(this);
        btnYes = (Button) findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(this);

        // If the shared list already holds entries, they are shown at once; otherwise the
        // background fetch runs and calls showAd itself when it finishes.
        arrAdData = MyLocalAdsService.AdData.getArrAdDataExit();
        //Show Data if data available
        if (arrAdData.size() > 0) showAd();
        else
            new AdDataExitFetch().execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // A MAIN intent with the HOME category brings up the launcher, and finish removes this
            // screen so the task does not return to it.
            case R.id.btn_yes://HOME

            {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startMain.addCategory(Intent.CATEGORY_HOME);

                startActivity(startMain);
                finish();
            }
            break;


            // No returns the user to AdActivityFirst and closes this screen.
            case R.id.btn_no: {
                Intent intent = new Intent(this,
                        AdActivityFirst.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
                finish();
            }
            break;


            default:
                break;
        }
    }


    public void onBackPressed() {

        // Until the asynchronous load completes, isLoaded is false, so a quick back press ends the
        // activity with no ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            AdActivityLast.this.finish();
        }
    }

    private void callWhenAdNotVisible() {
    }


    //AdFetchCode
    private void requestNewInterstitial() {

        // Builds the request and starts loading in the background; the result is seen only through
        // isLoaded and the listener.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

        mInterstitialAd.loadAd(adRequest);

    }


    // Check if ad is available
    // show AdPopup
    private void showAd() {
        // Reads the shared list again because the background fetch may have stored entries after
        // setview ran.
        arrAdData = MyLocalAdsService.AdData.getArrAdDataExit();
        boolean isAdVisible = arrAdData.size() > 0;

        if (isAdVisible) {
            ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
            // The grid is static: a fixed size skips re-measuring when items change, and freezing
            // disables scrolling.
            ad_exit_recycle_view.setHasFixedSize(true);
            ad_exit_recycle_view.setLayoutFrozen(true);
            // Four columns filled row by row, so 10 apps give rows of 4, 4 and 2.
            GridLayoutManager llm = new GridLayoutManager(this, 4);
            llm.setOrientation(GridLayoutManager.VERTICAL);
            ad_exit_recycle_view.setLayoutManager(llm);
            AdViewAdapter adViewAdapter = new AdViewAdapter(mContext, arrAdData);
            ad_exit_recycle_view.setAdapter(adViewAdapter);


            // The position indexes arrAdData, the same list given to the adapter, so each tapped
            // cell maps to its own app.
            ItemClickSupport.addTo(ad_exit_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    gotoAppStore(mContext, arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                }
            });

        } else {
            callWhenAdNotVisible();
        }
    }

    // Decide if to goto Market or GotoBrowser
    static void gotoAppStore(Context mContext, String appname, String packagename) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }
    }


    // AdFetch FromAdServer
    private void getAdDataExit() {
        String adurl = HOST_URL + "getallads.php";

        HttpClient httpclient = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(adurl);

        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);


            // Tells the server which app is asking, sent as the form field packagename.
            nameValuePairs.add(new BasicNameValuePair("packagename", CopperMatt_Const.APP_PACKAGE));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            // The whole body is read as one string and logged before parsing.
            String responString = EntityUtils.toString(response.getEntity());
            Log.i("Response AdPopup: ", "" + responString);


            // Expects an object with an integer success and, when success is 1, a data array whose
            // items carry app_name, package_name and app_icon strings; a missing key throws
            // JSONException.
            JSONObject jsonObject = new JSONObject(responString);

            success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    //Obtain Data
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    String app_name = jsonChildNode.getString("app_name");
                    String package_name = jsonChildNode.getString("package_name");
                    String app_icon = jsonChildNode.getString("app_icon");
                    //Save Data in ArrayList
                    MyLocalAdsService.AdData adData = new MyLocalAdsService.AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);
                    // Entries are appended, so the list keeps any earlier items, and the shared
                    // list is set again after every item: a three-item array sets it three times
                    // and ends holding all three.
                    arrAdData.add(adData);
                    //Save Data in Singleton
                    MyLocalAdsService.AdData.setArrAdDataExit(arrAdData);

                }

            }

        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }


    }


    //Asynctask Method
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Runs on a worker thread, since Android rejects network calls on the main thread;
            // views are touched only in onPostExecute.
            getAdDataExit();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after the fetch, whether or not it succeeded; showAd checks
            // the list again and builds the grid only if it has entries.
            showAd();
        }

    }

    //Adapter Method
    public static class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        /**
         * The constructor keeps the caller's list itself, not a copy, so changes to that list show
         * up on the next bind.
         */
        ArrayList<MyLocalAdsService.AdData> data;
        Context context;
        int layoutResourceId;


        /**
         * Gives an empty list so getItemCount returns 0; context stays null.
         */
        public AdViewAdapter() {
            data = new ArrayList<MyLocalAdsService.AdData>();
        }

        public AdViewAdapter(Context context, ArrayList<MyLocalAdsService.AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adview_listitem, parent, false);
            AdViewHolderView viewHolder = new AdViewHolderView(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {

            MyLocalAdsService.AdData adData = data.get(position);
            // Picasso loads the icon URL in the background and cancels any earlier request for the
            // same recycled image view.
            Picasso.with(context).load(adData.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // A plain float size is taken in sp units.
            holder.appname.setTextSize(12);
        }


        @Override
        public int getItemCount() {
            return data.size();
        }
    }


}
