/*
 * Wires every row a RecyclerView attaches to a tap handler that reports the row's adapter position
 * to one listener, and to a long-press handler as well when that listener also implements
 * ItemLongClickListener. The handlers live on the row views themselves, not on the helper.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the rows of a RecyclerView, with the row's adapter position.
 */
public class RecyclerViewHelper {
    public interface ItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(RecyclerView recyclerView, View view, int position);
    }

    public RecyclerViewHelper(final RecyclerView recyclerView, final ItemClickListener listener) {
        // Handlers are set again on each attach, so a recycled row view gets fresh handlers that
        // replace its old ones.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    int position = recyclerView.getChildAdapterPosition(v);
                    // NO_POSITION, as during a pending adapter change, drops the tap.
                    if (position != RecyclerView.NO_POSITION)
                        listener.onItemClick(recyclerView, v, position);
                });
                if (listener instanceof ItemLongClickListener) {
                    view.setOnLongClickListener(v -> {
                        int position = recyclerView.getChildAdapterPosition(v);
                        // Returning false leaves the long press unconsumed for a row without a
                        // position.
                        if (position == RecyclerView.NO_POSITION)
                            return false;
                        ((ItemLongClickListener) listener).onItemLongClick(recyclerView, v, position);
                        return true;
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}
