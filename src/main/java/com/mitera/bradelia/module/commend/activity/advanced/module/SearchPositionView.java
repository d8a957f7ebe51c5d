/*
 * Lists the logged-in boss's online jobs by name under a title, at most MAX_SHOWN rows, with a
 * show-all link. refresh reads the jobs from UserManager on every call and rebuilds the rows. Taps
 * on a row or on the link go to the PositionItemListener; while it is null they do nothing. The
 * constructor adds no rows, so refresh must be called to fill the view and set its visibility.
 */
package com.mitera.bradelia.module.commend.activity.advanced.module;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.activity.advanced.module.listener.PositionItemListener;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.login.entity.UserBean;

import java.util.List;

/**
 * The boss's published jobs to search job seekers for (the first {@link #MAX_SHOWN}, and "all"
 * when there are more); a tap tells the listener the job.
 */
public class SearchPositionView extends LinearLayout {
    /** The most jobs shown here. */
    public static final int MAX_SHOWN = 3;

    /**
     * Holds only the job rows, so refresh can clear them without touching the title or the link.
     */
    private final LinearLayout jobsLayout;
    /**
     * Always sits below the rows; refresh decides whether it shows.
     */
    private final TextView showAllView;
    private PositionItemListener listener;

    public SearchPositionView(Context context) {
        this(context, null);
    }

    public SearchPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(R.string.search_by_position_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        addView(titleView);
        jobsLayout = new LinearLayout(context);
        jobsLayout.setOrientation(VERTICAL);
        addView(jobsLayout);
        showAllView = new TextView(context);
        showAllView.setText(R.string.search_position_show_all);
        showAllView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        showAllView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        showAllView.setPadding(0, dp(10), 0, 0);
        showAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onShowAllClick();
            }
        });
        addView(showAllView);
    }

    private int dp(int value) {
        // Adds 0.5 before the cast to round to the nearest pixel: at density 2, 16 dp gives 32.
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    public void setOnPositionItemClickListener(PositionItemListener listener) {
        this.listener = listener;
    }

    /** Reads the boss's jobs again and shows them; without any, the view is hidden. */
    public void refresh() {
        jobsLayout.removeAllViews();
        UserBean user = UserManager.getLoginUser();
        // No logged-in user or no list gives a count of 0, which hides the whole view.
        List<JobBean> jobs = user == null ? null : UserManager.getOnlineJobList(user);
        int count = jobs == null ? 0 : jobs.size();
        // Stops at MAX_SHOWN: with 5 jobs, indexes 0 to 2 get rows and the link shows because 5 >
        // 3.
        for (int i = 0; i < count && i < MAX_SHOWN; i++) {
            final JobBean job = jobs.get(i);
            // A null job is skipped but still uses one of the three places: for [A, null, B, C]
            // the rows are A and B, and a count of 4 shows the link.
            if (job == null) continue;
            TextView jobView = new TextView(getContext());
            jobView.setText(job.positionName);
            jobView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            jobView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
            jobView.setPadding(0, dp(10), 0, dp(10));
            jobView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onPositionClick(job);
                }
            });
            jobsLayout.addView(jobView);
        }
        // Both visibility checks use the full list size, not the number of rows added.
        showAllView.setVisibility(count > MAX_SHOWN ? VISIBLE : GONE);
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
