/*
 * Edits a contact's remark and labels and saves both in one request. onCreate fills the remark box
 * and the label summary from Intent extras. Tapping the labels opens SetLabelActivity for a
 * result, and onActivityResult replaces the label list from that result and redraws the summary.
 * save reads the friend id, friendSource and securityId from the launching Intent and the note and
 * labels from the current screen state.
 */
package com.mitera.bradelia.module.contacts.activity;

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
import com.mitera.bradelia.module.contacts.util.ContactLabelUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.SaveNoteAndLabelsRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.ArrayList;

/**
 * 设置备注和标签
 * <p>
 * The remark (note) and the labels of a contact: the note is edited here, the labels on
 * {@link SetLabelActivity}; saving stores both with the server.
 */
public class SetRemarkAndLabelActivity extends BaseActivity {
    /**
     * KEY_LABELS is used both for the launching Intent and for the result data from
     * SetLabelActivity, so that screen must return the list under the same key.
     */
    private static final String KEY_FRIEND_ID = "key_friend_id";
    private static final String KEY_REMARK = "key_remark";
    private static final String KEY_LABELS = "key_labels";
    private static final String KEY_FRIEND_SOURCE = "key_friend_source";
    private static final String KEY_SECURITY_ID = "key_securityId";
    /**
     * Request code used to tell the label-picker result apart in onActivityResult.
     */
    private static final int REQUEST_LABELS = 1;

    private EditText remarkView;
    private TextView labelsView;
    /**
     * The current label list, starting with the launch extras and replaced by each successful
     * label-picker result. It is never null after onCreate.
     */
    private ArrayList<String> labels;

    public static void start(Context context, String friendId, String remark, ArrayList<String> labels,
                             int friendSource, String securityId) {
        Intent intent = new Intent(context, SetRemarkAndLabelActivity.class);
        intent.putExtra(KEY_FRIEND_ID, friendId);
        intent.putExtra(KEY_REMARK, remark);
        intent.putExtra(KEY_LABELS, labels);
        intent.putExtra(KEY_FRIEND_SOURCE, friendSource);
        intent.putExtra(KEY_SECURITY_ID, securityId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remark_and_label);
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("设置备注和标签");
        titleView.setDefaultBackAction();
        remarkView = (EditText) findViewById(R.id.et_remark);
        labelsView = (TextView) findViewById(R.id.tv_labels);
        TextView saveView = (TextView) findViewById(R.id.tv_save);

        Intent intent = getIntent();
        String remark = intent.getStringExtra(KEY_REMARK);
        // A null or empty remark leaves the box untouched, so its layout hint stays visible.
        if (!TextUtils.isEmpty(remark)) {
            remarkView.setText(remark);
        }
        Object extra = intent.getSerializableExtra(KEY_LABELS);
        // Any extra that is not an ArrayList, null included, becomes an empty list, so showLabels
        // and save never see null.
        labels = extra instanceof ArrayList ? (ArrayList<String>) extra : new ArrayList<>();
        showLabels();

        // The lambda captures the launching Intent and passes the current labels field, so the
        // picker opens with whatever was last chosen.
        labelsView.setOnClickListener(v -> SetLabelActivity.start(this, intent.getStringExtra(KEY_FRIEND_ID), labels,
                intent.getIntExtra(KEY_FRIEND_SOURCE, 0), intent.getStringExtra(KEY_SECURITY_ID), REQUEST_LABELS));
        saveView.setOnClickListener(v -> save());
    }

    private void showLabels() {
        String text = ContactLabelUtils.joinLabels(labels);
        // An empty joined string shows the "添加标签" prompt instead of a blank row.
        labelsView.setText(TextUtils.isEmpty(text) ? "添加标签" : text);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data leave the current labels unchanged.
        if (requestCode == REQUEST_LABELS && resultCode == RESULT_OK && data != null) {
            Object extra = data.getSerializableExtra(KEY_LABELS);
            // Applies the same null-safe fallback as onCreate, so an empty result clears all
            // labels.
            labels = extra instanceof ArrayList ? (ArrayList<String>) extra : new ArrayList<>();
            showLabels();
        }
    }

    private void save() {
        Intent intent = getIntent();
        SaveNoteAndLabelsRequest request = new SaveNoteAndLabelsRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // A successful save closes the screen without a toast.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error != null ? error.getErrorReason() : "保存失败");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.friendId = intent.getStringExtra(KEY_FRIEND_ID);
        // The note is trimmed and sent even when empty, so saving an emptied box clears the
        // remark.
        request.note = remarkView.getText().toString().trim();
        // Labels are sent as the single string ContactLabelUtils.joinLabels builds, the same text
        // showLabels displays.
        request.labels = ContactLabelUtils.joinLabels(labels);
        request.friendSource = intent.getIntExtra(KEY_FRIEND_SOURCE, 0);
        request.securityId = intent.getStringExtra(KEY_SECURITY_ID);
        HttpExecutor.execute(request);
    }
}
