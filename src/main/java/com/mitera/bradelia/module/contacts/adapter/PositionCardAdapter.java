/*
 * Shows job cards in item_position_card rows through JobCardViewHolder2. A view offered for reuse
 * is kept only when its tag is such a holder; otherwise a fresh row is inflated, given a holder
 * set up with updateIndex(1) and tagged. Each bean is then bound with bindActionDateItem.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.viewholder.JobCardViewHolder2;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;

public class PositionCardAdapter extends LBaseAdapter {

    public PositionCardAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, Object o, LayoutInflater layoutInflater) {
        return bindView(i, view, (ServerJobCardBean) o, layoutInflater);
    }

    public View bindView(int position, View convertView, final ServerJobCardBean cardBean, LayoutInflater inflater) {
        JobCardViewHolder2 holder = null;
        // Views whose tag is missing or of another type are not reused, so a view from a different
        // layout is never cast to this holder.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof JobCardViewHolder2) {
            holder = (JobCardViewHolder2) convertView.getTag();
        }
        if (holder == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_position_card, null);
            holder = new JobCardViewHolder2(convertView);
            // Runs once per new holder, not when a row is reused.
            holder.updateIndex(1);
            convertView.setTag(holder);
        }
        holder.bindActionDateItem(cardBean);
        return convertView;
    }
}
