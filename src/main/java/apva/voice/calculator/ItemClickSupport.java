/*
 * Makes one click listener per helper and sets it on every child view as the RecyclerView attaches
 * it. A tap turns the view into its adapter position and passes that to the listener set at that
 * moment. addTo must run before items attach, or a view already on screen gets no handler until it
 * is attached again.
 */
package apva.voice.calculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports a tap on a RecyclerView's item view with that item's adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private OnItemClickListener listener;

    private ItemClickSupport(final RecyclerView recyclerView) {
        final View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at tap time, not stored, so it stays right after items
                // move.
                int position = recyclerView.getChildAdapterPosition(v);
                // A view with no known adapter position gives NO_POSITION, for example while it is
                // being removed. Such taps are dropped, as are taps that come before a listener is
                // set.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClicked(recyclerView, position, v);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The handler is set on every attach, not once, because views are recycled and
                // attached again. It replaces any click listener the adapter put on the view.
                view.setOnClickListener(click);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
