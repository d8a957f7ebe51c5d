/*
 * Lists the purchase options of an item, each as a single TextView row showing its title and price
 * description. The adapter copies the options into its own list and keeps one selected option,
 * compared by reference. Binding colors the selected row teal and marks its view selected, while
 * other rows show dark grey. A tap makes that option the selected one, redraws every row and then
 * tells the listener.
 */
package com.mitera.bradelia.module.block.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerAdvancedItemOptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase options (count and price) of a secret-geek item; tapping a row selects it and
 * tells the listener.
 */
public class SecretGeekItemPurchaseListAdapter extends RecyclerView.Adapter<SecretGeekItemPurchaseListAdapter.OptionHolder> {

    /** Told when the user selects an option. */
    public interface OnItemSelectListener {
        void onItemSelected(ServerAdvancedItemOptionBean option);
    }

    private final Context context;
    private final List<ServerAdvancedItemOptionBean> data = new ArrayList<>();
    /**
     * Compared by identity, not equals: an option from another list with the same values does not
     * show as selected.
     */
    private ServerAdvancedItemOptionBean selectedOption;
    private int itemType;
    private boolean similarGray;
    private OnItemSelectListener listener;

    public SecretGeekItemPurchaseListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ServerAdvancedItemOptionBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Does not refresh the rows; call notifyDataSetChanged to show the new selection.
     */
    public void setSelectedOption(ServerAdvancedItemOptionBean option) {
        this.selectedOption = option;
    }

    public ServerAdvancedItemOptionBean getSelectedOption() {
        return selectedOption;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSimilarGray(boolean similarGray) {
        this.similarGray = similarGray;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        final ServerAdvancedItemOptionBean option = LList.getElement(data, position);
        if (option == null) {
            // A missing element is cleared and made untappable, so a recycled row keeps no old
            // option or click action.
            holder.textView.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Title and price description are joined by two spaces, so title "A" with price "B" reads
        // "A  B".
        holder.textView.setText(option.title + "  " + option.priceDesc);
        boolean selected = option == selectedOption;
        holder.itemView.setSelected(selected);
        holder.textView.setTextColor(selected ? Color.parseColor("#12ADA9") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(v -> {
            // The selection is updated before the full refresh, so both the old row and the new
            // row redraw their color. It is also updated before the listener runs, so
            // getSelectedOption already returns the new option inside the callback.
            selectedOption = option;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(option);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** One option row. */
    public static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        OptionHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}
