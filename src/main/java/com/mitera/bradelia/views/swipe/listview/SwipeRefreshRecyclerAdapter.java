/*
 * Puts a loading row after the items of a wrapped adapter and passes every other call through to
 * it. Because the row comes last, positions below the wrapped count map one to one, so the
 * observer registered in the constructor forwards the wrapped adapter's change notices unshifted.
 * setFooterShown adds or removes the row at position equal to the wrapped count, and the type, id,
 * view creation, binding and holder lifecycle methods each test for that row before handing the
 * rest to the wrapped adapter.
 */
package com.mitera.bradelia.views.swipe.listview;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

import java.util.List;

/**
 * Wraps the adapter of a {@link SwipeRefreshRecyclerView} and adds a "loading" row after its
 * items while more pages can be loaded. Item positions are those of the wrapped adapter.
 */
public class SwipeRefreshRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the loading row; chosen so that it does not clash with the wrapped types. */
    static final int TYPE_LOADING_FOOTER = Integer.MIN_VALUE + 7;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    /**
     * Whether the extra row is counted; starts false, so a new wrapper shows only the wrapped
     * items.
     */
    private boolean footerShown;

    @SuppressWarnings("rawtypes")
    public SwipeRefreshRecyclerAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Registered in the constructor and not removed here; positions pass through unchanged
        // because the loading row sits after every wrapped item.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not forwarded as a move; the whole list is reported changed instead.
                notifyDataSetChanged();
            }
        });
    }

    /** The wrapped adapter. */
    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    /** Shows or hides the loading row. */
    public void setFooterShown(boolean shown) {
        // Without this check a repeated call would announce an insert or removal that did not
        // happen and put the counts out of step.
        if (footerShown == shown) {
            return;
        }
        footerShown = shown;
        if (shown) {
            // The row's position is the wrapped count, e.g. 10 wrapped items put it at position 10
            // and getItemCount then gives 11.
            notifyItemInserted(inner.getItemCount());
        } else {
            // Uses the same position the row was inserted at, the wrapped count.
            notifyItemRemoved(inner.getItemCount());
        }
    }

    public boolean isFooterShown() {
        return footerShown;
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position while the row is shown; with 10 items and the row, position 10 is
        // the row and 0 to 9 go to the wrapped adapter.
        if (footerShown && position == inner.getItemCount()) {
            return TYPE_LOADING_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        if (footerShown && position == inner.getItemCount()) {
            // The loading row has no stable id.
            return RecyclerView.NO_ID;
        }
        return inner.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The loading row is a plain centred text view at least 48 dp high, e.g. 96 px at a
        // density of 2.
        if (viewType == TYPE_LOADING_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            footer.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            footer.setText(R.string.views_loading_more);
            footer.setTextColor(0xFF999999);
            // ViewHolder is abstract, so an empty anonymous subclass holds the row.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row's text is set when it is created, so there is nothing to bind.
        if (holder.getItemViewType() == TYPE_LOADING_FOOTER) {
            return;
        }
        inner.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder.getItemViewType() == TYPE_LOADING_FOOTER) {
            return;
        }
        inner.onBindViewHolder(holder, position, payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The wrapped adapter only receives holders of its own view types.
        if (holder.getItemViewType() != TYPE_LOADING_FOOTER) {
            inner.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_LOADING_FOOTER) {
            inner.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_LOADING_FOOTER) {
            inner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Lets the wrapped adapter learn which recycler view shows it.
        inner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
    }
}
