/*
 * Gets the job id, city and starting keywords through the intent that start builds, keeps the
 * working list in keywords, and rebuilds the rows from it after each add or delete. An add changes
 * the list only after a positive server reply. A delete only removes the keyword from the local
 * list and sends no request. confirm returns a copy of the list as it stands.
 */
package com.mitera.bradelia.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossF1FilterKeywordAddRequest;
import net.bradelia.api.BossF1FilterKeywordAddResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词筛选
 * <p>
 * The boss edits the keywords that filter the geeks of a job's list. A new keyword is added on
 * the server for the job and city first; "完成" returns the list under {@link #KEY_KEYWORDS}
 * (request code 3000).
 */
public class BossF1KeywordFilterActivity extends BaseActivity {
    /** The chosen keywords in the result (an ArrayList of String). */
    public static final String KEY_KEYWORDS = "key_keywords";
    private static final String KEY_CITY = "key_city";
    /**
     * The request code that start opens the screen with.
     */
    private static final int REQUEST_CODE = 3000;

    private final ArrayList<String> keywords = new ArrayList<>();
    private long jobId;
    private LevelBean city;
    private EditText inputView;
    private LinearLayout keywordsLayout;

    public static void start(Activity activity, long jobId, LevelBean city, List<String> keywords) {
        Intent intent = new Intent(activity, BossF1KeywordFilterActivity.class);
        intent.putExtra(ConfigKeys.dataJobId, jobId);
        intent.putExtra(KEY_CITY, city);
        // A null list is sent as an empty one, so onCreate always finds a list.
        intent.putStringArrayListExtra(KEY_KEYWORDS, keywords == null ? new ArrayList<>() : new ArrayList<>(keywords));
        ActivityNavigator.startActivityForResult(activity, intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_f1_keyword_filter);
        initTitle("关键词", true, null, 0, null, 0, null, "完成", v -> confirm());
        jobId = getIntent().getLongExtra(ConfigKeys.dataJobId, 0);
        // city may be null; addKeyword then sends city 0.
        city = (LevelBean) getIntent().getSerializableExtra(KEY_CITY);
        ArrayList<String> given = getIntent().getStringArrayListExtra(KEY_KEYWORDS);
        if (given != null) {
            keywords.addAll(given);
        }
        inputView = (EditText) findViewById(R.id.et_keyword);
        keywordsLayout = (LinearLayout) findViewById(R.id.ll_keywords);
        // The input is trimmed, so " java " is added as "java" and a blank input is rejected.
        findViewById(R.id.btn_add).setOnClickListener(v -> addKeyword(inputView.getText().toString().trim()));
        showKeywords();
    }

    private void addKeyword(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            T.ss("请输入关键词");
            return;
        }
        // The duplicate check is an exact, case-sensitive match against the local list, made
        // before any request.
        if (keywords.contains(keyword)) {
            T.ss("关键词已添加");
            return;
        }
        BossF1FilterKeywordAddRequest request = new BossF1FilterKeywordAddRequest(new ApiRequestCallback<BossF1FilterKeywordAddResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossF1FilterKeywordAddResponse> response) {
                // The reply's flag says whether the server took the keyword.
                if (response.data == null || !response.data.data) {
                    T.ss("关键词添加失败");
                    return;
                }
                // The field is cleared only on success, so input the server refused stays in place
                // to be edited.
                keywords.add(keyword);
                inputView.setText("");
                showKeywords();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.keyword = keyword;
        request.jobId = jobId;
        // The city's code, or 0 when no city was given.
        request.city = city != null ? city.code : 0;
        HttpExecutor.execute(request);
    }

    private void showKeywords() {
        // All rows are rebuilt from keywords each time, so the rows always follow the list's
        // order.
        keywordsLayout.removeAllViews();
        for (final String keyword : keywords) {
            View row = getLayoutInflater().inflate(R.layout.item_boss_f1_keyword, keywordsLayout, false);
            ((TextView) row.findViewById(R.id.tv_keyword)).setText(keyword);
            row.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                // Removes the first equal string from the list by value, then redraws.
                keywords.remove(keyword);
                showKeywords();
            });
            keywordsLayout.addView(row);
        }
    }

    private void confirm() {
        Intent data = new Intent();
        // A copy is returned, so the result does not share the activity's list.
        data.putStringArrayListExtra(KEY_KEYWORDS, new ArrayList<>(keywords));
        setResult(RESULT_OK, data);
        finish();
    }
}
