/*
 * Fills or hides the job card of a circle post from the post's JobInfo, looking up the card's
 * three text views once and reusing them on every bind.
 */
package com.mitera.bradelia.module.company.circle.holder;

import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.JobInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * The card of the job a circle post links to (view cl_position_card of the post's header); hidden
 * when the post links no job.
 */
public class PositionCardHolder {
    private final View cardView;
    private final MTextView jobNameText;
    private final MTextView salaryText;
    private final MTextView brandText;

    public PositionCardHolder(View cardView) {
        this.cardView = cardView;
        this.jobNameText = cardView.findViewById(R.id.tv_position_card_name);
        this.salaryText = cardView.findViewById(R.id.tv_position_card_salary);
        this.brandText = cardView.findViewById(R.id.tv_position_card_brand);
    }

    /**
     * A null feed or a feed without jobInfo hides the whole card with GONE, so it takes no space;
     * any other feed shows it again, which matters when the card is reused.
     */
    public void bind(CircleFeed feed) {
        JobInfo job = feed != null ? feed.jobInfo : null;
        if (job == null) {
            cardView.setVisibility(View.GONE);
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        jobNameText.setText(job.jobName);
        salaryText.setText(job.salaryDesc);
        brandText.setText(job.brandName);
    }
}
