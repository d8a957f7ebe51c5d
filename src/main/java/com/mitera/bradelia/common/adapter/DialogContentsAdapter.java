/*
 * RecyclerView adapter that shows a list of text entries, one per row, each in the content text
 * view of a fixed row layout. setItems replaces the whole list with the given entries, and the row
 * count and per-row lookup both go through the LList helpers on that internal list.
 */
package com.mitera.bradelia.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class DialogContentsAdapter extends RecyclerView.Adapter<DialogContentsAdapter.ContentViewHolder> {

    private Activity activity;
    private List<CharSequence> items = new ArrayList<>();

    public DialogContentsAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears first, so an argument that LList.isEmpty reports as empty leaves no rows; only the
     * elements are copied, and the caller's list itself is not kept.
     */
    public void setItems(List<CharSequence> data) {
        items.clear();
        if (!LList.isEmpty(data)) {
            items.addAll(data);
        }
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the activity's inflater with attachToRoot false, because RecyclerView adds the row
        // to the parent itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.twl_ui_item_common_dialog_content, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        CharSequence ele = getItem(position);
        // An empty entry clears the text, so a recycled view does not keep an older entry's text.
        if (!TextUtils.isEmpty(ele)) {
            holder.contentView.setText(ele);
        } else {
            holder.contentView.setText("");
        }
    }

    private CharSequence getItem(int pos) {
        return LList.getElement(items, pos);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }


    static class ContentViewHolder extends RecyclerView.ViewHolder {

        MTextView contentView;

        ContentViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
