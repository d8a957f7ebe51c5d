/*
 * Feeds a list widget with a mixed list of geek cards and related-search keyword blocks. setItems
 * copies the given items into an internal list. getView picks a layout from the item's class,
 * inflates it once, and keeps its view holder in the view's tag for reuse. Geek cards are bound
 * with the activity's CommendCallback and the checkable flag. Related-search blocks get the
 * keyword listener that is set on this adapter.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.callback.CommendCallback;
import com.mitera.bradelia.module.main.viewholder.AdvancedSearchViewHolder;
import com.mitera.bradelia.module.main.viewholder.GeekCardV710ViewHolder;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerAdvancedRelatedSearchBean;
import net.bradelia.api.bean.ServerGeekListBean;

public class MixedCardAdapter extends BaseAdapter {

    private Activity activity;
    private CommendCallback callback;
    private AdvancedSearchViewHolder.OnKeywordClickListener keywordClickListener;

    /**
     * The adapter's own list: setItems replaces its contents, not the reference, so later changes
     * to the caller's list are not seen until setItems is called again.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Passed to every geek card on bind and changed through setCheckable, which redraws all rows.
     */
    private boolean checkable;

    public MixedCardAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        // The activity is cast to CommendCallback, so any activity passed in must implement it or
        // construction throws ClassCastException.
        this.callback = (CommendCallback) activity;
        setItems(items);
    }

    public void setOnSearchKeywordClickListener(AdvancedSearchViewHolder.OnKeywordClickListener onKeywordClickListener){
        this.keywordClickListener = onKeywordClickListener;
    }

    public void setItems(List<Object> items) {
        // A null or empty argument just empties the adapter. No notifyDataSetChanged is called
        // here, so a caller replacing items later must trigger the redraw itself.
        this.items.clear();
        if(!LList.isEmpty(items)){
            this.items.addAll(items);
        }
    }

    /** The types run from 0 to 2 (the geek cards are 1, the related searches 2). */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's class decides the type: geek beans give 1 and related-search beans give 2.
        Object object = getItem(position);
        if (object instanceof ServerGeekListBean) {
            return 1;
        } else if (object instanceof ServerAdvancedRelatedSearchBean) {
            return 2;
        } else {
            return 10000;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        int viewType = getItemViewType(position);


        if (item instanceof ServerGeekListBean) {
            GeekCardV710ViewHolder viewHolder;
            ServerGeekListBean geekInfoBean = (ServerGeekListBean) item;
            // A recycled convertView already carries the holder in its tag, so inflating and
            // findViewById run only once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_geek_card_v710, parent, false);
                viewHolder = new GeekCardV710ViewHolder(activity, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GeekCardV710ViewHolder) convertView.getTag();
            }
            viewHolder.bind(geekInfoBean, position, callback, checkable);

        } else if (viewType == 2 && item instanceof ServerAdvancedRelatedSearchBean) {
            AdvancedSearchViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_advance_relative_search, parent, false);
                viewHolder = new AdvancedSearchViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AdvancedSearchViewHolder) convertView.getTag();
            }
            ServerAdvancedRelatedSearchBean advancedRelatedSearchBean = (ServerAdvancedRelatedSearchBean) item;
            // The keyword listener is read at bind time, so a listener set later reaches a row
            // only once that row is bound again.
            viewHolder.bind(activity, advancedRelatedSearchBean, keywordClickListener);
        }
        return convertView;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        // Redraws all rows so every bound geek card picks up the new flag.
        notifyDataSetChanged();
    }

}
