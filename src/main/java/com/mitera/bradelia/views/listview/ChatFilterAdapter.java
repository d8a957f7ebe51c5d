package com.mitera.bradelia.views.listview;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of the chat filter, one row per group: its label and its options in rows of three.
 * One option per group is picked; a tap picks it and drops the group's other one.
 */
public class ChatFilterAdapter extends RecyclerView.Adapter<ChatFilterAdapter.GroupHolder> {

    static final int COLUMNS = 3;

    private final List<ChatFilterBean> data = new ArrayList<>();

    public ChatFilterAdapter(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    /** The groups to show; a group with nothing picked gets its first option picked. */
    public void setData(List<ChatFilterBean> list) {
        data.clear();
        if (list != null) {
            for (ChatFilterBean bean : list) {
                if (bean != null) {
                    data.add(bean);
                    ensurePicked(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<ChatFilterBean> getData() {
        return data;
    }

    /** Picks the first option ("any") of every group. */
    public void reset() {
        for (ChatFilterBean bean : data) {
            List<ChatFilterBean.FilterOptionsBean> options = bean.getFilterOptions();
            for (int i = 0; i < options.size(); i++) {
                options.get(i).isSelected = i == 0;
            }
        }
        notifyDataSetChanged();
    }

    /** The picked options, one per group, in group order. */
    public List<ChatFilterBean.FilterOptionsBean> getSelectedOptions() {
        List<ChatFilterBean.FilterOptionsBean> selected = new ArrayList<>();
        for (ChatFilterBean bean : data) {
            for (ChatFilterBean.FilterOptionsBean option : bean.getFilterOptions()) {
                if (option.isSelected) {
                    selected.add(option);
                    break;
                }
            }
        }
        return selected;
    }

    private static void ensurePicked(ChatFilterBean bean) {
        List<ChatFilterBean.FilterOptionsBean> options = bean.getFilterOptions();
        for (ChatFilterBean.FilterOptionsBean option : options) {
            if (option.isSelected) {
                return;
            }
        }
        if (!options.isEmpty()) {
            options.get(0).isSelected = true;
        }
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(parent, 16);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GroupHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        ChatFilterBean bean = data.get(position);
        LinearLayout layout = (LinearLayout) holder.itemView;
        layout.removeAllViews();
        MTextView title = new MTextView(layout.getContext());
        title.setText(bean.getFilterLabel());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(0, dp(layout, 8), 0, dp(layout, 8));
        layout.addView(title);
        List<ChatFilterBean.FilterOptionsBean> options = bean.getFilterOptions();
        LinearLayout row = null;
        for (int i = 0; i < options.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(layout.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(row);
            }
            final ChatFilterBean.FilterOptionsBean option = options.get(i);
            MTextView item = new MTextView(layout.getContext());
            item.setText(option.getOptionLabel());
            item.setGravity(Gravity.CENTER);
            item.setSingleLine();
            item.setMinHeight(dp(layout, 34));
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            item.setTextColor(option.isSelected ? Color.parseColor("#15B3B3") : Color.parseColor("#333333"));
            item.setBackgroundResource(option.isSelected ? R.drawable.views_filter_item_checked_bg : R.drawable.views_filter_item_bg);
            item.setOnClickListener(v -> {
                for (ChatFilterBean.FilterOptionsBean other : options) {
                    other.isSelected = other == option;
                }
                notifyItemChanged(holder.getAdapterPosition());
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(dp(layout, 4), dp(layout, 4), dp(layout, 4), dp(layout, 4));
            row.addView(item, params);
        }
        if (row != null) {
            for (int fill = options.size() % COLUMNS; fill != 0 && fill < COLUMNS; fill++) {
                row.addView(new View(layout.getContext()), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static int dp(View view, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.getResources().getDisplayMetrics());
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        GroupHolder(View itemView) {
            super(itemView);
        }
    }
}
