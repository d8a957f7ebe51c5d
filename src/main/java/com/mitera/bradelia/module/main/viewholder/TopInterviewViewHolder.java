/*
 * Shows the job seeker's next interview card, with its title and description. A click opens the
 * card's URL through ZPProtocolRouter.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.GetGeekF1InterviewResponse;

/**
 * The job seeker's next interview at the top of the job list; a click opens its detail.
 */
public class TopInterviewViewHolder {
    private final View itemView;
    private final MTextView titleView;
    private final MTextView descView;

    public TopInterviewViewHolder(View itemView) {
        this.itemView = itemView;
        this.titleView = itemView.findViewById(R.id.tv_interview_title);
        this.descView = itemView.findViewById(R.id.tv_interview_desc);
    }

    public void bind(final Context context, final GetGeekF1InterviewResponse.InterviewCardBean data) {
        if (data == null) {
            return;
        }
        titleView.setText(data.title);
        descView.setTextWithVisibility(data.desc, View.GONE);
        // An empty URL sets a null listener, which drops any listener left from an earlier bind.
        itemView.setOnClickListener(TextUtils.isEmpty(data.url) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context passed to bind, not the clicked view's.
                new ZPProtocolRouter(context, data.url).handleProtocol();
            }
        });
    }
}
