/*
 * Collects a position name the user types under a third-level item passed in the dataEntity extra.
 * submit refuses a blank name, reports the name with that item's code, and only after the server
 * accepts it returns RESULT_OK to the caller. The result is the launching intent itself, with the
 * name under two keys, the third-level item and a reported id of 0 added.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.ReportCustomPositionRequest;
import net.bradelia.api.ReportCustomPositionResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Lets the user name a position that the class tree lacks (the "other" item of a third level,
 * passed as the data entity). The name is reported to the server and goes back with the third
 * level it was typed under.
 */
public class ExpectPositionOtherActivity extends BaseActivity {

    /**
     * finishWithName writes the same name under this key and REPORTED_NAME_EXTRA.
     */
    public static final String EXTRA_POSITION_NAME = ConfigKeys.packageName + ".EXTRA_POSITION_NAME";
    public static final String REPORTED_NAME_EXTRA = ConfigKeys.packageName + ".REPORTED_NAME_EXTRA";

    private LevelBean third;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expect_position_other);
        // Null when the caller passed no entity; submit then reports code 0 and the result carries
        // a null item.
        third = (LevelBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("填写职位名称");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        nameEdit = findViewById(R.id.et_position_name);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed before the blank check, so input of only spaces counts as empty.
        final String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            T.ss("请输入职位名称");
            return;
        }
        ReportCustomPositionRequest request = new ReportCustomPositionRequest(new ApiRequestCallback<ReportCustomPositionResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ReportCustomPositionResponse> response) {
                // The screen closes only on success; on failure it shows the reason and keeps the
                // typed name for another try.
                finishWithName(name);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.name = name;
        request.occurPositionCode = third != null ? third.code : 0;
        HttpExecutor.execute(request);
    }

    private void finishWithName(String name) {
        // The incoming intent is reused, so the caller also gets back every extra it sent, the
        // dataEntity among them.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_POSITION_NAME, name);
        intent.putExtra(REPORTED_NAME_EXTRA, name);
        intent.putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", third);
        // The reported position id is always 0; the report's response body is not read.
        intent.putExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0L);
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) this);
    }
}
