/*
 * Fetches a list of promoted apps from the ad server in the background each time the service is
 * started, and opens AdActivityFirst when enough entries come back. onStartCommand launches
 * AdDataExitFetch, whose doInBackground calls getAdDataExit. That method POSTs this app's package
 * name, parses the JSON reply into AdData objects and publishes the list through the static
 * AdData.arrAdDataExit, where other code can read it. onPostExecute then runs on the main thread
 * and checks the list size.
 */
package apva.voice.calculator;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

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

public class MyLocalAdsService extends Service {

    /**
     * Instance list filled by getAdDataExit. Nothing here clears it, so another start of the same
     * service instance appends to the earlier entries.
     */
    ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
    /**
     * Last "success" value read from the reply; only 1 leads to parsing the data array.
     */
    int success = 0;
    /*
     *  Content Server
     *
     *  */
    public static final String HOST_URL = "http://adservice.example/prank_adservice/";
    public static final String ACTION_CLOSE = "ACTION_CLOSE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new AdDataExitFetch().execute();
        // Not sticky: if the process is killed, the system does not restart the service to repeat
        // the fetch.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, not bound; returning null refuses binding.
        return null;
    }

    /**
     * Runs on the AsyncTask worker thread because it does blocking network I/O. The reply must be
     * a JSON object with an int "success" and, when that is 1, a "data" array whose entries each
     * carry app_name, package_name and app_icon strings. A missing key throws JSONException, which
     * is caught silently and leaves any entries already added in place.
     */
    private void getAdDataExit() {
        String adurl = HOST_URL + "getallads.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", CopperMatt_Const.APP_PACKAGE));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);

            JSONObject jsonObject = new JSONObject(result);
            success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonAd = jsonArray.getJSONObject(i);
                    String app_name = jsonAd.getString("app_name");
                    String package_name = jsonAd.getString("package_name");
                    String app_icon = jsonAd.getString("app_icon");

                    AdData adData = new AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);

                    arrAdDataExit.add(adData);
                    // Publishing inside the loop passes the same list reference each time, so the
                    // static field points at the service's own list and also sees later additions.
                    AdData.setArrAdDataExit(arrAdDataExit);
                }

            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        }
    }


    /**
     * Value object for one promoted app, plus three static lists shared across the process; only
     * the exit list is filled in this file.
     */
    public static class AdData {

        String app_name = "";
        String package_name = "";
        String app_icon = "";
        /**
         * The static lists start empty and are replaced by the setters, which store the passed
         * reference rather than a copy.
         */
        public static ArrayList<AdData> arrAdDataStart = new ArrayList<AdData>();
        public static ArrayList<AdData> arrAdDataInterstitial = new ArrayList<AdData>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();


        public static ArrayList<AdData> getArrAdDataInterstitial() {
            return arrAdDataInterstitial;
        }

        public static void setArrAdDataInterstitial(ArrayList<AdData> arrAdDataInterstitial) {
            AdData.arrAdDataInterstitial = arrAdDataInterstitial;
        }

        public static ArrayList<AdData> getArrAdDataStart() {
            return arrAdDataStart;
        }

        public static void setArrAdDataStart(ArrayList<AdData> arrAdDataStart) {
            AdData.arrAdDataStart = arrAdDataStart;
        }

        public AdData() {

        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }
    }

    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Only a list of more than 170 entries opens AdActivityFirst: 171 parsed entries
                // start it, and 170 do not. NEW_TASK is required because the start comes from a
                // service rather than an activity.
                if (arrAdDataExit != null && arrAdDataExit.size() > 170) {
                    Intent adp = new Intent(MyLocalAdsService.this, AdActivityFirst.class);
                    adp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(adp);
                }
            } catch (Exception e) {
            }
        }
    }
}
