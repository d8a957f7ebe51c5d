/*
 * Collects a free-text description for a report whose reason was already picked, and sends it to
 * the server as a UserReportRequest. The static starters pack the reported user, job, expectation,
 * reason, source and securityId into Intent extras. onCreate wires the submit button, and submit
 * reads those extras back to fill the request. Because every value travels through the Intent, the
 * KEY_* names are the only contract between the starters and submit.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.UserReportRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 举报
 * <p>
 * The last step of a report: the reason was chosen (reasonId), the user describes what happened
 * and submits. The report names the reported user, the job and the expectation concerned, and
 * where it comes from (source: 1 a chat, 2 a resume, 3 a job). RESULT_OK is returned once the
 * report is accepted.
 */
public class ReportEvidenceActivity extends BaseActivity {
    /**
     * Extra keys shared by createIntent, which writes them, and submit, which reads them; the two
     * sides must use the same names and value types.
     */
    private static final String KEY_REPORTED_ID = "key_reported_id";
    private static final String KEY_JOB_ID = "key_job_id";
    private static final String KEY_EXPECT_ID = "key_expect_id";
    private static final String KEY_REASON_ID = "key_reason_id";
    private static final String KEY_SOURCE = "key_source";
    private static final String KEY_SECURITY_ID = "key_security_id";

    /**
     * Kept as a field because submit reads it long after onCreate, when the button is tapped.
     */
    private EditText contentView;

    /** Opens the report of reportedId about jobId and expectId, for the reason reasonId. */
    public static void start(Context context, long reportedId, long jobId, long expectId, long reasonId,
                             int source, String securityId) {
        ActivityNavigator.startActivity(context, createIntent(context, reportedId, jobId, expectId, reasonId, source, securityId));
    }

    /** Same as {@link #start(Context, long, long, long, long, int, String)}, for a result. */
    public static void start(Activity activity, long reportedId, long jobId, long expectId, long reasonId,
                             int source, int requestCode, String securityId) {
        // Starts the screen so that the caller's onActivityResult later receives the RESULT_OK set
        // in onSuccess.
        ActivityNavigator.startActivityForResult(activity,
                createIntent(activity, reportedId, jobId, expectId, reasonId, source, securityId), requestCode);
    }

    /** Same as {@link #start(Context, long, long, long, long, int, String)}. */
    public static void launch(Context context, long reportedId, long jobId, long expectId, long reasonId,
                              int source, String securityId) {
        // Delegates straight to start, so both names build the same Intent.
        start(context, reportedId, jobId, expectId, reasonId, source, securityId);
    }

    /**
     * securityId is the only String extra. Every id is a long and source is an int, so submit must
     * read them back with getLongExtra and getIntExtra to match.
     */
    private static Intent createIntent(Context context, long reportedId, long jobId, long expectId, long reasonId,
                                       int source, String securityId) {
        Intent intent = new Intent(context, ReportEvidenceActivity.class);
        intent.putExtra(KEY_REPORTED_ID, reportedId);
        intent.putExtra(KEY_JOB_ID, jobId);
        intent.putExtra(KEY_EXPECT_ID, expectId);
        intent.putExtra(KEY_REASON_ID, reasonId);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_SECURITY_ID, securityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_evidence);
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("举报");
        titleView.setDefaultBackAction();
        contentView = (EditText) findViewById(R.id.et_content);
        TextView submitView = (TextView) findViewById(R.id.tv_submit);
        // Submission waits for the tap; nothing is sent automatically.
        submitView.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming makes input of only spaces or line breaks count as empty.
        String content = contentView.getText().toString().trim();
        // Blank content stops here with a hint toast, so no request is built.
        if (TextUtils.isEmpty(content)) {
            T.ss("请描述举报的情况");
            return;
        }
        Intent intent = getIntent();
        // The callback drives the UI: onStart opens a progress dialog and onComplete closes it.
        // onSuccess returns RESULT_OK and closes the screen, while onFailed leaves the screen open
        // so the user can retry.
        UserReportRequest request = new UserReportRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在提交");
            }

            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                T.ss("举报已提交");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                // Shows the server's reason when an error object arrives, and a generic message
                // when it is null.
                T.ss(error != null ? error.getErrorReason() : "提交失败");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        // Missing extras fall back to 0, so a screen started without them still sends a request,
        // with "0" ids.
        request.source = intent.getIntExtra(KEY_SOURCE, 0);
        request.reportedId = String.valueOf(intent.getLongExtra(KEY_REPORTED_ID, 0));
        long jobId = intent.getLongExtra(KEY_JOB_ID, 0);
        long expectId = intent.getLongExtra(KEY_EXPECT_ID, 0);
        // A resume report (source 2) targets the expectation when expectId is positive; otherwise
        // the job is used when jobId is positive, and the expectation is the last fallback. For
        // example, source 2, job 7, expect 9 gives "9"; source 1, job 7, expect 9 gives "7";
        // source 3, job 0, expect 9 gives "9".
        request.targetId = String.valueOf(request.source == 2 && expectId > 0 ? expectId : (jobId > 0 ? jobId : expectId));
        // The reason id is sent as its decimal string, for example 12 becomes "12".
        request.reasonCode = String.valueOf(intent.getLongExtra(KEY_REASON_ID, 0));
        request.securityId = intent.getStringExtra(KEY_SECURITY_ID);
        request.content = content;
        HttpExecutor.execute(request);
    }
}
