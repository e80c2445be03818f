/*
 * Shows the stored calculation history for one calculator in a plain list, and lets the user wipe
 * it after a confirm dialog. The calculator is named by the "calcName" intent extra. onCreate
 * loads rows through DBHelper.showHistory and binds either those rows or a one-line placeholder.
 * Both the view click handler and the menu item route to deleteHistory, whose Yes listener deletes
 * the rows for the same calcName and swaps in the placeholder adapter. A Facebook banner is added
 * only when the shared ad flag is on.
 */
package apva.voice.calculator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class History_Activity extends Activity {
    private DBHelper dbHelper;
    private ListView lv;
    private ArrayAdapter<String> adapter;
    /**
     * Single placeholder row shown instead of an empty list, both at start and after clearing.
     */
    private String[] EmptyList = {"There is  no history yet"};
    /**
     * Set from the launching intent; if the extra is absent, getStringExtra returns null and that
     * null is what both database calls receive.
     */
    private String calcName = "";
    private ArrayList<String> list;
    private AdView adView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        lv = (ListView) findViewById(R.id.listView);
        dbHelper = new DBHelper(this);
        Intent intent = getIntent();
        calcName = intent.getStringExtra("calcName");
        list = dbHelper.showHistory(calcName);

        // An empty result gets the placeholder adapter, so the list shows a message rather than
        // nothing.
        if (list.isEmpty()) {
            adapter = new ArrayAdapter<String>(History_Activity.this,
                    android.R.layout.simple_list_item_1, EmptyList);
        } else {
            adapter = new ArrayAdapter<String>(History_Activity.this,
                    android.R.layout.simple_list_item_1,
                    list);
        }

        lv.setAdapter(adapter);


        // Banner ads
        if (CopperMatt_Const.isActive_adMob) {
            // The banner is built in code and added to the layout's container, so the layout only
            // supplies the empty RelativeLayout.
            RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            adView = new AdView(this, CopperMatt_Const.FB_BANNER_AD_PUB_ID, AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        }


    }

    /**
     * Meant to be wired as a view click handler; it ignores which view was clicked and always asks
     * before deleting.
     */
    public void onClick(View src) {
        deleteHistory();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.deleteHistory:
                deleteHistory();
                break;
            case android.R.id.home: {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            }
            default:
                break;
        }
        // Every item, including the two handled above, falls through to the superclass, so its
        // return value is what the framework sees.
        return super.onOptionsItemSelected(item);
    }

    public void deleteHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Clear History").setMessage("Do you want to clear history?")
                .setPositiveButton("Yes", new ClearHistoryListener())
                .setNegativeButton("No", new CancelListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Runs on "Yes": it deletes the rows, then binds the placeholder instead of querying again, so
     * the list empties without another database read.
     */
    class ClearHistoryListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            dbHelper.deleteRecords(calcName);
            adapter = new ArrayAdapter<String>(History_Activity.this,
                    android.R.layout.simple_list_item_1, EmptyList);
            lv.setAdapter(adapter);
        }
    }

    /**
     * "No" does nothing here; the dialog dismisses itself.
     */
    class CancelListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
        }
    }
}
