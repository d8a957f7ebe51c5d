/*
 * Renders the left column of the job strategy page as a multi-type RecyclerView list, where each
 * item's type picks a title, direction or gap layout. convert fills only JobStrategyBean rows. A
 * single selectedPosition, counted in data positions without header rows, marks which direction
 * row draws as selected. Taps on direction rows arrive as child clicks on
 * cl_job_strategy_left_parent.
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
 * The left list of the job strategy page: the top level groups (titles) and their directions;
 * the picked direction is highlighted, the gaps between groups are blank rows.
 */
public class GeekJobStrategyLeftAdapter extends BaseMultiItemQuickAdapter<JobStrategyBaseBean, BaseViewHolder> {
    /**
     * -1 highlights nothing, since no data position equals it.
     */
    private int selectedPosition = -1;

    public GeekJobStrategyLeftAdapter(List<JobStrategyBaseBean> data) {
        super(data);
        addItemType(JobStrategyBaseBean.TYPE_STRATEGY_ONE, R.layout.item_job_strategy_left_title);
        addItemType(JobStrategyBaseBean.TYPE_STRATEGY_TWO, R.layout.item_job_strategy_left);
        addItemType(JobStrategyBaseBean.TYPE_STRATEGY_NONE, R.layout.item_job_strategy_gap);
        setDefaultViewTypeLayout(R.layout.item_job_strategy_gap);
    }

    /**
     * Highlights the direction at the position.
     */
    public void setSelectedPosition(int position) {
        // A repeated call with the same position does nothing; otherwise the whole list is
        // rebound, which repaints both the row losing the highlight and the one gaining it.
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, JobStrategyBaseBean item) {
        // Items of any other class get no binding and keep what the inflated layout shows.
        if (!(item instanceof JobStrategyBean)) {
            return;
        }
        JobStrategyBean bean = (JobStrategyBean) item;
        if (bean.getItemType() == JobStrategyBaseBean.TYPE_STRATEGY_ONE) {
            helper.setText(R.id.tv_job_strategy_left_title, bean.topicTitle);
        } else {
            // The holder's adapter position counts header rows, so the header count is subtracted
            // before comparing with the data position; with one header, adapter position 5 matches
            // selectedPosition 4.
            boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == selectedPosition;
            helper.setText(R.id.tv_job_strategy_left, bean.topicTitle);
            helper.getView(R.id.cl_job_strategy_left_parent).setSelected(selected);
            // Title rows take the other branch and register no child click.
            helper.addOnClickListener(R.id.cl_job_strategy_left_parent);
        }
    }
}
