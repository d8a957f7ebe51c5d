/*
 * Renders server brand suggestions as list rows, each with a logo and a text line made by joining
 * the suggestion's name and industry name with "丨". getView hands every row to bindView, which
 * reuses the holder stored in the row's tag, loads the logo and clears the text. It then shows the
 * joined text either plain or with the server's index ranges coloured by
 * AvatarLoader.buildHighlightText. The highlight colour is resolved once in the constructor and
 * shared by all rows.
 */
package com.mitera.bradelia.module.common.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBrandSuggestBean;
import net.bradelia.api.bean.SuggestHighlightItemBean;

public class AltBrandMatchAdapter extends LBaseAdapter<ServerBrandSuggestBean> {

    /**
     * Resolved once from app_green_dark so each bind reuses the same colour value for its spans.
     */
    private int highlightColor;

    public AltBrandMatchAdapter(Context context) {
        super(context);
        highlightColor = context.getResources().getColor(R.color.app_green_dark);
    }

    @Override
    public View getView(int position, View convertView, ServerBrandSuggestBean data,
                        LayoutInflater inflater) {
        return bindView(position, convertView, data, inflater);
    }

    public View bindView(int position, View convertView, ServerBrandSuggestBean entity,
                         LayoutInflater inflater) {
        AltBrandMatchViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the row's root is not attached here; the list attaches
            // the returned view itself.
            convertView = inflater.inflate(R.layout.item_brand_match_list2, null);
            holder = new AltBrandMatchViewHolder(convertView);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (AltBrandMatchViewHolder) convertView.getTag();
        }

        // A null entity leaves the view exactly as it was handed in, logo and text included.
        if (entity == null) return convertView;

        // The logo is set and the text cleared before the highlight checks, so a row without
        // highlightItem shows the new logo with no text.
        AvatarLoader.loadAvatar(holder.logo, 0, entity.logo);
        holder.companyName.setText("");
        if (entity.highlightItem == null) {
            return convertView;
        }
        SuggestHighlightItemBean highlightItem = entity.highlightItem;
        // The server's highlight indices are applied to this joined text, so they count positions
        // from the start of the name.
        String content = StringUtils2.join("丨", new String[]{highlightItem.name, entity.industryName});
        // With nothing to show, the row keeps the empty text set above.
        if(LText.empty(content)){
            return convertView;
        }

        List<SuggestHighlightItemBean.HighlightItem> highlightList = highlightItem.highlightList;
        // No ranges means the joined text is shown without spans.
        if (LList.getCount(highlightList) <= 0) {
            holder.companyName.setText(content);
        } else {
            // Each server range is copied field by field (startIndex to startIdx, endIndex to
            // endIdx) because buildHighlightText takes AutoCompleteIndexBean ranges.
            List<AutoCompleteIndexBean> indexList = new ArrayList<>(highlightList.size());
            for (SuggestHighlightItemBean.HighlightItem highlightItem2 : highlightList) {
                AutoCompleteIndexBean indexBean = new AutoCompleteIndexBean();
                indexBean.startIdx = highlightItem2.startIndex;
                indexBean.endIdx = highlightItem2.endIndex;
                indexList.add(indexBean);
            }

            SpannableStringBuilder spannableString = AvatarLoader.buildHighlightText(content, indexList, highlightColor);
            holder.companyName.setText(spannableString);
        }

        return convertView;
    }

    /**
     * Holds the two child views found once when a row is inflated.
     */
    static class AltBrandMatchViewHolder {
        MTextView companyName;
        SimpleDraweeView logo;

        public AltBrandMatchViewHolder(View itemView) {
            companyName = itemView.findViewById(R.id.tv_company);
            logo = itemView.findViewById(R.id.iv_logo);
        }
    }
}
