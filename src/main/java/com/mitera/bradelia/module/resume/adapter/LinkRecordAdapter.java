/*
 * Shows a list of server link records in a RecyclerView, one row per record with a name, a
 * portrait image and a contact time. The constructor keeps the given list, onCreateViewHolder
 * inflates the single row layout and caches its three views in a ViewHolder, and onBindViewHolder
 * copies the fields of the record at each position into those views.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerLinkRecordBean;

public class LinkRecordAdapter extends RecyclerView.Adapter<LinkRecordAdapter.ViewHolder> {
    private List<ServerLinkRecordBean> records;

    public LinkRecordAdapter(List<ServerLinkRecordBean> records) {
        // A null list becomes an empty ArrayList, so records is never null and both get and the
        // count work on an empty list; a non-null list is kept as given, not copied.
        this.records = records == null ? new ArrayList<>() : records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServerLinkRecordBean item = records.get(position);
        // A null entry clears the views, so a recycled holder shows no earlier record.
        if (item == null) {
            holder.nameView.setText("");
            holder.portraitView.setImageURI((String) null);
            holder.timeView.setText("");
            return;
        }

        // The name view shows the record's remark field, and the portrait loads from the
        // bossAvatar string.
        holder.nameView.setText(item.remark);
        holder.portraitView.setImageURI(item.bossAvatar);
        holder.timeView.setText(item.contactTime);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(records);
    }

    static class ViewHolder  extends RecyclerView.ViewHolder{
        MTextView nameView;
        SimpleDraweeView portraitView;
        MTextView  timeView;

        public ViewHolder(View itemView) {
            super(itemView);

            // The lookups run once per holder, so each bind only sets text and an image on cached
            // views.
            nameView = itemView.findViewById(R.id.tv_name);
            portraitView = itemView.findViewById(R.id.iv_portrait);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
