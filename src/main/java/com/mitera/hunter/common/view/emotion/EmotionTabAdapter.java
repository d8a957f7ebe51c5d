/*
 * Feeds a RecyclerView one image tab per emotion group, each drawn from the group's first item: a
 * drawable resource if it has one, otherwise its cover uri. The adapter owns the selected index. A
 * tap first moves the highlight through setSelectedTab, which rebinds every row, and only then
 * calls the registered listener, so the listener already sees the new selection. Both updateData
 * and setSelectedTab redraw the whole list.
 */
package com.mitera.hunter.common.view.emotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.hunter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip under the emotion pages: one tab per group, shown by the group's first emotion.
 * The selected tab is highlighted; a tap is reported to the listener.
 */
public class EmotionTabAdapter extends RecyclerView.Adapter<EmotionTabAdapter.TabHolder> {

    /** Told of a tap on the tab at position. */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    /**
     * Never null, because the constructor and updateData both replace a null list with an empty
     * one. That lets getItemCount and onBindViewHolder skip the check. The given list is stored as
     * is, not copied.
     */
    private List<EmotionGroup> groups;
    /**
     * Position of the highlighted tab. It starts at 0, so the first tab is highlighted before any
     * call, and a value outside the list highlights nothing.
     */
    private int selectedTab;
    private OnItemClickListener listener;

    public EmotionTabAdapter(Context context, List<EmotionGroup> groups) {
        this.context = context;
        this.groups = groups != null ? groups : new ArrayList<>();
    }

    public void updateData(List<EmotionGroup> groups) {
        this.groups = groups != null ? groups : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        // Rebinds every row instead of just the old and new tabs, since the previous index is
        // overwritten and not kept.
        notifyDataSetChanged();
    }

    public void setOnItemClickLitsener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are dp converted to pixels. On a density-3 screen a tab is 168 by 120 px with 24
        // px padding on each side.
        float density = context.getResources().getDisplayMetrics().density;
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams((int) (56 * density), (int) (40 * density)));
        int padding = (int) (8 * density);
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        EmotionGroup group = groups.get(position);
        SimpleDraweeView view = (SimpleDraweeView) holder.itemView;
        // A null group or a group with no items yields no first item, and the tab falls through to
        // the blank case.
        GifItem first = group != null && !group.getItems().isEmpty() ? group.getItems().get(0) : null;
        if (first != null && first.getDrawableId() > 0) {
            view.setImageResource(first.getDrawableId());
        } else if (first != null && first.getCoverUri() != null) {
            view.setImageURI(first.getCoverUri());
        } else {
            // Holders are reused, so this clearing is needed. Without it, a tab with nothing to
            // show would keep the image of whatever group the view was bound to before.
            view.setImageDrawable(null);
        }
        view.setBackgroundResource(position == selectedTab
                ? R.color.hunter_color_F5F5F5 : android.R.color.transparent);
        view.setOnClickListener(v -> {
            // Reads the position at tap time rather than the bound position, since rows may have
            // shifted after binding. NO_POSITION means the holder is no longer in the list, so the
            // tap is dropped.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedTab(adapterPosition);
            if (listener != null) {
                listener.onItemClick(v, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TabHolder(View itemView) {
            super(itemView);
        }
    }
}
