/*
 * Lists anonymity levels as rows with a check box, feeding taps back through a select listener.
 * replaceItems copies the list and redraws all rows. Level code 0 gets a fixed "not anonymous"
 * label and its own colour, and every other level shows its name. A checked row is disabled, so
 * only unchecked rows report a tap, and the listener is expected to move the checked flags and
 * call replaceItems again.
 */
package com.mitera.hunter.component.proxycom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.hunter.component.proxycom.entity.ComTypeItem;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HComTypeAdapter extends RecyclerView.Adapter {
    private List<ComTypeItem> types = new ArrayList<>();
    private OnComTypeSelectListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HComTypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTypeViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(types);
    }

    public HComTypeViewHolder createTypeViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_com_type, parent, false);
        return new HComTypeViewHolder(root);
    }

    public void bindViewHolder(HComTypeViewHolder holder, int position) {
        final ComTypeItem item = getItem(position);
        // Without a level there is nothing to label, so the row is left as last bound.
        if (item == null || item.level == null) {
            return;
        }
        // Code 0 is treated specially; for example, a level with code 0 shows the fixed label,
        // while code 2 shows level.name.
        if (item.level.code == 0) {
            holder.nameView.setText("不匿名");
            // Colour is set in both branches because recycled rows would otherwise keep the
            // previous row's colour.
            holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hunter_color_12ADA9));
        } else {
            holder.nameView.setText(item.level.name);
            holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hunter_color_666666));
        }
        holder.checkBox.setChecked(item.checked);
        // Disabling the checked row stops a second tap from re-selecting the current choice.
        holder.itemView.setEnabled(!item.checked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.select(item);
                }
            }
        });
    }

    public ComTypeItem getItem(int position) {
        return LList.getElement(types, position);
    }

    public void replaceItems(List<ComTypeItem> items) {
        // Null input keeps the current rows, and the new elements are copied in.
        if (items == null) return;
        if (!types.isEmpty()) {
            types.clear();
        }
        types.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnComTypeSelectListener(OnComTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnComTypeSelectListener {
        void select(ComTypeItem item);
    }
}
