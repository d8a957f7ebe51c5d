/*
 * Sizes and colours one divider view inside recycled list rows. Each bind overload reads the
 * isThickStroke flag of its own info type. A thick divider is a full-width 8dp band in the common
 * background colour. A thin one is a 0.3dp line inset on both sides in the divider colour.
 * applyStyle and applyMarginDp set a thin line directly, without an info object, and every method
 * edits the divider's existing FrameLayout params and then sets them back.
 */
package com.mitera.bradelia.module.position.holder.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.DividerInfo;
import com.mitera.bradelia.module.position.entity.home.HPDividerInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDividerInfo;
import com.zalsara.lbase.util.Scale;

public class DividerViewHolder extends RecyclerView.ViewHolder {


    /**
     * Every method casts this view's params to FrameLayout.LayoutParams, so its parent in the row
     * layout must be a FrameLayout or the cast throws.
     */
    private View divider;

    public DividerViewHolder(View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.view_divider);
    }

    /**
     * Each branch sets height, margins and colour together because the holder is reused; leaving
     * one out would keep the value from the row bound before.
     */
    public void bind(Activity mActivity, DividerInfo dividerInfo) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) divider.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        if (dividerInfo.isThickStroke) {
            params.height = Scale.dip2px(mActivity, 8);

            params.setMargins(0, 0, 0, 0);
            divider.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.app_common_bg));

        } else {
            params.height = Scale.dip2px(mActivity, 0.3F);
            // Thin lines are inset 24dp on the left and right; the HPDividerInfo overload below
            // uses 15dp instead.
            params.setMargins(Scale.dip2px(mActivity, 24), 0, Scale.dip2px(mActivity, 24), 0);
            divider.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.app_divider));
        }
        // setLayoutParams requests a new layout, so the edited height and margins take effect;
        // changing the params object alone does not do that.
        divider.setLayoutParams(params);
    }

    public void bind(Activity mActivity, ResumeDividerInfo dividerInfo) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) divider.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        if (dividerInfo.isThickStroke) {
            params.height = Scale.dip2px(mActivity, 8);

            params.setMargins(0, 0, 0, 0);
            divider.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.app_common_bg));

        } else {
            params.height = Scale.dip2px(mActivity, 0.3F);
            params.setMargins(Scale.dip2px(mActivity, 24), 0, Scale.dip2px(mActivity, 24), 0);
            divider.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.app_divider));
        }
        divider.setLayoutParams(params);
    }

    public void bind(Activity mActivity, HPDividerInfo dividerInfo) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) divider.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        if (dividerInfo.isThickStroke) {
            params.height = Scale.dip2px(mActivity, 8);

            params.setMargins(0, 0, 0, 0);
            divider.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.app_common_bg));

        } else {
            params.height = Scale.dip2px(mActivity, 0.3F);
            params.setMargins(Scale.dip2px(mActivity, 15), 0, Scale.dip2px(mActivity, 15), 0);
            divider.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.app_divider));
        }
        divider.setLayoutParams(params);
    }

    /**
     * Draws a 0.5dp line with 28dp side insets; only the first item also gets a 28dp top margin,
     * and the others get 0 so a recycled holder drops it.
     */
    public void applyStyle(Activity mActivity, boolean isFirst) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)divider.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = Scale.dip2px(mActivity, 0.5F);
        int margin = Scale.dip2px(mActivity, 28);
        params.setMargins(margin, isFirst ? margin : 0, margin, 0);
        divider.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.app_divider1));
        divider.setLayoutParams(params);
    }

    /**
     * marginDp is converted to pixels and applied to the left and right sides only, while top and
     * bottom are reset to 0.
     */
    public void applyMarginDp(Activity mActivity, int marginDp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)divider.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = Scale.dip2px(mActivity, 0.3F);
        int margin = Scale.dip2px(mActivity, marginDp);
        params.setMargins(margin, 0, margin, 0);
        divider.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.app_divider));
        divider.setLayoutParams(params);
    }

}
