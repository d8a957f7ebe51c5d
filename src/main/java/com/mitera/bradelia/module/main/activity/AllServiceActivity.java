/*
 * Shows one check box per distinct position class of the cached job intents and pre-checks the one
 * whose intent id equals expectId. On "保存", the codes of the checked boxes are sent as one
 * comma-separated string. checkBoxes and codes are parallel lists: index i of each describes the
 * same row, and save relies on that.
 */
package com.mitera.bradelia.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.JobIntentCache;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.SaveBlueCollarPositionRequest;
import net.bradelia.api.SaveBlueCollarPositionResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部服务
 * <p>
 * The geek picks the positions (services) the student list of one job intent
 * ({@link ConfigKeys#dataJobExpectId}) shows. The choice is saved on the server; the server's
 * recommended list comes back to the caller under "key_saved_services".
 */
public class AllServiceActivity extends BaseActivity {
    private long expectId;
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private final List<Long> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_service);
        initTitle("全部服务", true, null, 0, null, 0, null, "保存", v -> save());
        // When the extra is absent, expectId is 0, and a box is pre-checked only if an intent has
        // id 0.
        expectId = getIntent().getLongExtra(ConfigKeys.dataJobExpectId, 0);
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.ll_list);
        List<JobIntentBean> intents = JobIntentCache.getJobIntents();
        if (intents != null) {
            for (JobIntentBean intent : intents) {
                // Intents are deduplicated by positionClassIndex, so the first intent of a class
                // sets its label and checked state. A later intent of the same class that carries
                // expectId leaves the box unchecked.
                if (intent == null || codes.contains((long) intent.positionClassIndex)) {
                    continue;
                }
                CheckBox box = new CheckBox(this);
                box.setText(intent.positionClassName);
                box.setChecked(intent.jobIntentId == expectId);
                listLayout.addView(box);
                checkBoxes.add(box);
                codes.add((long) intent.positionClassIndex);
            }
        }
    }

    private void save() {
        StringBuilder codeStr = new StringBuilder();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                if (codeStr.length() > 0) {
                    codeStr.append(',');
                }
                // Example: checked rows with codes 12 and 35 give "12,35".
                codeStr.append(codes.get(i));
            }
        }
        // With nothing checked, no request is sent and the screen stays open.
        if (codeStr.length() == 0) {
            T.ss("请至少选择一项");
            return;
        }
        SaveBlueCollarPositionRequest request = new SaveBlueCollarPositionRequest(new ApiRequestCallback<SaveBlueCollarPositionResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存");
            }

            @Override
            public void onSuccess(HttpResponse2<SaveBlueCollarPositionResponse> response) {
                // The caller walks the saved list, so the result is given only with one.
                if (response.data != null && response.data.blueCollarRecommendList != null) {
                    Intent data = new Intent();
                    data.putExtra("key_saved_services", response.data);
                    setResult(RESULT_OK, data);
                }
                // The screen closes after any success, but with no result set the caller gets
                // RESULT_CANCELED.
                finish();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the screen stays open with the choice intact, so the save can be
                // tried again.
                T.ss(error.getErrorReason());
            }
        });
        request.expectId = expectId;
        request.positionCodeStr = codeStr.toString();
        HttpExecutor.execute(request);
    }
}
