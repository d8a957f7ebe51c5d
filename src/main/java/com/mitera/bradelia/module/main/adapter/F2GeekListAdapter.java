/*
 * Shows a mixed list of server beans in one ListView, choosing a row kind from each item's class.
 * getItemViewType maps the class, and for scene cards the prolong type, to one of seven type
 * codes. getView inflates that kind's layout once, keeps its view holder in the view's tag and
 * rebinds it when the view is recycled. Scene cards also get the ActionCallback from
 * setActionCallback so their buttons can report back; the other holders bind from the item alone
 * or with the context. setData only replaces the items, so the caller must notify.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.callback.ActionCallback;
import com.mitera.bradelia.module.main.viewholder.AdvertisementViewHolder;
import com.mitera.bradelia.module.main.viewholder.GeekCardV710ViewHolder;
import com.mitera.bradelia.module.main.viewholder.GeekCardViewHolder;
import com.mitera.bradelia.module.main.viewholder.JobDelayViewHolder;
import com.mitera.bradelia.module.main.viewholder.JobUpgradeGuideViewHolder;
import com.mitera.bradelia.module.main.viewholder.LineChartViewHolder;
import com.mitera.bradelia.module.main.viewholder.PrivacySettingGuideViewHolder;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.GetF3ItemCardResponse;
import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerF2PrivacySettingCardBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerSceneCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The employer's interactions lists: job seeker cards (with the interaction under them), the
 * refined job seeker cards, entry cards, the privacy tip, the chart card and the job scene
 * cards (which report their action through the ActionCallback).
 */
public class F2GeekListAdapter extends BaseAdapter {
    /**
     * Type codes 0 to 6; getViewTypeCount returns 7 so the ListView keeps a recycle pool for each
     * code, and a new type needs both a new code and a higher count.
     */
    private static final int TYPE_GEEK = 0;
    private static final int TYPE_ENTRY = 1;
    private static final int TYPE_PRIVACY = 2;
    private static final int TYPE_CHART = 3;
    private static final int TYPE_DELAY = 4;
    private static final int TYPE_UPGRADE = 5;
    private static final int TYPE_REFINED = 6;

    private final Context context;
    /**
     * Holds beans of different classes in display order; the class of each one decides its row
     * kind.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * May stay null until set; it is passed as it stands to the scene card holders at bind time,
     * so rows bound before it is set get null.
     */
    private ActionCallback actionCallback;

    public F2GeekListAdapter(Context context, List<Object> list) {
        this.context = context;
        setData(list);
    }

    /**
     * Replaces the rows; call notifyDataSetChanged afterwards.
     */
    public void setData(List<Object> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching instanceof wins. A class not listed gets IGNORE_ITEM_VIEW_TYPE, so
        // the ListView does not recycle its view.
        Object item = getItem(position);
        if (item instanceof ServerGeekCardBean) {
            return TYPE_GEEK;
        } else if (item instanceof ServerF2EntryCardBean) {
            return TYPE_ENTRY;
        } else if (item instanceof ServerF2PrivacySettingCardBean) {
            return TYPE_PRIVACY;
        } else if (item instanceof GetF3ItemCardResponse) {
            return TYPE_CHART;
        } else if (item instanceof ServerSceneCardBean) {
            // A prolongType of 3 picks the upgrade guide layout; any other value picks the delay
            // card.
            return ((ServerSceneCardBean) item).prolongType == 3 ? TYPE_UPGRADE : TYPE_DELAY;
        } else if (item instanceof ServerGeekListBean) {
            return TYPE_REFINED;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is worked out first because the ListView recycles convertView per type, so a
        // non-null convertView already holds a holder of the class that case casts getTag to.
        int type = getItemViewType(position);
        Object item = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type) {
            case TYPE_GEEK: {
                GeekCardViewHolder holder;
                // Inflate and tag only on a fresh view; a recycled view reuses its holder and is
                // only rebound.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_geek_card, null);
                    holder = new GeekCardViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (GeekCardViewHolder) convertView.getTag();
                }
                holder.bindF2Item((ServerGeekCardBean) item);
                return convertView;
            }
            case TYPE_ENTRY: {
                AdvertisementViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_find_advertisement, null);
                    holder = new AdvertisementViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (AdvertisementViewHolder) convertView.getTag();
                }
                holder.bind((ServerF2EntryCardBean) item);
                return convertView;
            }
            case TYPE_PRIVACY: {
                PrivacySettingGuideViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_resume_privacy_tip, null);
                    holder = new PrivacySettingGuideViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (PrivacySettingGuideViewHolder) convertView.getTag();
                }
                holder.bindPrivacyAction(context);
                return convertView;
            }
            case TYPE_CHART: {
                LineChartViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_f2_geek_line_chart, null);
                    holder = new LineChartViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (LineChartViewHolder) convertView.getTag();
                }
                holder.bind(context, (GetF3ItemCardResponse) item);
                return convertView;
            }
            case TYPE_DELAY: {
                JobDelayViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_job_delay_card, null);
                    holder = new JobDelayViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (JobDelayViewHolder) convertView.getTag();
                }
                // Both scene card kinds pass the same constant 2 and the shared callback.
                holder.bind(context, (ServerSceneCardBean) item, 2, actionCallback);
                return convertView;
            }
            case TYPE_UPGRADE: {
                JobUpgradeGuideViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_job_upgrade_guide_card, null);
                    holder = new JobUpgradeGuideViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (JobUpgradeGuideViewHolder) convertView.getTag();
                }
                holder.bind(context, (ServerSceneCardBean) item, 2, actionCallback);
                return convertView;
            }
            case TYPE_REFINED: {
                GeekCardV710ViewHolder holder;
                if (convertView == null) {
                    // This kind inflates against the list as parent without attaching, so the
                    // root's layout params come from the list; the other kinds inflate with no
                    // parent.
                    convertView = inflater.inflate(R.layout.item_geek_card_v710, parent, false);
                    holder = new GeekCardV710ViewHolder(context, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (GeekCardV710ViewHolder) convertView.getTag();
                }
                holder.bind((ServerGeekListBean) item);
                return convertView;
            }
            // Items of an unknown class get a blank View, which is never recycled because its type
            // is ignored.
            default:
                return new View(context);
        }
    }
}
