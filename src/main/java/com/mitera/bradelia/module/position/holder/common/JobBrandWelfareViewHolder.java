/*
 * Fills a LinearLayout with one inflated row per non-null welfare entry, each showing a title and
 * an introduction, and hides the whole item when no row results. The layout is emptied on every
 * bind, so a recycled holder never keeps rows from an earlier brand.
 */
package com.mitera.bradelia.module.position.holder.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobBrandWelfareInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.job.ServerBrandWelfareBean;

/**
 * 品牌福利 Holder: one row (title and introduction) for each welfare of the brand.
 */
public class JobBrandWelfareViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fallback context for inflating rows when bindWelfare is given a null activity.
     */
    private final Activity activity;
    private LinearLayout welfareLayout;

    public JobBrandWelfareViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        welfareLayout = itemView.findViewById(R.id.ll_welfare);
    }

    public void bindWelfare(Activity activity, JobBrandWelfareInfo info) {
        welfareLayout.removeAllViews();
        // Entries are counted and fetched through LList. A list of three with one null entry gives
        // two rows, and a list of only nulls gives none.
        int count = LList.getCount(info.brandWelfareList);
        for (int i = 0; i < count; i++) {
            ServerBrandWelfareBean bean = LList.getElement(info.brandWelfareList, i);
            if (bean == null) {
                continue;
            }
            // Rows are inflated with attachToRoot false and then added explicitly below, so each
            // row gets its layout params from welfareLayout and is added only once.
            View row = LayoutInflater.from(activity != null ? activity : this.activity)
                    .inflate(R.layout.item_job_brand_welfare_row, welfareLayout, false);
            MTextView titleView = row.findViewById(R.id.tv_welfare_title);
            MTextView introView = row.findViewById(R.id.tv_welfare_introduce);
            titleView.setText(bean.title);
            introView.setText(bean.introduce);
            welfareLayout.addView(row);
        }
        // The visibility depends on the rows actually added, not on the list size, so a list
        // holding only null entries still hides the item.
        itemView.setVisibility(welfareLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
