/*
 * Manages the employer's greeting questions, one per chosen job. The add button opens the job
 * picker for a result under REQ_JOB. onActivityResult reads the chosen job id and name and opens a
 * text dialog capped at 50 characters, whose save calls add. add posts the question and, on
 * success, appends a row built from the returned question id to the in-memory questions list; each
 * row's delete button posts a delete for that id and removes the row on success. Nothing is loaded
 * when the screen opens, so the list holds only questions added during this visit.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.TextInputDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGreetingQuestionReplyDeleteRequest;
import net.bradelia.api.BossGreetingQuestionReplyDeleteResponse;
import net.bradelia.api.BossGreetingQuestionUpdateRequest;
import net.bradelia.api.BossGreetingQuestionUpdateResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The employer's "招呼问题回复" settings screen, opened from the settings list and the feature's
 * overview: "添加" picks a job without a question, asks the question and sends it; a question
 * added is listed and can be deleted.
 */
public class BossGreetingQuestionReplyActivity extends BaseActivity {

    /**
     * Request code that ties the job picker's result back to onActivityResult.
     */
    private static final int REQ_JOB = 1;

    /**
     * Backing list shared with the adapter; add and delete each change it and then call
     * notifyDataSetChanged so the list view redraws.
     */
    private final List<String[]> questions = new ArrayList<>();
    private LBaseAdapter<String[]> adapter;

    /** Opens the screen. */
    public static void start(Context context) {
        Intent intent = new Intent(context, BossGreetingQuestionReplyActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_question_reply);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("招呼问题回复");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // Each question: {question id, job name, content}.
        adapter = new LBaseAdapter<String[]>(this, questions) {
            @Override
            public View getView(int position, View convertView, String[] item, LayoutInflater inflater) {
                // Reuses a recycled row when one is handed in; the delete listener is set again on
                // every call so a reused row deletes the item it now shows, not the one it first
                // showed.
                View view = convertView != null ? convertView : inflater.inflate(R.layout.item_greeting_question, null);
                ((TextView) view.findViewById(R.id.tv_question_job)).setText(item[1]);
                ((TextView) view.findViewById(R.id.tv_question_content)).setText(item[2]);
                view.findViewById(R.id.tv_question_delete).setOnClickListener(v -> delete(item));
                return view;
            }
        };
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        findViewById(R.id.btn_add_question).setOnClickListener(v -> ActivityNavigator.startActivityForResult(this,
                new Intent(this, BossGreetingQuestionReplyJobSelectActivity.class), REQ_JOB));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or an empty result leaves the screen untouched.
        if (requestCode != REQ_JOB || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The picker returns the id as a string extra, so it is turned into a long here before it
        // reaches add.
        long jobId = LText.getLong(data.getStringExtra(BossGreetingQuestionReplyJobSelectActivity.EXTRA_JOB_ID));
        String jobName = data.getStringExtra(BossGreetingQuestionReplyJobSelectActivity.EXTRA_JOB_NAME);
        new TextInputDialog(this).setLimit(50).setCancelText("取消").setConfirm("保存", content -> add(jobId, jobName, content)).show();
    }

    private void add(long jobId, String jobName, String content) {
        BossGreetingQuestionUpdateRequest request = new BossGreetingQuestionUpdateRequest(new ApiRequestCallback<BossGreetingQuestionUpdateResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossGreetingQuestionUpdateResponse> response) {
                // The row is stored as {id, job, content}, with the server's id turned into a
                // string; delete parses it back, so for id 42 the row holds "42" and the delete
                // request sends 42.
                questions.add(new String[]{String.valueOf(response.data.questionId), jobName, content});
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        request.content = content;
        HttpExecutor.execute(request);
    }

    private void delete(String[] question) {
        BossGreetingQuestionReplyDeleteRequest request = new BossGreetingQuestionReplyDeleteRequest(new ApiRequestCallback<BossGreetingQuestionReplyDeleteResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossGreetingQuestionReplyDeleteResponse> response) {
                // Removal is by reference, since arrays compare by identity, so only the tapped
                // row goes even if two rows hold the same text.
                questions.remove(question);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.questionId = Long.parseLong(question[0]);
        HttpExecutor.execute(request);
    }
}
