/*
 * Fills a job header row with the job name, salary and the location, experience and degree lines
 * taken from the server job bean. bind first builds the location text, then picks the salary text
 * and colour from the job's validity. It then measures the name and salary widths to choose the
 * name's font size, its max width and where the hunter tag shows. The measuring happens before
 * setText because adjustTitleWidth works from those measured widths rather than from laid-out
 * views.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

public class JobBasicInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView jobNameView;
    private MTextView salaryView;
    private MTextView locationView;
    private MTextView degreeView;
    private MTextView workExpView;

    /**
     * Two copies of the hunter tag, one beside the name and one below it; setHunterTagMode keeps
     * at most one of them visible.
     */
    private MTextView hunterView;
    private MTextView hunterBottomView;

    public JobBasicInfoCtBViewHolder(View itemView) {
        super(itemView);
        jobNameView = itemView.findViewById(R.id.tv_job_name);
        salaryView = itemView.findViewById(R.id.tv_job_salary);
        locationView = itemView.findViewById(R.id.tv_required_location);
        degreeView = itemView.findViewById(R.id.tv_required_degree);
        workExpView = itemView.findViewById(R.id.tv_required_work_exp);

        hunterView = itemView.findViewById(R.id.tv_authenticated_hunter);
        hunterBottomView = itemView.findViewById(R.id.tv_authenticated_hunter_bottom);
    }

    public void bind(Activity activity, JobBasicInfo jobBasicInfo) {
        ServerJobBaseInfoBean jobBase = jobBasicInfo.serverJob;

        // Joins the location and business district, each followed by a bullet, e.g. "A • B • "; if
        // neither is set, the builder stays empty.
        StringBuilder tempBuilder = new StringBuilder();
        if (!LText.empty(jobBase.locationName)) {
            tempBuilder.append(StringUtils2.formatLocation(jobBase.locationName)).append(" • ");
        }
        if (!LText.empty(jobBase.businessDistrict)) {
            tempBuilder.append(jobBase.businessDistrict).append(" • ");
        }
        // Deletes the second-to-last character, which is the trailing bullet, so "A • " becomes "A
        // " with both spaces kept; skipped when nothing was appended.
        if (tempBuilder.length() > 1) {
            tempBuilder.deleteCharAt(tempBuilder.length() - 2);
        }
        locationView.setTextWithVisibility(tempBuilder.toString(), View.GONE);
        workExpView.setTextWithVisibility(jobBase.experienceName, View.GONE);
        degreeView.setTextWithVisibility(jobBase.degreeName, View.GONE);
        String salaryDesc;
        // A valid job shows its salary text in app_green_dark; otherwise the offline string
        // replaces the salary, in the text_c3 colour.
        if (jobBase.isJobValid()) {
            salaryDesc = jobBase.salaryDesc;
            salaryView.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
        } else {
            salaryDesc = activity.getString(R.string.string_job_status_offline);
            salaryView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
        }

        // Measured on the text that will actually be shown, so an offline label reserves its own
        // width; an empty value counts as 0.
        int salaryTextWidth = TextUtils.isEmpty(salaryDesc) ? 0 :
                (int) salaryView.getPaint().measureText(salaryDesc);
        String job = jobBase.positionName;
        // Reset to 28dp before measuring, because a recycled holder may still be at 22dp, and the
        // comparison in adjustTitleWidth assumes the large size.
        jobNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        int jobTextWidth = TextUtils.isEmpty(job) ? 0 : (int) jobNameView.getPaint().measureText(job);
        adjustTitleWidth(activity, jobTextWidth, salaryTextWidth, jobBasicInfo.isHunter);

        salaryView.setText(salaryDesc);
        jobNameView.setTextWithVisibility(jobBase.positionName, View.GONE);
    }

    /**
     * The name's room is the display width minus 48dp and the salary width, minus another 60dp
     * when the hunter tag sits beside it. Example on a 1080px screen at 3px per dp, with a 200px
     * salary and a hunter job: 1080 - 144 - 180 - 200 = 556. A 700px name therefore drops to 22dp,
     * and the tag moves to the bottom (mode 2). In both size cases the max width is capped at that
     * room.
     */
    private void adjustTitleWidth(Activity activity, int jobTextWidth, int salaryTextWidth, boolean isHunter) {
        int displayWidth = App.get().getDisplayWidth();
        if (isHunter) {
            if (jobTextWidth > displayWidth
                    - Scale.dip2px(activity, 48)
                    - Scale.dip2px(activity, 60)
                    - salaryTextWidth) {
                setHunterTagMode(2);
                jobNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            } else {
                setHunterTagMode(1);
                jobNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            }
            int textMaxWidth = displayWidth - Scale.dip2px(activity, 48) - Scale.dip2px(activity, 60) - salaryTextWidth;
            jobNameView.setMaxWidth(textMaxWidth);
        } else {
            setHunterTagMode(0);
            if (jobTextWidth > displayWidth
                    - Scale.dip2px(activity, 48)
                    - salaryTextWidth) {
                jobNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            } else {
                jobNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            }
            int textMaxWidth = displayWidth - Scale.dip2px(activity, 48) - salaryTextWidth;
            jobNameView.setMaxWidth(textMaxWidth);
        }
    }

    private void setHunterTagMode(int mode) {
        //mode 0 不展示 Tag，1 tag展示在职位名旁，2 tag展示在底部
        if (mode == 1) {
            hunterView.setVisibility(View.VISIBLE);
            hunterBottomView.setVisibility(View.GONE);
        } else if (mode == 2) {
            hunterBottomView.setVisibility(View.VISIBLE);
            hunterView.setVisibility(View.GONE);
        } else {
            hunterView.setVisibility(View.GONE);
            hunterBottomView.setVisibility(View.GONE);
        }
    }
}
