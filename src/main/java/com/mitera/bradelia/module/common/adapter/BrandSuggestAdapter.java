/*
 * Shows a list of recommended brand names, one plain string per row in item_brand_suggest's text
 * view, reusing each row's holder through the view tag.
 */
package com.mitera.bradelia.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.adapter.LBaseAdapter;

/**
 * Description: 推荐品牌 Adapter
 */
public class BrandSuggestAdapter extends LBaseAdapter<String> {

    public BrandSuggestAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, String data, LayoutInflater inflater) {
        return bindView(position, convertView, data, inflater);
    }

    public View bindView(int position, View convertView, String entity, LayoutInflater inflater) {
        BrandSuggestViewHolder holder;
        if (convertView == null) {
            // The holder is created and filled once per inflated row, then kept in the tag for
            // recycling.
            holder = new BrandSuggestViewHolder();
            convertView = inflater.inflate(R.layout.item_brand_suggest, null);
            holder.nameText = convertView.findViewById(R.id.tv_company);
            convertView.setTag(holder);
        } else {
            holder = (BrandSuggestViewHolder) convertView.getTag();
        }

        // The whole string entity becomes the row text; there are no spans or null check here.
        holder.nameText.setText(entity);
        return convertView;
    }

    /**
     * Caches only the name text view of one row.
     */
    static class BrandSuggestViewHolder {
        TextView nameText;
    }

}
