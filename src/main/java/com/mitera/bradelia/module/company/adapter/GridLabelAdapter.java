/*
 * Shows text labels as checkboxes in a RecyclerView, where a tap that checks one label clears all
 * the others. setLabels builds LabelItem entries that hold the text and a checked flag. Binding
 * copies the flag to the checkbox and attaches listeners that rewrite flags across the whole list,
 * then call notifyDataSetChanged so every row redraws. getSelectedPositions reads the flags back
 * as indices.
 */
package com.mitera.bradelia.module.company.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class GridLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<LabelItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_label_match_parent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null element ends binding early.
        final LabelItem labelItem = LList.getElement(items, position);
        if (labelItem == null) return;

        ViewHolder vh = (ViewHolder) holder;
        vh.checkBox.setText(labelItem.getText());
        // This runs before the new listener is attached, so it can fire the listener left from
        // this view's previous binding; the isPressed check below turns such programmatic changes
        // into no-ops.
        vh.checkBox.setChecked(labelItem.checked);
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                // For items whose position is not -1, checking first clears every flag so only
                // this one stays checked, while unchecking clears just this one.
                if (labelItem.getPosition() != -1) {
                    if (isChecked) {
                        for (LabelItem item : items) {
                            item.checked = false;
                        }
                    }
                    labelItem.checked = isChecked;
                    notifyDataSetChanged();
                }
            }
        });
        vh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items with position -1 are handled on click instead: the tap always ends with
                // only this item checked, because the rebind resets the checkbox even if the tap
                // toggled it off.
                if (labelItem.getPosition() == -1) {
                    for (LabelItem item : items) {
                        item.checked = false;
                    }
                    labelItem.checked = true;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    public void setLabels(List<String> labels) {
        // Replaces all labels with unchecked items and leaves the list empty for null input;
        // nothing is redrawn until the caller notifies the adapter.
        items.clear();
        if (labels != null) {
            for (String label : labels) {
                LabelItem item = new LabelItem(label);
                items.add(item);
            }
        }
    }

    public void selectItem(int position) {
        // Sets one flag without clearing the others or redrawing; positions at or past the size
        // are ignored.
        if (position < items.size()) {
            items.get(position).checked = true;
        }
    }

    public List<Integer> getSelectedPositions() {
        // Indices come out in ascending order, e.g. flags [false, true, true] give [1, 2].
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).checked) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_selector);
        }
    }

    public static class LabelItem {
        private String text;
        private int position;
        public boolean checked;

        public LabelItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }
    }
}
