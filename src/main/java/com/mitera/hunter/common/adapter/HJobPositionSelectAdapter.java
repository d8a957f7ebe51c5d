/*
 * Binds job-position suggestions into the same row layout that the job-class adapter uses. A bean
 * flagged isViewAll becomes a fixed green entry for browsing every position type. Any other bean
 * shows its config name as the title and, as the description, a path built from its grandparent
 * and parent configs. Both kinds of row also set the recommend badge and the arrow views.
 */
package com.mitera.hunter.common.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.HunterJobPositionSuggestBean;

public class HJobPositionSelectAdapter extends HBaseRvAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((HBaseViewHolder) holder, (HunterJobPositionSuggestBean) item);
    }

    public HJobPositionSelectAdapter() {
        super(R.layout.hunter_item_job_class_selection);
    }

    protected void bindItem(HBaseViewHolder holder, HunterJobPositionSuggestBean bean) {
        if (bean == null) {
            return;
        }
        TextView tvJobTitle = holder.getView(R.id.tv_job_title);
        TextView tvJobDesc = holder.getView(R.id.tv_job_desc);

        if (bean.isViewAll) {//查看所有职位
            tvJobTitle.setText("查看全部职位类型");
            tvJobTitle.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
            tvJobDesc.setText("在所有职位类型中进行选择");
        } else {
            // A missing config leaves the title empty instead of failing.
            String title = bean.config != null ? bean.config.name : "";
            StringBuilder str = new StringBuilder();

            if (bean.gParentConfig != null) {//取三级：行业 > 父分类 > 职位
                str.append(bean.gParentConfig.name);
                str.append(" > ");
            }

            if (bean.parentConfig != null) {
                str.append(bean.parentConfig.name);
                str.append(" > ");
            }

            // As in the class adapter, this drops the last '>' of the trailing separator, so "Tech
            // > Java > " becomes "Tech > Java  ". An empty path is left alone.
            if (str.length() > 1) {
                str.deleteCharAt(str.length() - 2);
            }
            tvJobTitle.setText(title);
            // The colour is reset on every normal row because a recycled holder may still carry
            // the green from a view-all row.
            tvJobTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_c6));
            tvJobDesc.setText(str.toString());
        }
        // setGone gets true only for the item at adapter position 0, and the arrow's flag follows
        // isViewAll.
        holder.setGone(R.id.tv_recommend, holder.getAdapterPosition() == 0);
        holder.setGone(R.id.iv_arrow, bean.isViewAll);
    }

}
