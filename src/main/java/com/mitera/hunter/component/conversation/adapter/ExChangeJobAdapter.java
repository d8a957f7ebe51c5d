/*
 * Shows a sectioned list for switching to another job. Header rows carry a title string, ordinary
 * rows show a JobRecord, and two data-less placeholder rows show either an empty-state message or
 * a not-found layout. Job rows are styled by status, with inactive jobs greyed out and labelled
 * with their status text.
 */
package com.mitera.hunter.component.conversation.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

public class ExChangeJobAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultiEntity<JobRecord>, HBaseViewHolder> {

    /**
     * The header and job constructors leave item_type at 0. The int constructor builds a
     * placeholder without a JobRecord, meant for the -1 and -2 layouts registered in the adapter
     * constructor.
     */
    public static class ExChangeSectionMultiEntity extends SectionMultiEntity<JobRecord> {

        int item_type = 0;

        public ExChangeSectionMultiEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public ExChangeSectionMultiEntity(JobRecord jobRecord) {
            super(jobRecord);
        }

        public ExChangeSectionMultiEntity(int item_type) {
            super(null);
            this.item_type = item_type;
        }

        @Override
        public int getItemType() {
            return item_type;
        }
    }

    /**
     * Header rows use the layout passed to super, and types 0, -1 and -2 map to the job, empty and
     * not-found layouts. The data list starts out null.
     */
    public ExChangeJobAdapter() {
        super(R.layout.hunter_item_exchange_job_header, null);
        addItemType(0, R.layout.hunter_item_exchange_job);
        addItemType(-1, R.layout.hunter_item_exchange_job_empty);
        addItemType(-2, R.layout.hunter_item_exchange_job_not_found);
    }

    @Override
    protected void convert(HBaseViewHolder helper, SectionMultiEntity<JobRecord> item) {
        bindJob(helper, item);
    }

    @Override
    protected void convertHead(HBaseViewHolder helper, SectionMultiEntity<JobRecord> item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(HBaseViewHolder helper, SectionMultiEntity<JobRecord> item) {
        helper.setText(R.id.tv_header, item.header);
    }

    /**
     * Only type 0 reads the JobRecord, and it expects proxyCompany to be non-null. A job that the
     * status helper reports as zero or four gets the normal colours and an empty status label. Any
     * other status greys every field and shows the status text. Both branches set every colour and
     * the status text because holders are recycled, and a row would otherwise keep a previous
     * job's styling or label.
     */
    protected void bindJob(HBaseViewHolder helper, SectionMultiEntity<JobRecord> item) {
        if (item.getItemType() == 0) {
            JobRecord jd = item.t;
            if(JobStatusHelper.isStatusZero(jd) || JobStatusHelper.isStatusFour(jd)) {
                helper.setTextColor(R.id.tv_job_name, ContextCompat.getColor(mContext, R.color.hunter_color_333333));
                helper.setTextColor(R.id.tv_job_salary, ContextCompat.getColor(mContext, R.color.hunter_color_12ADA9));
                helper.setTextColor(R.id.tv_company_name, ContextCompat.getColor(mContext, R.color.hunter_color_333333));
                helper.setTextColor(R.id.tv_location, ContextCompat.getColor(mContext, R.color.text_c2));
                helper.setTextColor(R.id.tv_position_exp, ContextCompat.getColor(mContext, R.color.text_c2));
                helper.setTextColor(R.id.tv_degree, ContextCompat.getColor(mContext, R.color.text_c2));
                helper.setText(R.id.tv_status, "");
            } else {
                helper.setTextColor(R.id.tv_job_name, ContextCompat.getColor(mContext, R.color.hunter_color_C7C7C7));
                helper.setTextColor(R.id.tv_job_salary, ContextCompat.getColor(mContext, R.color.hunter_color_C7C7C7));
                helper.setTextColor(R.id.tv_company_name, ContextCompat.getColor(mContext, R.color.hunter_color_C7C7C7));
                helper.setTextColor(R.id.tv_location, ContextCompat.getColor(mContext, R.color.hunter_color_C7C7C7));
                helper.setTextColor(R.id.tv_position_exp, ContextCompat.getColor(mContext, R.color.hunter_color_C7C7C7));
                helper.setTextColor(R.id.tv_degree, ContextCompat.getColor(mContext, R.color.hunter_color_C7C7C7));
                helper.setText(R.id.tv_status, JobStatusHelper.getStatusText(jd));
            }
            helper
                    .setText(R.id.tv_job_name, jd.jobName)
                    .setText(R.id.tv_job_salary, jd.salaryDesc)
                    .setText(R.id.tv_company_name, jd.proxyCompany.comName)
                    .setText(R.id.tv_location, jd.locationName)
                    .setText(R.id.tv_position_exp, jd.experienceName)
                    .setText(R.id.tv_degree, jd.degreeName);
        } else if (item.getItemType() == -1) {
            // Type -1 only sets its empty-state text, and type -2 relies on its layout alone.
            helper.setText(R.id.emptyView, "暂无其他可切换职位");
        }
    }
}
