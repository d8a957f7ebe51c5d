/*
 * Fills one row of a job list from an HPBossJobItem. The constructor looks up the row's views
 * once, and bindData copies the wrapped server bean into them on each bind. The location and
 * job-name texts are measured with their own TextPaint against the display width, so long text is
 * capped before it can push the salary or tags off the line. The job-name cap depends on which
 * tags show, so bindJobName gets the same contact and hunter flags that set those tags'
 * visibility.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.position.entity.home.HPBossJobItem;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.bean.ServerJobItemBean;

public class JobListItemViewHolder extends RecyclerView.ViewHolder {
    private MTextView authenticatedHunter;
    private MTextView degree;
    private MTextView hasContacted;
    private ImageView deletedIcon;
    private MTextView location;
    private MTextView positionName;
    private MTextView salary;
    private MTextView workExp;

    /**
     * Resolves each child view by id once, so later binds skip the lookup; the inflated row must
     * contain these ids with these view types for the casts to hold.
     */
    public JobListItemViewHolder(View itemView) {
        super(itemView);
        positionName = (MTextView) itemView.findViewById(R.id.tv_position_name);
        hasContacted = (MTextView) itemView.findViewById(R.id.tv_has_contacted);
        salary = (MTextView) itemView.findViewById(R.id.tv_position_salary);
        location = (MTextView) itemView.findViewById(R.id.tv_location);
        workExp = (MTextView) itemView.findViewById(R.id.tv_work_exp);
        degree = (MTextView) itemView.findViewById(R.id.tv_degree);
        authenticatedHunter =
                (MTextView) itemView.findViewById(R.id.tv_authenticated_hunter);
        deletedIcon = (ImageView) itemView.findViewById(R.id.iv_has_deleted);
    }

    public void bindData(Activity activity, HPBossJobItem hpBossJobItem,
                         View.OnClickListener positionViewClickListener) {
        ServerJobItemBean positionBean = hpBossJobItem.bean;
        // A wrapper without a bean leaves the row untouched, so a recycled view keeps whatever its
        // previous bind showed.
        if (positionBean == null) {
            return;
        }

        hasContacted.setVisibility(positionBean.contact ? View.VISIBLE : View.GONE);
        authenticatedHunter.setVisibility(hpBossJobItem.isHunter ? View.VISIBLE : View.GONE);

        // Called after the tag visibilities above are decided, because the name's width cap
        // reserves room only for the tags that will be shown.
        bindJobName(activity, positionBean.jobName, positionBean.contact,
                hpBossJobItem.isHunter);

        TextPaint paint = location.getPaint();
        if (TextUtils.isEmpty(positionBean.cityAndArea)) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            // Measures with the view's own paint, so the decision is made from the text's drawn
            // width before any layout pass.
            float locationWidth = paint.measureText(positionBean.cityAndArea);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) location.getLayoutParams();
            // Location may take at most half the screen minus 30dp. For example, a 1080px display
            // at density 3 gives 540 - 90 = 450px, so a 500px city string is clamped to 450px
            // while a 300px one keeps WRAP_CONTENT.
            int maxWidth =
                    App.get().getDisplayWidth() / 2 - Scale.dip2px(activity, 30);
            if (locationWidth >= maxWidth) {
                layoutParams.width = maxWidth;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.rightMargin = Scale.dip2px(activity, 20);
            location.setLayoutParams(layoutParams);

            location.setText(positionBean.cityAndArea);
        }

        workExp.setTextWithVisibility(positionBean.workYear,
                View.GONE);
        degree.setTextWithVisibility(positionBean.degreeName,
                View.GONE);
        salary.setText(positionBean.salary);

        // An invalid job shows the deleted marker instead of hiding it.
        deletedIcon.setVisibility(positionBean.isJobValid() ? View.GONE : View.VISIBLE);
        hasContacted.setVisibility(positionBean.contact ? View.VISIBLE : View.GONE);
        // The row passes no job data to the listener, so the caller's listener has to work out on
        // its own which job was tapped.
        itemView.setOnClickListener(positionViewClickListener);
    }

    // Caps the job name width so the tags shown beside it still fit on the line.
    private void bindJobName(Activity activity, String jobName, boolean contacted, boolean isHunter) {
        TextPaint paint = positionName.getPaint();
        float jobNameWidth = paint.measureText(jobName);
        float totalWidth = App.get().getDisplayWidth() - Scale.dip2px(activity, 30);
        // Space kept for tags and margins: 60dp for the contacted tag, 70dp for the hunter tag,
        // and a fixed 75dp that is always added.
        float marginAndIconsWidth = 0;
        if (contacted) {
            marginAndIconsWidth += Scale.dip2px(activity, 60);
        }
        if (isHunter) {
            marginAndIconsWidth += Scale.dip2px(activity, 70);
        }
        marginAndIconsWidth += Scale.dip2px(activity, 75);
        // Positive room means the whole name fits beside the tags, so the cap is the name's own
        // width; otherwise the name gets what the tags leave. At density 3 on a 1080px display,
        // total is 990px and both tags reserve 205dp = 615px. A 300px name leaves 75px and is
        // capped at 300px, while a 500px name leaves -125px and is capped at 375px.
        float otherWidth = totalWidth - jobNameWidth - marginAndIconsWidth;
        if (otherWidth > 0) {
            positionName.setMaxWidth((int) jobNameWidth);
        } else {
            positionName.setMaxWidth((int) (totalWidth - marginAndIconsWidth));
        }
        positionName.setText(jobName);
    }

}
