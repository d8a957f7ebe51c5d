/*
 * Fills the right column of the job strategy page as a multi-type list whose item type chooses a
 * direction title, topic or line layout. convert binds only JobStrategyBean items: title rows get
 * their text and an icon resource, and rows of any other type are bound as topics, with a title, a
 * subtitle, a fade for read topics and a child click on cl_job_strategy_right_parent.
 */
package com.mitera.bradelia.module.main.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;

import net.bradelia.api.bean.JobStrategyBaseBean;
import net.bradelia.api.bean.JobStrategyBean;

import java.util.List;

/**
 * The right list of the job strategy page: a title row per direction (with its icon), its
 * topics (read ones greyed) and dividing lines; a tap on a topic is a child click of
 * cl_job_strategy_right_parent.
 */
public class GeekJobStrategyRightAdapter extends BaseMultiItemQuickAdapter<JobStrategyBaseBean, BaseViewHolder> {

    public GeekJobStrategyRightAdapter(List<JobStrategyBaseBean> data) {
        super(data);
        addItemType(JobStrategyBaseBean.TYPE_STRATEGY_TWO, R.layout.item_job_strategy_right_title);
        addItemType(JobStrategyBaseBean.TYPE_STRATEGY_THREE, R.layout.item_job_strategy_right);
        addItemType(JobStrategyBaseBean.TYPE_STRATEGY_LINE, R.layout.item_job_strategy_line);
        setDefaultViewTypeLayout(R.layout.item_job_strategy_line);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, JobStrategyBaseBean item) {
        if (!(item instanceof JobStrategyBean)) {
            return;
        }
        JobStrategyBean bean = (JobStrategyBean) item;
        if (bean.getItemType() == JobStrategyBaseBean.TYPE_STRATEGY_TWO) {
            helper.setText(R.id.tv_job_strategy_right_title, bean.topicTitle);
            // iconType is used as a drawable resource id, and 0 means no icon; clearing the
            // drawable keeps a recycled holder from showing the previous direction's icon.
            if (bean.iconType != 0) {
                helper.setImageResource(R.id.iv_job_strategy_right_icon, bean.iconType);
            } else {
                helper.setImageDrawable(R.id.iv_job_strategy_right_icon, null);
            }
        } else {
            helper.setText(R.id.tv_job_strategy_right_topic, bean.topicTitle);
            helper.setText(R.id.tv_job_strategy_right_subtitle, bean.topicSubtitle);
            // Read topics draw their title at half opacity; unread ones are set back to full,
            // which a recycled view needs.
            helper.setAlpha(R.id.tv_job_strategy_right_topic, bean.read ? 0.5f : 1f);
            helper.addOnClickListener(R.id.cl_job_strategy_right_parent);
        }
    }
}
