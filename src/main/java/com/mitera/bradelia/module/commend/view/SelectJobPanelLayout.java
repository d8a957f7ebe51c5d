package com.mitera.bradelia.module.commend.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.GetMatchItemJobRequest;
import net.bradelia.api.GetMatchItemJobResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel over a job seeker's page where the boss picks which of the boss's jobs to chat (or
 * use an item) for: the jobs in a list at the bottom, the chosen one marked. A pick tells the
 * panel's job listener and the listener the panel was shown with, and closes the panel; a tap
 * outside closes it. Loading it first asks the server which job matches the job seeker and
 * marks that one.
 */
public class SelectJobPanelLayout extends FrameLayout {

    /**
     * Told which job was picked. Each screen implements the one method it names; the panel calls
     * onJobSelect, which leads to the others.
     */
    public interface OnJobSelectListener {
        default void onJobSelect(JobBean job) {
            onJobSelected(job);
        }

        default void onJobSelected(JobBean job) {
            onJobSelected(job.id);
        }

        default void onJobSelected(long jobId) {
        }
    }

    /** Told the id of the job picked (the panel was loaded and shown for one pick). */
    public interface OnSelectJobIdListener {
        void onSelectJobId(long jobId);
    }

    /** The same as OnSelectJobIdListener under its other name. */
    public interface OnJobIdSelectListener {
        void onJobIdSelected(long jobId);
    }

    /** Told when the panel opens (true) or closes. */
    public interface OnPanelToggleListener {
        void onPanelToggle(boolean show);
    }

    private final LinearLayout jobsLayout;
    private final List<JobBean> jobs = new ArrayList<>();
    private long selectJobId;
    private OnJobSelectListener jobSelectListener;
    private OnJobSelectListener pendingListener;
    private OnPanelToggleListener toggleListener;

    public SelectJobPanelLayout(Context context) {
        this(context, null);
    }

    public SelectJobPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View dim = new View(context);
        dim.setBackgroundColor(ContextCompat.getColor(context, R.color.select_job_panel_dim));
        dim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(ContextCompat.getColor(context, R.color.filter_page_bg));
        sheet.setClickable(true);
        TextView title = new TextView(context);
        title.setText(R.string.select_job_panel_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        title.setPadding(dp(16), dp(16), dp(16), dp(8));
        sheet.addView(title);
        ScrollView scrollView = new ScrollView(context);
        jobsLayout = new LinearLayout(context);
        jobsLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(jobsLayout);
        sheet.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(320)));
        LayoutParams sheetParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sheetParams.gravity = Gravity.BOTTOM;
        addView(sheet, sheetParams);
        setVisibility(GONE);
    }

    private int dp(int value) {
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    /** The listener told of every pick. */
    public void setOnJobSelectListener(OnJobSelectListener listener) {
        this.jobSelectListener = listener;
    }

    public void setOnPanelToggleListener(OnPanelToggleListener listener) {
        this.toggleListener = listener;
    }

    public long getSelectJobId() {
        return selectJobId;
    }

    public void setSelectJobId(long jobId) {
        this.selectJobId = jobId;
        showJobs();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Same as isShowing. */
    public boolean isPanelShowing() {
        return isShowing();
    }

    /** Shows the given jobs (for the job seeker of securityId). */
    public void show(String securityId, List<JobBean> list) {
        pendingListener = null;
        setJobs(list);
        open();
    }

    /** Same as show(securityId, list). */
    public void showPanelWithJobs(String securityId, List<JobBean> list) {
        show(securityId, list);
    }

    /**
     * Shows the boss's online jobs, the one matching the job seeker of securityId marked; the
     * listener is told the job picked.
     */
    public void show(Activity activity, String securityId, OnJobSelectListener listener) {
        setJobs(publishedJobs());
        pendingListener = listener;
        open();
        loadMatchingJob(securityId);
    }

    /** Same as show(activity, securityId, listener), with a listener of the job id. */
    public void loadAndShow(Activity activity, String securityId, final OnSelectJobIdListener listener) {
        show(activity, securityId, new OnJobSelectListener() {
            @Override
            public void onJobSelected(long jobId) {
                if (listener != null) listener.onSelectJobId(jobId);
            }
        });
    }

    /** Same as loadAndShow. */
    public void showPanel(Activity activity, String securityId, final OnJobIdSelectListener listener) {
        show(activity, securityId, new OnJobSelectListener() {
            @Override
            public void onJobSelected(long jobId) {
                if (listener != null) listener.onJobIdSelected(jobId);
            }
        });
    }

    public void hide() {
        if (!isShowing()) return;
        setVisibility(GONE);
        pendingListener = null;
        if (toggleListener != null) toggleListener.onPanelToggle(false);
    }

    /** Same as hide. */
    public void hidePanel() {
        hide();
    }

    /** Same as hide. */
    public void dismiss() {
        hide();
    }

    private void open() {
        setVisibility(VISIBLE);
        if (toggleListener != null) toggleListener.onPanelToggle(true);
    }

    private static List<JobBean> publishedJobs() {
        UserBean user = UserManager.getLoginUser();
        return user == null ? null : UserManager.getOnlineJobList(user);
    }

    private void loadMatchingJob(String securityId) {
        if (TextUtils.isEmpty(securityId)) return;
        GetMatchItemJobRequest request = new GetMatchItemJobRequest(new ApiRequestCallback<GetMatchItemJobResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetMatchItemJobResponse> response) {
                if (response.data != null && response.data.jobId > 0) {
                    setSelectJobId(response.data.jobId);
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.securityId = securityId;
        HttpExecutor.execute(request);
    }

    private void setJobs(List<JobBean> list) {
        jobs.clear();
        boolean found = false;
        if (list != null) {
            for (JobBean job : list) {
                if (job != null) jobs.add(job);
                if (job != null && job.id == selectJobId) found = true;
            }
        }
        if ((selectJobId <= 0 || !found) && !jobs.isEmpty()) {
            selectJobId = jobs.get(0).id;
        }
        showJobs();
    }

    private void showJobs() {
        jobsLayout.removeAllViews();
        for (final JobBean job : jobs) {
            TextView row = new TextView(getContext());
            String text = job.positionName;
            if (!TextUtils.isEmpty(job.salaryDesc)) text = text + "·" + job.salaryDesc;
            row.setText(text);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            boolean selected = job.id == selectJobId;
            row.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.search_highlight : R.color.text_c6));
            row.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setPadding(dp(16), dp(12), dp(16), dp(12));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(job);
                }
            });
            jobsLayout.addView(row);
        }
    }

    private void pick(JobBean job) {
        selectJobId = job.id;
        OnJobSelectListener once = pendingListener;
        hide();
        if (jobSelectListener != null) jobSelectListener.onJobSelect(job);
        if (once != null) once.onJobSelect(job);
        showJobs();
    }
}
