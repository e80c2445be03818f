/*
 * Looks up the icon and name views once, when the holder is made, so the grid's adapter in this
 * package can fill them through these package-private fields without searching the item view
 * again.
 */
package apva.voice.calculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One promoted app's icon and name in the grid.
 */
public class AdViewHolderView extends RecyclerView.ViewHolder {
    ImageView appicon;
    TextView appname;

    public AdViewHolderView(View itemView) {
        super(itemView);
        appicon = (ImageView) itemView.findViewById(R.id.appicon);
        appname = (TextView) itemView.findViewById(R.id.appname);
    }
}
