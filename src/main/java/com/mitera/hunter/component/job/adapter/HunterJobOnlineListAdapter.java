/*
 * Binds greeting message items into job rows showing job name, salary, company, location,
 * experience and degree.
 */
package com.mitera.hunter.component.job.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.geek.HunterGeekGreetingMessageItemBean;

import java.util.List;

public class HunterJobOnlineListAdapter extends HBaseRvAdapter {
    public HunterJobOnlineListAdapter(List<HunterGeekGreetingMessageItemBean> data) {
        super(R.layout.hunter_item_job_online, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Each item must be a HunterGeekGreetingMessageItemBean and each holder an
        // HBaseViewHolder, or the casts throw.
        bindItem((HBaseViewHolder) holder, (HunterGeekGreetingMessageItemBean) item);
    }

    /**
     * Every text field is set on each bind, overwriting whatever a recycled row showed before.
     */
    protected void bindItem(HBaseViewHolder holder, HunterGeekGreetingMessageItemBean record) {
        holder.setText(R.id.tv_job_name, record.jobName);
        holder.setText(R.id.tv_job_salary, record.salaryDesc);
        holder.setText(R.id.tv_company_name, record.name4Hunter);
        holder.setText(R.id.tv_location, record.locationName);
        holder.setText(R.id.tv_exp, record.experienceName);
        holder.setText(R.id.tv_degree, record.degreeName);
    }
}
