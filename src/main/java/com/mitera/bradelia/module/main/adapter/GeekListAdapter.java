/*
 * Drives a ListView showing a mixed list: geek cards, advertisements, job satisfaction cards,
 * new-geek cards, search guide cards, job scene cards and geek list cards. It chooses among nine
 * view types by the item's class and, for two classes, by listMode or prolongType. The adapter
 * keeps the caller's list by reference and derives anchorGeekId from it whenever a list is passed
 * in. getView recycles or inflates the row for the type, binds the item, and hands the registered
 * listeners to the holders that take them. Binding the anchor geek card, in either list mode,
 * calls the exposure listener.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.callback.ActionCallback;
import com.mitera.bradelia.module.main.callback.AdvancedSearchGuideListener;
import com.mitera.bradelia.module.main.viewholder.AdvertisementViewHolder;
import com.mitera.bradelia.module.main.viewholder.BaseGeekCardViewHolder;
import com.mitera.bradelia.module.main.viewholder.GeekCardV710ViewHolder;
import com.mitera.bradelia.module.main.viewholder.GeekCardViewHolder;
import com.mitera.bradelia.module.main.viewholder.JobDelayViewHolder;
import com.mitera.bradelia.module.main.viewholder.JobSatisfactionViewHolder;
import com.mitera.bradelia.module.main.viewholder.JobUpgradeGuideViewHolder;
import com.mitera.bradelia.module.main.viewholder.NewGeekCardViewHolder;
import com.mitera.bradelia.module.main.viewholder.SearchGuideViewHolder;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.BossF1GetNewGeekCardResponse;
import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerJobSatisfactionBean;
import net.bradelia.api.bean.ServerSceneCardBean;
import net.bradelia.api.bean.ServerSearchGuideCardBean;

public class GeekListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied. Changes the caller makes show up in the
     * adapter, but anchorGeekId is recomputed only in the constructor and setItems.
     */
    private List<Object> items;
    private ActionCallback actionListener;

    /**
     * A value of 1 renders geek cards with the v705 layout (view type 5); any other value uses the
     * standard geek card (view type 0).
     */
    private int listMode;

    public void setActionListener(ActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Receives the new-geek card item when its row is tapped; it is wired up in getView's type 3
     * branch.
     */
    public interface OnNewGeekCardClickListener {
        void onNewGeekCardClick(BossF1GetNewGeekCardResponse item);
    }
    private OnNewGeekCardClickListener newGeekCardListener;

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setOnNewGeekCardClickListener(OnNewGeekCardClickListener l) {
        this.newGeekCardListener = l;
    }

    /**
     * Handed to JobSatisfactionViewHolder on every bind of a satisfaction card.
     */
    public interface JobSatisfactionClickListener {
        void onLike(ServerJobSatisfactionBean jobSatisfactionBean);

        void onDislike(ServerJobSatisfactionBean jobSatisfactionBean);

        void onDetailClick(ServerJobSatisfactionBean jobSatisfactionBean);
    }

    private JobSatisfactionClickListener jobSatisfactionListener;

    public void setJobSatisfactionClickListener(JobSatisfactionClickListener l) {
        this.jobSatisfactionListener = l;
    }


    /**
     * Passed to SearchGuideViewHolder each time a search guide card is bound.
     */
    public interface OnAdvancedSearchGuideClickListener {
        void onGuideLinkClick(String url);

        void onGuideClick();
    }

    private OnAdvancedSearchGuideClickListener advancedSearchGuideListener;

    public void setOnAdvancedSearchGuideClickListener(OnAdvancedSearchGuideClickListener l) {
        this.advancedSearchGuideListener = l;
    }

    /**
     * Geek id of the 20th ServerGeekCardBean in the list, or 0 when there are fewer than 20.
     */
    private long anchorGeekId;

    //用于获取可见的锚点牛人ID
    private AdvancedSearchGuideListener exposureListener;

    public void setExposureListener(AdvancedSearchGuideListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * The anchor is computed from the given list right away, so exposure can fire on the very
     * first bind.
     */
    public GeekListAdapter(Context context, List<Object> list) {
        this.context = context;
        this.items = list;

        updateAnchorGeekId(list);
    }

    public void setItems(List<Object> list) {
        this.items = list;
        updateAnchorGeekId(list);
    }

    /**
     * Resets to 0 first, so a list with fewer than 20 geek cards drops the previous anchor. Only
     * ServerGeekCardBean items are counted. For example, with two ads at the top followed by geek
     * cards, the 20th geek card sits at position 21, and its geekId becomes the anchor.
     */
    private void updateAnchorGeekId(List<Object> list) {
        anchorGeekId = 0;
        if (LList.isEmpty(list)) return;
        int geekCount = 0;
        for (Object obj : list) {
            if (obj instanceof ServerGeekCardBean) {
                geekCount++;
                if (geekCount == 20) {
                    anchorGeekId = ((ServerGeekCardBean) obj).geekId;
                    break;
                }
            }
        }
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

    @Override
    public int getViewTypeCount() {
        // Covers view types 0 to 8, each of which getItemViewType can return.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item == null) {
            return -1;
        }
        if (item instanceof ServerGeekCardBean) {
            // One bean class maps to two view types, so a row built with one layout is never
            // handed back for the other. listMode is read on every call, so it decides the layout
            // at bind time.
            if (listMode == 1) {
                return 5;
            } else {
                return 0;
            }
        } else if (item instanceof ServerGeekListBean) {
            return 8;
        } else if (item instanceof ServerAdvertiseBean) {
            return 1;
        } else if (item instanceof ServerJobSatisfactionBean) {
            return 2;
        } else if (item instanceof BossF1GetNewGeekCardResponse) {
            return 3;
        } else if (item instanceof ServerSearchGuideCardBean) {
            return 4;
        } else if (item instanceof ServerSceneCardBean) {
            // Scene cards with prolongType 3 use the upgrade guide layout; every other value uses
            // the job delay layout.
            if (((ServerSceneCardBean)item).prolongType == 3) {
                return 7;
            }
            return 6;
        }

        // -1 is ListView's ignore type: the row is not recycled, and getView returns an empty View
        // for it.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            GeekCardViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_geek_card, null);
                holder = new GeekCardViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GeekCardViewHolder) convertView.getTag();
            }

            ServerGeekCardBean cardBean = (ServerGeekCardBean) getItem(position);
            holder.bindF1Item(cardBean);

            // Exposure fires on every bind of the anchor card, including rebinding after the row
            // scrolls back into view.
            if (cardBean.geekId == anchorGeekId) {
                if (exposureListener != null) {
                    exposureListener.onExposure();
                }
            }
        } else if (viewType == 5) {
            BaseGeekCardViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_geek_card_v705, null);
                holder = new BaseGeekCardViewHolder(context, convertView);
                convertView.setTag(holder);
            } else {
                holder = (BaseGeekCardViewHolder) convertView.getTag();
            }

            ServerGeekCardBean cardBean = (ServerGeekCardBean) getItem(position);
            holder.bind(cardBean);

            // Same anchor check as view type 0, so the exposure fires in either list mode.
            if (cardBean.geekId == anchorGeekId) {
                if (exposureListener != null) {
                    exposureListener.onExposure();
                }
            }
        } else if (viewType == 1) {
            AdvertisementViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_find_advertisement, null);
                holder = new AdvertisementViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AdvertisementViewHolder) convertView.getTag();
            }

            holder.bind((ServerAdvertiseBean) getItem(position));
        } else if (viewType == 2) {
            JobSatisfactionViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_job_satisfaction, null);
                holder = new JobSatisfactionViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (JobSatisfactionViewHolder) convertView.getTag();
            }

            ServerJobSatisfactionBean item = (ServerJobSatisfactionBean) getItem(position);
            holder.bind(context, item, jobSatisfactionListener);
        } else if (viewType == 3) {
            NewGeekCardViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_f1_new_geek, null);
                holder = new NewGeekCardViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NewGeekCardViewHolder) convertView.getTag();
            }
            BossF1GetNewGeekCardResponse newGeek = (BossF1GetNewGeekCardResponse) getItem(position);

            // Set on each bind so a recycled row points at its current item. The listener field is
            // read at click time, so a listener registered after binding is still used.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newGeekCardListener != null) {
                        newGeekCardListener.onNewGeekCardClick(newGeek);
                    }
                }
            });
            // The holder also receives the listener, in addition to the whole-row click set above.
            holder.bind(context, newGeek, newGeekCardListener);
        } else if (viewType == 4) {
            SearchGuideViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_f1_search_guide_card, null);
                holder = new SearchGuideViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SearchGuideViewHolder) convertView.getTag();
            }
            ServerSearchGuideCardBean item = (ServerSearchGuideCardBean) getItem(position);
            holder.bindData(context, item, advancedSearchGuideListener);
        } else if (viewType == 6) {
            JobDelayViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_job_delay_card, null);
                holder = new JobDelayViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (JobDelayViewHolder) convertView.getTag();
            }

            ServerSceneCardBean scene = (ServerSceneCardBean) getItem(position);
            holder.bind(context, scene, 1, actionListener);
        } else if (viewType == 7) {
            JobUpgradeGuideViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_job_upgrade_guide_card, null);
                holder = new JobUpgradeGuideViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (JobUpgradeGuideViewHolder) convertView.getTag();
            }

            ServerSceneCardBean scene = (ServerSceneCardBean) getItem(position);
            holder.bind(context, scene, 1, actionListener);
        } else if (viewType == 8) {
            GeekCardV710ViewHolder holder;
            if (convertView == null) {
                // Inflated against the parent with attachToRoot false, so the root layout params
                // from the XML are kept. The other rows are inflated with a null root, which drops
                // them.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_geek_card_v710, parent, false);
                holder = new GeekCardV710ViewHolder(context, convertView);
                convertView.setTag(holder);
            } else {
                holder = (GeekCardV710ViewHolder) convertView.getTag();
            }
            holder.bind((ServerGeekListBean)getItem(position));
        } else {
            // Placeholder for rows of view type -1, so getView never returns null.
            convertView = new View(context);
        }
        return convertView;
    }
}
