/*
 * Feeds a ListView with a mixed feed: job cards, advertisements, interview cards, supply
 * descriptions and two kinds of moment cards. Each item gets a view type from its runtime class
 * and, for moments, from its type field. setItems copies the given list and then derives
 * anchorJobId from that copy, so the anchor matches the current contents. getView reuses the
 * recycled row's holder or inflates the matching layout, then binds the item. Binding the anchor
 * job card calls the exposure listener. The card mode set through setCardMode reaches only
 * job-card holders created after the call.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.callback.AdvancedSearchGuideListener;
import com.mitera.bradelia.module.main.viewholder.AdvertisementViewHolder;
import com.mitera.bradelia.module.main.viewholder.GetMomentViewHolder;
import com.mitera.bradelia.module.main.viewholder.GetMomentWithLayoutViewHolder;
import com.mitera.bradelia.module.main.viewholder.JobCardViewHolder2;
import com.mitera.bradelia.module.main.viewholder.TextViewHolder;
import com.mitera.bradelia.module.main.viewholder.TopInterviewViewHolder;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGeekF1InterviewResponse;
import net.bradelia.api.GetMomentSceneCardResponse;
import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerSupplyPositionInfoBean;

public class F1ListAdapter extends BaseAdapter {
    /**
     * Holds copies of the references passed to setItems. Later changes to the caller's list do not
     * show here until setItems is called again.
     */
    private final List<Object> items = new ArrayList<>();
    private Context context;

    /**
     * Passed to updateIndex only when a job-card holder is first created. Holders reused from
     * recycled rows keep the mode they were built with, so a change affects only newly inflated
     * rows.
     */
    private int cardMode = 1;

    //用于获取可见的锚点职位ID
    private long anchorJobId;
    /**
     * Called from getView whenever the anchor job card is bound. That can happen again each time
     * the row scrolls back into view and is rebound.
     */
    private AdvancedSearchGuideListener exposureListener;

    public void setExposureListener(AdvancedSearchGuideListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    public F1ListAdapter(Context context, List<Object> list) {
        this.context = context;
        setItems(list);
    }

    /**
     * The anchor is recomputed after the copy because findAnchorJobId reads the adapter's own
     * list, not the argument. When LList.isEmpty reports the list as empty, the adapter is left
     * with no items.
     */
    public void setItems(List<Object> list) {
        items.clear();
        if (!LList.isEmpty(list)) items.addAll(list);

        anchorJobId = findAnchorJobId();
    }

    /**
     * Counts only ServerJobCardBean items and returns the job id of the 20th one. Ads and other
     * cards are skipped. For example, with 3 ads followed by 30 jobs, the 20th job is at position
     * 3 + 19 = 22. Returns 0 when the list holds fewer than 20 job cards.
     */
    private long findAnchorJobId() {
        int jobCount = 0;
        for (Object obj : items) {
            if (!(obj instanceof ServerJobCardBean)) {
                continue;
            }
            jobCount++;
            if (jobCount == 20) {
                ServerJobCardBean cardBean = (ServerJobCardBean) obj;
                return cardBean.jobId;
            }
        }
        return 0;
    }

    public void setCardMode(int mode) {
        this.cardMode = mode;
    }

    @Override
    public int getCount() {
        return LList.getCount(items);
    }

    @Override
    public Object getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getItemViewType returns types 0 to 5, or -1 for anything it does not recognize.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not recycle these rows, and
        // getView renders them as an empty View.
        if (item == null) return -1;
        if (item instanceof ServerJobCardBean) {
            return 0;
        } else if (item instanceof ServerAdvertiseBean) {
            return 1;
        } else if (item instanceof GetGeekF1InterviewResponse.InterviewCardBean) {
            return 2;
        } else if (item instanceof ServerSupplyPositionInfoBean){
            return 3;
        } else if (isMomentType(item, 1)) {
            return 4;
        } else if (isMomentType(item, 2)) {
            return 5;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Object item = getItem(position);
        // Each branch pairs the view type with an instanceof test, so the cast inside matches the
        // item.
        if (type == 0 && item instanceof ServerJobCardBean) {
            JobCardViewHolder2 holder = null;
            // Unlike the other branches, this one checks the tag's class before reusing a recycled
            // row, and inflates a fresh row if the tag is anything else.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof JobCardViewHolder2) {
                holder = (JobCardViewHolder2) convertView.getTag();
            }
            if (holder == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_card, null);
                holder = new JobCardViewHolder2(convertView);
                holder.updateIndex(cardMode);
                convertView.setTag(holder);
            }

            ServerJobCardBean cardBean = (ServerJobCardBean) item;
            holder.bindF1Item(cardBean);

            // Exposure is tied to binding the 20th job card, not to a scroll position. It fires
            // once per bind of that row.
            if (cardBean.jobId == anchorJobId) {
                if (exposureListener != null) {
                    exposureListener.onExposure();
                }
            }
        } else if (type == 1 && item instanceof ServerAdvertiseBean) {
            AdvertisementViewHolder holder;
            // ListView passes back only rows of the same view type, and rows of this type are
            // built here, so the tag is an AdvertisementViewHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_find_advertisement, null);
                holder = new AdvertisementViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AdvertisementViewHolder) convertView.getTag();
            }
            holder.bind((ServerAdvertiseBean) item);
        } else if (type == 2 && item instanceof GetGeekF1InterviewResponse.InterviewCardBean) {
            TopInterviewViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_f1_top_interview, null);
                viewHolder = new TopInterviewViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TopInterviewViewHolder) convertView.getTag();
            }
            GetGeekF1InterviewResponse.InterviewCardBean data = (GetGeekF1InterviewResponse.InterviewCardBean) item;
            viewHolder.bind(context, data);
        } else if (type == 3 && item instanceof ServerSupplyPositionInfoBean) {
            TextViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_f1_job_supply_desc, null);
                viewHolder = new TextViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TextViewHolder) convertView.getTag();
            }

            viewHolder.bindText(((ServerSupplyPositionInfoBean) item).supplyDesc);
        } else if (isMomentType(type, item, 1)) {
            GetMomentSceneCardResponse bean = (GetMomentSceneCardResponse) item;
            GetMomentViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_geek_f1_get, null);
                viewHolder = new GetMomentViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GetMomentViewHolder) convertView.getTag();
            }

            viewHolder.bind(context, bean);
        } else if (isMomentType(type, item, 2)) {
            GetMomentSceneCardResponse bean = (GetMomentSceneCardResponse) item;
            GetMomentWithLayoutViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_geek_f1_get_layout, null);
                viewHolder = new GetMomentWithLayoutViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GetMomentWithLayoutViewHolder) convertView.getTag();
            }

            viewHolder.bind(context, bean);
        } else {
            // Fallback for rows of view type -1: an empty placeholder, so getView never returns
            // null.
            convertView = new View(context);
        }
        return convertView;
    }

    /**
     * True only for a GetMomentSceneCardResponse whose type field equals the given value.
     */
    private boolean isMomentType(Object item,int type) {
        return item != null && item instanceof GetMomentSceneCardResponse && ((GetMomentSceneCardResponse)item).type == type;
    }

    /**
     * Gives the same result as the two-argument form; the decision rests on the item and the type
     * value alone.
     */
    private boolean isMomentType(int itemViewType, Object item,int type) {
        return item != null && item instanceof GetMomentSceneCardResponse && ((GetMomentSceneCardResponse)item).type == type;
    }
}
