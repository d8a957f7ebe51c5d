/*
 * Renders LevelBean names as chips, cycling through four background drawables and passing taps to
 * a LevelClickListener. Items arrive through setLevels after construction, and a non-empty list
 * replaces the old one and redraws every row. The first chip gets its own margins, and every other
 * chip restores the params its view was inflated with.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.listener.LevelClickListener;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class GeekSearchWordItemAdapter extends RecyclerView.Adapter<GeekSearchWordItemAdapter.ViewHolder> {

    private Activity activity;
    private List<LevelBean> levels;
    /**
     * Indexed by position % 4, so positions 0 to 7 use backgrounds 1, 2, 3, 4, 1, 2, 3, 4.
     */
    private int[] backgrounds = new int[]{
            R.drawable.shape_geek_search_word_item_bg_1,
            R.drawable.shape_geek_search_word_item_bg_2,
            R.drawable.shape_geek_search_word_item_bg_3,
            R.drawable.shape_geek_search_word_item_bg_4
    };
    private LevelClickListener listener;

    public GeekSearchWordItemAdapter(Activity activity, LevelClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Null or empty input is ignored, so the previous list stays on screen.
     */
    public void setLevels(List<LevelBean> levels) {
        if (!LList.isEmpty(levels)) {
            this.levels = levels;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_geek_search_word_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LevelBean level = LList.getElement(levels, position);
        if (level != null) {
            // The name passes through ellipsize with a limit of 20.
            holder.textView.setText(StringUtils2.ellipsize(level.name, 20));
            // Only position 0 gets a 20dp left and 10dp right margin. Other positions must restore
            // the default params, because a recycled holder may have been at position 0 before.
            if (position == 0) {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = Scale.dip2px(activity, 20);
                layoutParams.rightMargin = Scale.dip2px(activity, 10);
                holder.textView.setLayoutParams(layoutParams);
            } else {
                holder.textView.setLayoutParams(holder.defaultParams);
            }

            holder.textView.setBackgroundResource(backgrounds[position % 4]);
            // Rebound on every bind so the click reports this position's LevelBean; with no
            // listener a tap does nothing.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLevelClick(level);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(levels);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private MTextView textView;
        private ViewGroup.LayoutParams defaultParams;

        public ViewHolder(View view) {
            super(view);
            textView = (MTextView) view;
            // Captured in the constructor, before any bind can replace them, from the params the
            // inflated root got from its parent.
            defaultParams = view.getLayoutParams();
        }
    }
}
