/*
 * Binds each row of the interview job picker, joining job name, proxy company name and salary into
 * one line and coloring the row at the view model's selected job index. As in the address picker,
 * the selection is read only while a row binds.
 */
package com.mitera.hunter.component.interview.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.viewmodel.HunterInterviewVM;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

public class HInterviewJobSelectAdapter extends HBaseRvAdapter {
    private HunterInterviewVM interviewVM;

    public HInterviewJobSelectAdapter(HunterInterviewVM interviewVM) {
        super(R.layout.hunter_item_interview_job);
        this.interviewVM = interviewVM;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertJob((HBaseViewHolder) helper, (JobRecord) item);
    }

    // 岗位
    protected void convertJob(HBaseViewHolder helper, JobRecord item) {
        // 已选岗位
        int pos = helper.getLayoutPosition();
        // Falls back to 0 when the LiveData or its value is missing, so the first job shows as
        // selected by default.
        int selectPos = interviewVM.getJobIndex() != null && interviewVM.getJobIndex().getValue() != null ?
                interviewVM.getJobIndex().getValue() : 0;

        // A job without a proxy company uses an empty company name instead of failing on null.
        String companyName = item.proxyCompany == null ? "" : item.proxyCompany.name4Hunter;
        String jobInfo = StringUtils2.join("  |  ", item.jobName, companyName, item.salaryDesc);
        // 岗位
        MTextView tvJobInfo = (MTextView) helper.getView(R.id.tv_job_info);
        tvJobInfo.setTextWithVisibility(jobInfo, 8);
        tvJobInfo.setTextColor(pos == selectPos ?
                ContextCompat.getColor(mContext, R.color.hunter_color_12ADA9) :
                ContextCompat.getColor(mContext, R.color.hunter_color_333333));
    }

}
