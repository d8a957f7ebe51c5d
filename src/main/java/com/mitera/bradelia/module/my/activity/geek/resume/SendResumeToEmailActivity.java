/*
 * Shows a resume passed in by the caller and forwards it to an email address the user types.
 * start() stores the ServerResumeBean as a Serializable extra under ConfigKeys.dataEntity, and
 * initResumeView reads it back and renders it through a ResumeHolder. The title bar's send button
 * checks the address, then sends an AttachmentResumeTransferRequest. A success toasts and closes
 * the screen, while a failure shows the error reason and leaves the screen open.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.my.activity.geek.resume.holder.ResumeHolder;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AttachmentResumeTransferRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

public class SendResumeToEmailActivity extends BaseActivity {
    
    private LinearLayout resumeLayout;
    private EditText emailInput;
    private ServerResumeBean resume;
    
    /**
     * The bean travels as a Serializable extra, and initResumeView reads it back under the same
     * key.
     */
    public static void start(Activity activity, ServerResumeBean resume) {
        Intent intent = new Intent(activity, SendResumeToEmailActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, resume);
        ActivityNavigator.startActivity(activity, intent);
    }
    
    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_to_email);
        
        // initView can run first because the send handler reads resume only when tapped, after
        // initResumeView has filled it in.
        initView();
        initResumeView();
    }
    
    private void initView() {
        resumeLayout = findViewById(R.id.ll_resume);
        emailInput = findViewById(R.id.et_email);
        
        AppTitleView appTitleView = findViewById(R.id.appTitleView2);
        appTitleView.setDefaultBackAction();
        appTitleView.setDividerInvisible();
        appTitleView.setActionButton("发送", ContextCompat.getColor(this, R.color.app_green_dark), 16.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resume != null) {
                    // The tracking event is sent on every tap before validation, so taps with an
                    // empty or malformed address are counted too.
                    EventTracker.obtain().action("manage-resume-email").param("p", resume.resumeId + "").send();
                }
                
                // Trimming makes input of only spaces count as empty, so the "empty" message shows
                // instead of the format error.
                String email = emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    T.ss("邮箱不能为空");
                } else if (!LText.isEmail(email)) {
                    T.ss("您输入的邮箱格式有误");
                } else if (resume != null) {
                    sendResumeByEmail(resume.resumeId, email);
                }
            }
        });
    }
    
    private void initResumeView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resume = (ServerResumeBean) bundle.getSerializable(ConfigKeys.dataEntity);
            // Without a resume the preview area is left empty, and the send button later does
            // nothing.
            if (resume == null) {
                return;
            }
            ResumeHolder holder = new ResumeHolder(this);
            // The "more" control is hidden because this preview only displays the resume.
            holder.setMoreVisible(false);
            holder.bind(resume);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            resumeLayout.addView(holder.getItemView(), lp);
        }
    }
    
    private void sendResumeByEmail(long resumeId, String email) {
        // The callback shows a progress dialog in onStart and removes it in onComplete. onSuccess
        // closes the activity and onFailed keeps it open for another try.
        AttachmentResumeTransferRequest request = new AttachmentResumeTransferRequest(
                new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("正在转发，请稍候");
                    }
                    
                    @Override
                    public void onSuccess(HttpResponse2<SuccessResponse> httpResponse) {
                        T.ss("发送成功");
                        ActivityNavigator.finishActivity((Context) SendResumeToEmailActivity.this);
                    }
                    
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                    
                    @Override
                    public void onFailed(HttpError httpError) {
                        // The toast shows whatever reason text the HttpError carries.
                        T.ss(httpError.getErrorReason());
                    }
                });
        // Both fields are set after the request is built and before it is executed, so the request
        // goes out complete.
        request.forwardEmail = email;
        request.resumeId = resumeId;
        HttpExecutor.execute(request);
    }
    
}
