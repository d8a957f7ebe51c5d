/*
 * Binds job records into rows of a managed job list, showing name, salary, company, location,
 * degree, experience, tags for two flags and a status label. Records for which
 * JobStatusHelper.isStatusZero holds use one colour for most fields and a separate colour for the
 * salary. All other records use a second colour for every field. The left icons on the location,
 * degree and experience fields are retinted to match the text colour of the same branch.
 */
package com.mitera.hunter.component.job.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

import zpui.lib.ui.utils.DrawableTintUtils;

public class HJobManageAdapter extends HBaseRvAdapter {
    public HJobManageAdapter() {
        super(R.layout.hunter_item_job_manage);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items arrive untyped from the base adapter; each must be a JobRecord and each holder an
        // HBaseViewHolder, or the casts throw.
        bindRecord((HBaseViewHolder) holder, (JobRecord) item);
    }

    protected void bindRecord(HBaseViewHolder holder, JobRecord jobRecord) {
        int colorC6 = ContextCompat.getColor(mContext, R.color.text_c6);
        int colorC4 = ContextCompat.getColor(mContext, R.color.text_c4);

        if (jobRecord != null) {
            MTextView tvJobName = holder.getView(R.id.tv_job_name);
            MTextView tvSalary = holder.getView(R.id.tv_job_salary);
            MTextView tvCompanyName = holder.getView(R.id.tv_com_name);
            MTextView tvCityName = holder.getView(R.id.tv_job_location);
            MTextView tvDegree = holder.getView(R.id.tv_job_degree);
            MTextView tvExperience = holder.getView(R.id.tv_job_experience);
            MTextView tvJobStatus = holder.getView(R.id.tv_job_status);
            ImageView ivTagExposure = holder.getView(R.id.iv_job_tag_exposure);
            // Both tag icons are set to visible or gone on every bind, so a recycled row never
            // keeps the previous record's tags.
            holder.getView(R.id.iv_job_tag_enjoy).setVisibility(jobRecord.enjoyJob ? View.VISIBLE : View.GONE);
            ivTagExposure.setVisibility(jobRecord.hasJobExposureItem ? View.VISIBLE : View.GONE);

            tvJobName.setText(jobRecord.jobName);
            tvSalary.setText(jobRecord.salaryDesc);
            // A missing proxy company writes an empty string rather than leaving the recycled
            // row's old name.
            tvCompanyName.setText(jobRecord.proxyCompany != null ? jobRecord.proxyCompany.name4Hunter : "");
            tvCityName.setText(jobRecord.locationName);
            tvDegree.setText(jobRecord.degreeName);
            tvExperience.setText(jobRecord.experienceName);

            // Every field gets a colour in both branches, so a recycled row keeps no colour from
            // an earlier record.
            if (JobStatusHelper.isStatusZero(jobRecord)) {
                tvJobName.setTextColor(colorC6);
                tvSalary.setTextColor(ContextCompat.getColor(mContext, R.color.app_green_dark));
                tvCompanyName.setTextColor(colorC6);
                tvCityName.setTextColor(colorC6);
                tvDegree.setTextColor(colorC6);
                tvExperience.setTextColor(colorC6);

                setDrawableTint(tvCityName, ContextCompat.getColor(mContext, R.color.text_c6));
                setDrawableTint(tvDegree, ContextCompat.getColor(mContext, R.color.text_c6));
                setDrawableTint(tvExperience, ContextCompat.getColor(mContext, R.color.text_c6));
            } else {
                tvJobName.setTextColor(colorC4);
                tvSalary.setTextColor(colorC4);
                tvCompanyName.setTextColor(colorC4);
                tvCityName.setTextColor(colorC4);
                tvDegree.setTextColor(colorC4);
                tvExperience.setTextColor(colorC4);

                setDrawableTint(tvCityName, ContextCompat.getColor(mContext, R.color.text_c4));
                setDrawableTint(tvDegree, ContextCompat.getColor(mContext, R.color.text_c4));
                setDrawableTint(tvExperience, ContextCompat.getColor(mContext, R.color.text_c4));
            }
            tvJobStatus.setText(getStatusText(jobRecord));
        }
    }

    /**
     * Checks run in order and the first match wins; a record that matches none of the four checks
     * gets an empty label.
     */
    private String getStatusText(JobRecord jobRecord) {
        if (JobStatusHelper.isStatusOne(jobRecord)) {
            return "审核未通过";
        } else if (JobStatusHelper.isStatusTwo(jobRecord)) {
            return "已关闭";
        } else if (JobStatusHelper.isStatusThree(jobRecord)) {
            return "审核中";
        } else if (JobStatusHelper.isStatusFour(jobRecord)) {
            return "修改审核中";
        } else {
            return "";
        }
    }

    private void setDrawableTint(MTextView textView, int color) {
        // Only the left compound drawable is read, since index 0 of the returned array is the left
        // slot in left, top, right, bottom order.
        Drawable drawable = textView.getCompoundDrawables()[0];
        Drawable wrapperDrawable = null;
        if (drawable != null) {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views that share the same resource.
            wrapperDrawable = drawable.mutate();
            DrawableTintUtils.setTint(wrapperDrawable, color);
        }
        // The drawable is set back as the only compound drawable, so any top, right or bottom
        // drawables are cleared. A null left drawable leaves the view with none.
        textView.setCompoundDrawablesWithIntrinsicBounds(wrapperDrawable, null, null, null);
    }
}
