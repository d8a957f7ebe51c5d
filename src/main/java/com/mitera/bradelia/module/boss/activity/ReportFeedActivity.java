/*
 * Lets the user report a feed by choosing one of the fixed reasons, typing a reason, or both, and
 * sends the result to one of two report requests. onCreate builds one radio button per REASONS
 * entry. getReason combines the checked button with the typed text, and submit refuses to send
 * when neither is given. The feed id and the author's identity come only from the extras that
 * start puts on the intent.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossFeedReportRequest;
import net.bradelia.api.GeekFeedReportRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Reports a feed: the user picks a reason (or writes one) and submits. A boss's feed (identity 1)
 * goes to the boss feed report, any other to the job seeker feed report.
 */
public class ReportFeedActivity extends BaseActivity {

    private static final String KEY_FEED_ID = "key_feed_id";
    private static final String KEY_IDENTITY = "key_identity";
    /**
     * This order is the order of the radio buttons, and the checked button's text is sent as it
     * is.
     */
    private static final String[] REASONS = {"广告", "色情低俗", "违法信息", "人身攻击", "其他"};

    /**
     * Both values are read once in onCreate. Missing extras give 0 for each, so an absent identity
     * sends the job seeker report.
     */
    private long feedId;
    private int identity;
    private RadioGroup reasonGroup;
    private EditText reasonInput;

    /** Opens the report of the feed, whose author has the identity (0 job seeker, 1 boss). */
    public static void start(Context context, long feedId, int identity) {
        Intent intent = new Intent(context, ReportFeedActivity.class);
        intent.putExtra(KEY_FEED_ID, feedId);
        intent.putExtra(KEY_IDENTITY, identity);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_feed);
        feedId = getIntent().getLongExtra(KEY_FEED_ID, 0);
        identity = getIntent().getIntExtra(KEY_IDENTITY, 0);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("举报");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));

        reasonGroup = findViewById(R.id.reasonGroup);
        for (String reason : REASONS) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id so the RadioGroup can keep one checked and report it
            // through getCheckedRadioButtonId.
            button.setId(View.generateViewId());
            button.setText(reason);
            reasonGroup.addView(button);
        }
        reasonInput = findViewById(R.id.reasonInput);
        findViewById(R.id.submitReport).setOnClickListener(v -> submit());
    }

    /** The chosen reason, with the written text for "其他"; null when none is given. */
    private String getReason() {
        String written = reasonInput.getText().toString().trim();
        // With nothing checked the id is View.NO_ID, so findViewById returns null and the
        // instanceof check below fails.
        View checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked instanceof RadioButton) {
            String reason = ((RadioButton) checked).getText().toString();
            // For example, "广告" checked with "spam" typed gives "广告:spam", and with no text it
            // gives just "广告".
            return LText.empty(written) ? reason : reason + ":" + written;
        }
        // Typed text alone is accepted as the reason. With neither text nor a checked button, null
        // makes submit refuse.
        return LText.empty(written) ? null : written;
    }

    private void submit() {
        String reason = getReason();
        if (reason == null) {
            T.ss("请选择举报原因");
            return;
        }
        // One callback serves both request types. The progress dialog it opens in onStart is
        // closed in onComplete.
        ApiRequestCallback<HttpResponse> callback = new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中…");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                T.ss("举报成功");
                ActivityNavigator.finishActivity((Context) ReportFeedActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };
        // Only identity 1 selects the boss report; every other value, including 0 from a missing
        // extra, selects the job seeker report.
        if (identity == 1) {
            BossFeedReportRequest request = new BossFeedReportRequest(callback);
            // The id is sent as a string, so an id of 0 from a missing extra is sent as "0".
            request.feedId = String.valueOf(feedId);
            request.reason = reason;
            HttpExecutor.execute(request);
        } else {
            GeekFeedReportRequest request = new GeekFeedReportRequest(callback);
            request.feedId = String.valueOf(feedId);
            request.reason = reason;
            HttpExecutor.execute(request);
        }
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}
