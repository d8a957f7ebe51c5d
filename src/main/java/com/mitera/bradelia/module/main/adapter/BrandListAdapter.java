/*
 * Binds company list rows: each ServerBrandListItemBean fills a recycled item_company row through
 * a CompanyListViewHolder kept in the view's tag. bindView loads the logo and sets the name and
 * business area. It rebuilds a row of text chips from the stage, scale and industry names through
 * createStageTag, and renders the highlight text. Tapping the highlight text opens
 * CompanyDetailActivity with the item's ids and its row position.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.main.viewholder.CompanyListViewHolder;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

import zpui.lib.ui.utils.DisplayUtils;

public class BrandListAdapter extends LBaseAdapter {

    public BrandListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, Object bean, LayoutInflater inflater) {
        // getView only casts the bean and delegates to bindView, so a bean of any other type
        // throws ClassCastException here.
        return bindView(position, convertView, (ServerBrandListItemBean) bean, inflater);
    }

    public View bindView(final int position, View convertView, final ServerBrandListItemBean item, LayoutInflater inflater) {
        CompanyListViewHolder viewHolder;
        // A row is inflated only when there is no view to recycle. The holder is stored as the tag
        // so later calls reuse its child views instead of looking them up again.
        if (convertView == null) {
            // Inflation uses getContext() and a null parent rather than the inflater argument.
            // With no parent, layout_ attributes on the root of item_company are not turned into
            // layout params.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_company, null);
            viewHolder = new CompanyListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CompanyListViewHolder) convertView.getTag();
        }

        if (item != null) {
            AvatarLoader.load(viewHolder.ivLogo, 0, item.logo);

            viewHolder.tvName.setText(item.name);
            // Recycled rows still hold the previous item's chips, so they are cleared before new
            // ones are added. Without this, chips would pile up as the list scrolls.
            viewHolder.tagContainer.removeAllViews();

            // Chips are added in a fixed order: stage, scale, industry. Null or empty names are
            // skipped, so a row shows zero to three chips.
            if (!TextUtils.isEmpty(item.stageName)) {
                viewHolder.tagContainer.addView(createStageTag(getContext(), item.stageName));
            }
            if (!TextUtils.isEmpty(item.scaleName)) {
                viewHolder.tagContainer.addView(createStageTag(getContext(), item.scaleName));
            }
            if (!TextUtils.isEmpty(item.industryName)) {
                viewHolder.tagContainer.addView(createStageTag(getContext(), item.industryName));
            }

            viewHolder.tvBusinessArea.setText(item.businessArea);

            ServerHlShotDescBean highlightItem = item.highlightItem;
            if (highlightItem != null && !TextUtils.isEmpty(highlightItem.name)) {
                // The name is passed with its highlightList and app_green as the color. The text is
                // cleared when the name is empty.
                SpannableStringBuilder builder = AvatarLoader.buildHighlightText(highlightItem.name, highlightItem.highlightList, getContext().getResources().getColor(R.color.app_green));
                viewHolder.tvHighlight.setText(builder);
            } else {
                // Clearing the text keeps a recycled row from showing another company's highlight.
                viewHolder.tvHighlight.setText("");
            }


            // The listener is attached to the highlight text view and set again on every bind, so
            // it captures this call's item and position rather than those of an earlier row.
            viewHolder.tvHighlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
                    intent.putExtra(ConfigKeys.dataLong, item.brandId);
                    intent.putExtra(ConfigKeys.dataString, item.lid);
                    intent.putExtra(ConfigKeys.dataInt, position);
                    // Launches from this adapter always put the constant 1 under dataInt2.
                    intent.putExtra(ConfigKeys.dataInt2, 1);
                    ActivityNavigator.startActivity(getContext(), intent);
                }
            });
        }


        return convertView;
    }

    /**
     * Builds one chip: an outer FrameLayout whose 6dp right padding spaces the chips apart. It
     * wraps a single-line, centered MTextView with 7dp horizontal and 3dp vertical padding on a
     * rounded background.
     */
    private FrameLayout createStageTag(Context context, String text) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setPadding(0, 0, DisplayUtils.dp2px(context, 6.0F), 0);
        int hPadding = DisplayUtils.dp2px(context, 7.0F);
        int vPadding = DisplayUtils.dp2px(context, 3.0F);

        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MTextView view = new MTextView(context);
        view.setText(text);
        view.setSingleLine();
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.bg_position_card_4_corner);
        view.setPadding(hPadding, vPadding, hPadding, vPadding);
        view.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
        // The size is given in dp units rather than sp, so it does not follow the system font
        // scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        frameLayout.addView(view);

        return frameLayout;
    }
}
