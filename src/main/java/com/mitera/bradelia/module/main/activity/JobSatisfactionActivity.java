/*
 * Collects a boss's satisfaction answer for a job. The static starters put the satisfaction bean,
 * job id and like flag into the intent; onCreate reads them back and shows the bean's title; the
 * submit button sends the trimmed note through JobSatisfactionFeedback. The like flag chosen at
 * start decides both the screen title and which feedback call is made, and a successful send
 * thanks the user and closes the screen.
 */
package com.mitera.bradelia.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.common.JobSatisfactionFeedback;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.ServerJobSatisfactionBean;

/**
 * 职位推荐满意度
 * <p>
 * The boss tells whether the geeks recommended for a job fit: opened from the "like" or
 * "dislike" of the satisfaction card, with a note to add before the feedback is sent.
 */
public class JobSatisfactionActivity extends BaseActivity {
    private static final String KEY_LIKE = "key_like";

    private long jobId;
    private boolean like;
    private EditText notesView;

    /** Opens the screen for a satisfied answer. */
    public static void startForLike(Activity activity, ServerJobSatisfactionBean bean, long jobId) {
        start(activity, bean, jobId, true);
    }

    /** Opens the screen for an unsatisfied answer. */
    public static void startForDislike(Activity activity, ServerJobSatisfactionBean bean, long jobId) {
        start(activity, bean, jobId, false);
    }

    private static void start(Activity activity, ServerJobSatisfactionBean bean, long jobId, boolean like) {
        Intent intent = new Intent(activity, JobSatisfactionActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, bean);
        intent.putExtra(ConfigKeys.dataJobId, jobId);
        intent.putExtra(KEY_LIKE, like);
        ActivityNavigator.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_satisfaction);
        jobId = getIntent().getLongExtra(ConfigKeys.dataJobId, 0);
        // A missing extra counts as a like, and a missing job id becomes 0.
        like = getIntent().getBooleanExtra(KEY_LIKE, true);
        initTitle(like ? "满意" : "不满意", true);
        ServerJobSatisfactionBean bean = (ServerJobSatisfactionBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        MTextView titleView = (MTextView) findViewById(R.id.tv_title);
        // With no bean, or a bean without a title, a fixed question is shown instead.
        titleView.setText(bean != null && bean.title != null ? bean.title : "你对推荐的牛人满意吗？");
        notesView = (EditText) findViewById(R.id.et_notes);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // JobSatisfactionFeedback takes a BaseView for its progress dialog, so this object
        // forwards the two progress calls to the activity's own dialog.
        BaseView progressHost = new BaseView() {
            @Override
            public void showProgressDialog(String text) {
                JobSatisfactionActivity.this.showProgressDialog(text);
            }

            @Override
            public void dismissProgressDialog() {
                JobSatisfactionActivity.this.dismissProgressDialog();
            }
        };
        // Read at tap time and trimmed, so whitespace-only input is sent as an empty note.
        String notes = notesView.getText().toString().trim();
        JobSatisfactionFeedback feedback = new JobSatisfactionFeedback(progressHost, jobId);
        // The same listener serves both calls; the screen closes only on success, so a failed send
        // leaves the note in place for another try.
        JobSatisfactionFeedback.FeedbackSuccessListener listener = () -> {
            T.ss("感谢你的反馈");
            finish();
        };
        if (like) {
            feedback.submitFeedbackWithNotes("", notes, listener);
        } else {
            feedback.submitUnsuitable("", notes, listener);
        }
    }
}
