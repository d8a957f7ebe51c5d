/*
 * Lets a boss user enter or replace the email address that receives resumes, prefilled with the
 * current address when one is passed in. A text watcher keeps a live character count. Saving
 * validates the trimmed input, then sends an update request. On success the cached login user gets
 * the new address and the screen closes.
 */
package com.mitera.bradelia.module.my.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateResumeEmailRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 这是创建邮箱地址的页面
 *
 */
public class BossCreateEmailActivity extends BaseActivity {

    /**
     * Input field read by the save handler; it is filled once from the launch intent in onCreate.
     */
    private MEditText emailInput;
    private TextLengthLimiter resumeCounter;

    /**
     * 添加新邮箱的地址
     */
    public static void start(Context context) {
        // No extra is attached here, so the prefill in onCreate receives null and the field starts
        // empty.
        context.startActivity(new Intent(context, BossCreateEmailActivity.class));
    }

    /**
     * 更换原有邮箱的入口
     */
    public static void startWithEmail(Context context, String currentEmail) {
        Intent intent = new Intent(context, BossCreateEmailActivity.class);
        // The address travels under ConfigKeys.dataString, the same key onCreate reads back for
        // the prefill.
        intent.putExtra(ConfigKeys.dataString, currentEmail);
        context.startActivity(intent);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boss_create_email);

        AppTitleView titleView = findViewById(R.id.title_view);
        emailInput = findViewById(R.id.et_input);
        MTextView currentNumberView = findViewById(R.id.tv_current_number);
        titleView.setDefaultBackAction();
        titleView.initTitle();
        // saveClickListener is a field initialised when the object is constructed, so it is
        // already non-null here.
        titleView.setActionButton("保存", saveClickListener);

        //文本变更监听
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // resumeCounter is created after this watcher is registered but before setText
                    // runs the first change. Moving the prefill above the counter's creation would
                    // make this call hit a null counter.
                    resumeCounter.updateCount(currentNumberView, s.toString());
                }
            }
        });


        //设置最大输入量
        resumeCounter = new TextLengthLimiter(this, 0, 64);


        //获取原有的邮件地址, 并用原有的邮件地址填充
        String preEmail = getIntent().getStringExtra(ConfigKeys.dataString);
        emailInput.setText(preEmail);
    }

    private void onSaveClick(View v) {
        // Trimming means leading or trailing spaces never count toward the empty, length or format
        // checks.
        String content = emailInput.getText().toString().trim();
        if (LText.empty(content)) {
            T.ss("邮箱不能为空");
            return;
        }
        // The length comes from StringUtils2 rather than String.length. The cap of 64 matches the
        // maximum given to the input counter.
        int len = StringUtils2.getTextLength(content);
        if (len > 64) {
            T.ss("邮箱地址不能超过64个字");
            return;
        }

        if (!LText.isEmail(content)) {
            T.ss("您输入的邮箱格式有误");
            return;
        }

        // The request is sent only when all three checks pass; each failure shows a toast and
        // returns early.
        submitEmail(content);
    }

    private void submitEmail(final String email) {
        UpdateResumeEmailRequest request = new UpdateResumeEmailRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();

                showProgressDialog("正在更新");
            }

            @Override
            public void handleInChildThread(HttpResponse2<SuccessResponse> httpResponse) {
                super.handleInChildThread(httpResponse);

                // If there is no logged-in user or no bossInfo, the cache stays unchanged but the
                // page still closes in onSuccess.
                UserBean ub = UserManager.getLoginUser();
                if (ub != null && ub.bossInfo != null) {
                    ub.bossInfo.receiveResumeEmail = email;
                    UserManager.saveUser(ub);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> httpResponse) {
                // The screen closes only on success; a failure leaves it open with the input
                // intact so the user can retry.
                ActivityNavigator.closeActivity(BossCreateEmailActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Hides the progress dialog that onStart showed.
                BossCreateEmailActivity.this.dismissProgressDialog();
            }
        });
        // The address is assigned after the callback is built but before execute, so the request
        // carries it when sent.
        request.resumeEmail = email;
        HttpExecutor.execute(request);
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSaveClick(v);
        }
    };

}
