/*
 * Shows one work experience from the WorkBean inside a ResumeWorkInfo. It also holds
 * setTextOrGone, the helper the education, project and volunteer holders use to hide empty rows.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.resume.entity.ResumeWorkInfo;
import com.mitera.bradelia.views.wheelview.date.WorkDateUtils;

/**
 * One work experience: company, time range, position, the work content and its highlights.
 */
public class GeekWorkInfoViewHolder extends RecyclerView.ViewHolder {
    /** The whole entry; the own-resume list shows it at every bind. */
    public View workInfoView;
    private TextView companyView;
    private TextView timeRangeView;
    private TextView jobNameView;
    private TextView descView;
    private TextView emphasisView;

    public GeekWorkInfoViewHolder(View itemView) {
        super(itemView);
        workInfoView = itemView.findViewById(R.id.ll_work_info);
        companyView = itemView.findViewById(R.id.tv_work_company);
        timeRangeView = itemView.findViewById(R.id.tv_time_range);
        jobNameView = itemView.findViewById(R.id.tv_job_name);
        descView = itemView.findViewById(R.id.tv_work_desc);
        emphasisView = itemView.findViewById(R.id.tv_work_emphasis);
    }

    public void bind(Activity activity, ResumeWorkInfo info, ParamBean paramBean) {
        WorkBean bean = info == null ? null : info.bean;
        if (bean == null) {
            // A null info or bean ends the bind with no view changed.
            return;
        }
        companyView.setText(bean.company);
        // Both dates go through WorkDateUtils and are always joined with " - ".
        timeRangeView.setText(WorkDateUtils.formatDate(bean.startDate) + " - " + WorkDateUtils.formatDate(bean.endDate));
        // The position name wins; when it is empty the position class name is shown, so an empty
        // name with class X shows X.
        jobNameView.setText(TextUtils.isEmpty(bean.positionName) ? bean.positionClassName : bean.positionName);
        setTextOrGone(descView, bean.responsibility);
        setTextOrGone(emphasisView, bean.workEmphasis);
    }

    /**
     * Sets the text first, then hides the view for null or empty text and shows it otherwise;
     * visibility is set both ways because holders are reused.
     */
    static void setTextOrGone(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
