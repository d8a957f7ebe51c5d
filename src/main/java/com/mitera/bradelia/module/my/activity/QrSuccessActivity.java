/*
 * Reports a QR scan and then closes. onCreate reads the qrId, editType and actionId extras, shows
 * a prompt chosen by the editType code and at once sends a QrCodeScanRequest. Leaving through the
 * title back button, the hardware back key or the complete button all go through exitPage, which
 * posts QrScanDoneEvent. For code "4" the page finishes at once; for any other code it runs
 * GreenSeedLoader and finishes only when onLoginResult arrives.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.eventbus.EventBus;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.my.event.QrScanDoneEvent;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.QrCodeScanRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class QrSuccessActivity extends BaseActivity implements View.OnClickListener, GreenSeedLoader.JobListView {
    /**
     * The empty defaults are replaced in onCreate by the intent extras, which are null when an
     * extra is absent.
     */
    private String qrId = "";
    private String sourceType = "";
    private String actionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        qrId = intent.getStringExtra(ConfigKeys.qrId);
        sourceType = intent.getStringExtra(ConfigKeys.editType);
        actionId = intent.getStringExtra(ConfigKeys.actionId);

        setContentView(R.layout.activity_qr_success);
        initViews();
        submitScan();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.boss_web);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        MTextView tipView = findViewById(R.id.tv_text_tip);
        // Codes 0, 3, 1, 2 and 5 each pick their own prompt; any other code, including 4 or null,
        // gets the default prompt.
        if (LText.equal(sourceType, "0")) {
            tipView.setText(R.string.edit_resume_qr_prompt);
        } else if (LText.equal(sourceType, "3")) {
            tipView.setText(R.string.upload_attach_resume_qr_prompt);
        } else if (LText.equal(sourceType, "1")) {
            tipView.setText(R.string.manage_position_qr_prompt);
        } else if (LText.equal(sourceType, "2")) {
            tipView.setText(R.string.publish_position_qr_prompt);
        } else if (LText.equal(sourceType, "5")) {
            tipView.setText(R.string.decorate_company_qr_prompt);
        } else {
            tipView.setText(R.string.default_qr_prompt);
        }

        findViewById(R.id.btn_complete).setOnClickListener(this);
    }

    private void submitScan() {
        QrCodeScanRequest request = new QrCodeScanRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(R.string.loading);
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                T.ss("扫描成功");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // A null or empty action id or edit type is sent as an empty string; qrId is sent as it
        // stands.
        request.action_id = TextUtils.isEmpty(actionId) ? "" : actionId;
        request.editType = !TextUtils.isEmpty(sourceType) ? sourceType : "";
        request.qrId = qrId;
        HttpExecutor.execute(request);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_complete) { // 完成
            exitPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken here and super is skipped, so the default back handling does not
        // run and exitPage decides when the page finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        EventBus.getInstance().post(new QrScanDoneEvent());
        // For code "4" the page finishes right away; otherwise a progress dialog stays up while
        // GreenSeedLoader runs with this activity as its view.
        if (LText.equal(sourceType, "4")) {
            ActivityNavigator.finishActivity((Context) this);
        } else {
            showProgressDialog(R.string.loading);
            GreenSeedLoader loader = new GreenSeedLoader();
            loader.setView(this);
            loader.load();
        }
    }

    @Override
    public void onLoginDismissed() {
        dismissProgressDialog();
    }

    @Override
    public void onLoginResult(boolean b, String code) {
        dismissProgressDialog();
        ActivityNavigator.finishActivity((Context) this);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
