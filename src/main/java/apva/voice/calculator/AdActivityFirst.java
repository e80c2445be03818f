/*
 * Reads the app list that MyLocalAdsService.AdData holds in a static field and gives that one list
 * to both the grid's adapter and its tap handler, so a tapped position picks the app drawn there.
 * A tap passes that app's name and package to AdActivityLast.gotoAppStore. The start button opens
 * Home_Activity and closes this screen.
 */
package apva.voice.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * The start screen: the kept promoted apps in a grid of four, each opening its store page, and a
 * button that opens the home screen.
 */
public class AdActivityFirst extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adview_layout_first);

        // The click listener below captures this list and indexes it by adapter position. That
        // index is right only while the adapter shows these same entries in this same order.
        final ArrayList<MyLocalAdsService.AdData> arrAdData = MyLocalAdsService.AdData.getArrAdDataExit();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
        // A span count of 4 puts the items in rows of four, filled left to right.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new AdActivityLast.AdViewAdapter(this, arrAdData));
        // ItemClickSupport sets one click handler on each item view as it attaches, so recycled
        // views report taps too.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                AdActivityLast.gotoAppStore(AdActivityFirst.this, arrAdData.get(position).getApp_name(),
                        arrAdData.get(position).getPackage_name());
            }
        });

        findViewById(R.id.btn_start_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdActivityFirst.this, Home_Activity.class));
                // finish() takes this screen off the back stack, so Back from the home screen does
                // not return here.
                finish();
            }
        });
    }
}
