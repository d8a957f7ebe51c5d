/*
 * Lists service options as cells followed by one extra "more" cell. setData copies the list and
 * the code of the selected service, and getView marks the cell whose code equals that code as
 * selected in green. Tapping an option stores its code as selected, redraws, then tells the
 * listener; tapping the more cell only calls onMoreClick.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerPositionItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The blue-collar services offered above the job seeker's list, one cell per service and a last
 * "more" cell. A tap selects a service (the list reloads for it) or opens all services.
 */
public class BlueCollarOptionsAdapter extends BaseAdapter {

    /**
     * Told which service was picked, or that all services should show.
     */
    public interface OnOptionClickListener {
        void onOptionSelected(long id);

        void onMoreClick();
    }

    private final Context context;
    private final List<ServerPositionItemBean> options = new ArrayList<>();
    private OnOptionClickListener listener;
    /**
     * Code of the highlighted option; if it matches no option, no cell is highlighted.
     */
    private long selectedCode;

    public BlueCollarOptionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the list, so later changes to the caller's list don't show until the next setData; a
     * null list leaves only the more cell.
     */
    public void setData(List<ServerPositionItemBean> list, long selectedCode) {
        options.clear();
        if (list != null) {
            options.addAll(list);
        }
        this.selectedCode = selectedCode;
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One cell beyond the options for "more"; with 3 options the count is 4 and position 3 is
        // the more cell.
        return options.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return LList.getElement(options, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blue_collar_option, parent, false);
        }
        MTextView nameView = convertView.findViewById(R.id.tv_option_name);
        final ServerPositionItemBean option = LList.getElement(options, position);
        // A null element marks the position past the end of options, which is the more cell. Its
        // selected state and colour are reset here because a reused view may have been a selected
        // option cell.
        if (option == null) {
            nameView.setText(R.string.main_blue_collar_more);
            nameView.setSelected(false);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
        } else {
            boolean selected = option.code == selectedCode;
            nameView.setText(option.name);
            nameView.setSelected(selected);
            nameView.setTextColor(ContextCompat.getColor(context, selected ? R.color.app_green : R.color.text_c6));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored and redrawn before the listener runs, so the new
                    // pick already shows while the listener reloads the list.
                    selectedCode = option.code;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onOptionSelected(option.code);
                    }
                }
            });
        }
        return convertView;
    }
}
