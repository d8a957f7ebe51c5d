/*
 * Lists location search suggestions from AMap PoiItem results and shows only each item's title.
 * The rows are recycled, and each row's text view is cached in a SuggestViewHolder.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

public class PoiSuggestAdapter extends LBaseAdapter {

    @Override
    public View getView(int position, View convertView, Object bean,
                        LayoutInflater inflater) {
        // The raw List accepts elements of any type, but each bean is cast to PoiItem here.
        return bindView(position, convertView, (PoiItem) bean, inflater);
    }

    public PoiSuggestAdapter(Context context, List data) {
        super(context, data);
    }

    public View bindView(final int position, View convertView,
                         PoiItem item, LayoutInflater inflater) {
        SuggestViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_change_location_suggest_word, null);

            viewHolder = new SuggestViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SuggestViewHolder) convertView.getTag();
        }

        if (item != null) {
            viewHolder.titleView.setText(item.getTitle());
        }

        return convertView;
    }

    static class SuggestViewHolder {
        MTextView titleView;

        public SuggestViewHolder(View convertView) {
            // This lookup runs once per inflated row; recycled rows reuse the holder taken from
            // the tag.
            titleView = convertView.findViewById(R.id.tv_suggest_word);
        }
    }
}
