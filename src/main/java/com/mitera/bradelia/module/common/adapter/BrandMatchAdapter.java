/*
 * Renders server brand suggestions as list rows with a logo and the suggestion's name joined to
 * its industry name by "丨", colouring the server's highlight ranges. bindView reuses the holder
 * kept in the row tag, loads the logo, then either clears the text when no highlight data exists,
 * shows the joined text plain, or builds spans with AvatarLoader.buildHighlightText. Unlike the
 * alternate adapter it uses item_brand_match_list and clears the text only on the
 * missing-highlight path. The highlight colour is read once at construction.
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

public class BrandMatchAdapter extends LBaseAdapter<ServerBrandSuggestBean> {

    /**
     * app_green_dark, resolved once and reused for every row's highlight spans.
     */
    private int highlightColor;

    public BrandMatchAdapter(Context context) {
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
        BrandMatchViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the list attaches the returned row itself.
            convertView = inflater.inflate(R.layout.item_brand_match_list, null);
            holder = new BrandMatchViewHolder(convertView);
            // The tag keeps the holder so recycled rows reuse their looked-up children.
            convertView.setTag(holder);
        } else {
            holder = (BrandMatchViewHolder) convertView.getTag();
        }

        // A null entity returns the view without touching the logo or text.
        if (entity == null) return convertView;

        // The logo loads before the highlight checks, so a row without highlightItem still gets
        // its new logo and its text is cleared.
        AvatarLoader.loadAvatar(holder.logo, 0, entity.logo);
        if (entity.highlightItem == null) {
            holder.companyName.setText("");
            return convertView;
        }
        SuggestHighlightItemBean highlightItem = entity.highlightItem;
        // Highlight indices from the server refer to positions in this joined string, name first.
        String content = StringUtils2.join("丨", new String[]{highlightItem.name, entity.industryName});
        // An empty joined text returns without changing the text view.
        if(LText.empty(content)){
            return convertView;
        }

        List<SuggestHighlightItemBean.HighlightItem> highlightList = highlightItem.highlightList;
        // Zero ranges: the joined text is shown plainly.
        if (LList.getCount(highlightList) <= 0) {
            holder.companyName.setText(content);
        } else {
            // Server ranges are converted to AutoCompleteIndexBean because that is the type
            // buildHighlightText accepts.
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
     * Caches the company text view and logo view of one inflated row.
     */
    static class BrandMatchViewHolder {
        MTextView companyName;
        SimpleDraweeView logo;

        public BrandMatchViewHolder(View itemView) {
            companyName = itemView.findViewById(R.id.tv_company);
            logo = itemView.findViewById(R.id.iv_logo);
        }
    }
}
