/*
 * Supplies a ListView with job cards, entry cards, a privacy-setting guide and line-chart cards,
 * mapping each item's runtime class to view types 0 to 3. setItems copies the given list into the
 * adapter's own list. getView then recycles or inflates the row for the item's type and binds it
 * through the matching view holder. Unknown items get an empty placeholder row.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.viewholder.AdvertisementViewHolder;
import com.mitera.bradelia.module.main.viewholder.JobCardViewHolder2;
import com.mitera.bradelia.module.main.viewholder.LineChartViewHolder;
import com.mitera.bradelia.module.main.viewholder.PrivacySettingGuideViewHolder;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetF3ItemCardResponse;
import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerF2PrivacySettingCardBean;
import net.bradelia.api.bean.ServerJobCardBean;

public class F2ListAdapter extends BaseAdapter {

    /**
     * Holds copies of the references passed to setItems; the caller's list object itself is never
     * kept.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;

    public F2ListAdapter(Context context, List<Object> list) {
        this.context = context;
        setItems(list);
    }

    public void setItems(List<Object> list) {
        items.clear();
        if (!LList.isEmpty(list)) items.addAll(list);
    }

    @Override
    public int getCount() {
        return LList.getCount(items);
    }

    /**
     * A null item fails every instanceof test and, like an unknown class, yields -1. That is
     * ListView's ignore type, so the row is not recycled and getView draws an empty View.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof ServerJobCardBean) {
            return 0;
        } else if (item instanceof ServerF2EntryCardBean) {
            return 1;
        } else if (item instanceof ServerF2PrivacySettingCardBean) {
            return 2;
        } else if (item instanceof GetF3ItemCardResponse) {
            return 3;
        }
        return -1;
    }

    /**
     * Matches the four types, 0 to 3, that getItemViewType returns besides -1.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            // Reuses the recycled row only if its tag is a job-card holder; otherwise a new row
            // and holder are inflated.
            JobCardViewHolder2 holder = null;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof JobCardViewHolder2) {
                holder = (JobCardViewHolder2) convertView.getTag();
            }
            if (holder == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_card, null);
                holder = new JobCardViewHolder2(convertView);
                // Always mode 1 here, whereas the F1 adapter takes the mode from setCardMode.
                holder.updateIndex(1);
                convertView.setTag(holder);
            }

            holder.bindF2Item((ServerJobCardBean) getItem(position));
        } else if (type == 1) {
            AdvertisementViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_find_advertisement, null);
                holder = new AdvertisementViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AdvertisementViewHolder) convertView.getTag();
            }

            // Entry cards reuse the advertisement layout and holder.
            holder.bind((ServerF2EntryCardBean) getItem(position));
        } else if (type == 2) {
            PrivacySettingGuideViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_resume_privacy_tip, null);
                holder = new PrivacySettingGuideViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PrivacySettingGuideViewHolder) convertView.getTag();
            }
            // This holder is bound with the context only; the item at this position is not passed
            // to it.
            holder.bindPrivacyAction(context);
        } else if (type == 3) {
            LineChartViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_f2_geek_line_chart, null);
                holder = new LineChartViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LineChartViewHolder) convertView.getTag();
            }

            // Type 3 is returned only for GetF3ItemCardResponse, so this cast matches the item.
            GetF3ItemCardResponse response = (GetF3ItemCardResponse) getItem(position);
            holder.bind(context, response);
        } else {
            convertView = new View(context);
        }
        return convertView;
    }

}
