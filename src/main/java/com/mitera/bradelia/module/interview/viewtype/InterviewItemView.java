/*
 * Shows one interview of a schedule and opens its detail on tap. matches accepts
 * InterviewResultItem rows, and createViewHolder inflates item_interview_arrange and keeps its
 * four text views in Holder. bindViewHolder fills the title, the description, a combined
 * date-and-time text and the status. It then sets a click listener that passes the interview's id
 * and security id to InterviewDetailActivity.
 */
package com.mitera.bradelia.module.interview.viewtype;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.InterviewResultItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewDetailActivity;
import com.mitera.bradelia.module.interview.interfaces.InterviewItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewViewType;

/**
 * An interview of the schedule: with whom and for what, its time and status; a tap opens the
 * interview.
 */
public class InterviewItemView implements InterviewViewType {
    /**
     * Used both to inflate rows and to start the detail screen, so rows are styled by this
     * activity and open from it.
     */
    private final Activity activity;

    public InterviewItemView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean matches(InterviewItem item) {
        return item instanceof InterviewResultItem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // A throwaway FrameLayout is passed as parent with attachToRoot false, so the layout's
        // root size attributes are read without attaching the view; the RecyclerView attaches it
        // later.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_interview_arrange, new FrameLayout(activity), false);
        return new Holder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, InterviewItem item) {
        final InterviewResultItem interview = (InterviewResultItem) item;
        Holder h = (Holder) holder;
        h.titleView.setText(interview.title);
        h.descView.setText(interview.description);
        String time = interview.appointmentTime;
        // The date goes before the time only when present: date "Mon" and time "14:00" give "Mon
        // 14:00", a null time gives "Mon ", and with no date the time is shown alone.
        if (!TextUtils.isEmpty(interview.appointmentDate)) {
            time = interview.appointmentDate + " " + (time == null ? "" : time);
        }
        h.timeView.setText(time);
        h.statusView.setText(interview.statusDesc);
        // The listener is set anew on each bind and reads the final local, so a recycled row opens
        // the interview it now shows.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterviewParams params = new InterviewParams();
                params.interviewId = interview.interviewId;
                params.securityId = interview.securityId;
                // Every row opened from this list passes FROM_OTHER as its source.
                params.from = InterviewParams.FROM_OTHER;
                InterviewDetailActivity.start(activity, params);
            }
        });
    }

    /**
     * Holds the row's text views, found once when the row is created so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView descView;
        final TextView timeView;
        final TextView statusView;

        Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_interview_title);
            descView = itemView.findViewById(R.id.tv_interview_desc);
            timeView = itemView.findViewById(R.id.tv_interview_time);
            statusView = itemView.findViewById(R.id.tv_interview_status);
        }
    }
}
