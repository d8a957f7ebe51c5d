/*
 * Screen where a signed-in job seeker changes privacy options: hiding the online resume, blocking
 * hunter contact, hiding hunter job postings and a no-customizing switch, plus links to company
 * shielding and permission management. A switch click either sends a settings request at once, or
 * first shows a notice dialog that opens a reason-picking screen. That screen's result comes back
 * through onActivityResult under request code 100, 200 or 201. On success, each request writes the
 * new value to ClientUtils or to the cached user and then redraws the switch image, so the images
 * follow confirmed state rather than the tap itself. The cached geekInfo, loaded in onCreate,
 * holds the resume status that several handlers read.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AttachmentResumeVisibilityRequest;
import net.bradelia.api.HunterSettingsRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateNotifySettingsRequest;
import net.bradelia.api.bean.ServerSettingBean;
import net.bradelia.base.ApiRequestCallback;

public class PrivacySettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Image used as the resume-hiding switch; it shows the on image while the resume is hidden.
     */
    private ImageView resumeVisibilitySwitch;
    //对猎头屏蔽
    private ImageView forbidHunterContactSwitch;
    private ImageView notWatchJobSwitch;
    /**
     * Job-seeker profile taken from the logged-in user in loadUserData, where resumeStatus 1 means
     * hidden; it is written back after a successful visibility change and is non-null once
     * loadUserData passes its check.
     */
    private GeekInfoBean geekInfo;
    private ImageView noCustomizingSwitch;

    private ServerSettingBean serverSettings = new ServerSettingBean();
    private MTextView hideResumeTitle;


    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be inflated before initViews looks them up, and initViews must
        // assign the switch fields before loadUserData sets their images.
        setContentView(R.layout.activity_privacy_settings);
        initTitleView();
        initViews();
        loadUserData();
    }

    private void initTitleView() {
        AppTitleView titleView = findViewById(R.id.title);
        titleView.setDefaultBackAction();
        titleView.setTitle("隐私设置");
    }

    private void initViews() {
        hideResumeTitle = findViewById(R.id.tv_hide_resume_title);
        resumeVisibilitySwitch = findViewById(R.id.switch_resume_visibility);
        forbidHunterContactSwitch = findViewById(R.id.iv_forbid_hunter_contact_me);
        notWatchJobSwitch = findViewById(R.id.iv_not_watch_hunter_job);
        noCustomizingSwitch = findViewById(R.id.iv_switch_no_customizing);
        serverSettings.notifyType = 102;
        serverSettings.settingType = ClientUtils.isNotifySettingOpen() ? 4 : 5;
        forbidHunterContactSwitch.setOnClickListener(this);
        resumeVisibilitySwitch.setOnClickListener(this);
        notWatchJobSwitch.setOnClickListener(this);
        noCustomizingSwitch.setOnClickListener(this);
        findViewById(R.id.rl_shield_company).setOnClickListener(this);
        findViewById(R.id.clPermissionManage).setOnClickListener(this);
    }

    /**
     * isHide true means the user asked to hide the resume. Hiding needs a confirmation and a
     * reason from HideResumeActivity, returned under request code 100. Showing the resume again
     * sends the request straight away with an empty reason.
     */
    private void showHideResumeConfirm(boolean isHide) {
        if (isHide) {
            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton()
                    .setTitle("隐藏简历须知")
                    .setDesc("隐藏简历后，您将不会被推荐给Boss，除非您主动建立联系，否则Boss无法查看您的简历，也无法与您沟通。")
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PrivacySettingsActivity.this, HideResumeActivity.class);
                            ActivityNavigator.startActivityForResult(PrivacySettingsActivity.this, intent, 100);
                        }
                    })
                    .build()
                    .show();
            // Puts the switch back to the visible image right after the dialog opens, so it only
            // turns on once the hide request succeeds; cancelling the dialog leaves it off.
            updateResumeSwitchImage(false);
        } else
            updateResumeVisibility(false, "");
    }

    /**
     * Reads the logged-in user and, when it has geek info, paints all four switches from stored
     * state; otherwise it shows an error toast and closes the screen, since later handlers
     * dereference geekInfo.
     */
    private void loadUserData() {
        UserBean user = UserManager.getLoginUser();
        // The assignment inside the condition caches geekInfo only when both the user and its
        // geekInfo exist.
        if (user != null && (geekInfo = user.geekInfo) != null) {
            updateResumeSwitchImage(isResumeHidden());
            // The image here is the inverse of the stored flag: a stored true shows the off image,
            // matching updateForbidHunterSwitch.
            forbidHunterContactSwitch.setImageResource(isForbidHunterContact() ? R.mipmap.ic_online_switch_off : R.mipmap.ic_online_switch_on);
            notWatchJobSwitch.setImageResource(isNotWatchingHunterJob() ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
            // Also rewrites the same value into ClientUtils, because updateNoCustomizingSwitch
            // stores before it draws.
            updateNoCustomizingSwitch(ClientUtils.isNoCustomizing());
        } else {
            T.ss("数据异常");
            ActivityNavigator.finishActivity(this);
        }
    }

    private boolean isResumeHidden() {
        return geekInfo.resumeStatus == 1;
    }

    private boolean isForbidHunterContact() {
        return ClientUtils.isForbidHunterContact();
    }

    private boolean isNotWatchingHunterJob() {
        return ClientUtils.isNotWatchHunterJob();
    }

    /**
     * Sends the resume hide or show request: isHidden true sends 1 and false sends 0, and the
     * reason comes from the reason screen when hiding.
     */
    private void updateResumeVisibility(final boolean isHidden, String reason) {
        AttachmentResumeVisibilityRequest request = new AttachmentResumeVisibilityRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(isHidden ? "正在隐藏在线简历，请稍候…" : "正在恢复在线简历展示，请稍候…");
            }

            @Override
            public void handleInChildThread(HttpResponse2<SuccessResponse> response) {
                // Updates the cached profile first, then copies it onto a freshly read login user
                // and saves it, so the stored user keeps resumeStatus in step; if the stored user
                // has no geek info, nothing is saved.
                geekInfo.resumeStatus = isHidden ? 1 : 0;
                UserBean user = UserManager.getLoginUser();
                if (user != null && user.geekInfo != null) {
                    user.geekInfo = geekInfo;
                    UserManager.saveUser(user);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                if (isHidden) {
                    // Records under this preference key that a hide has happened.
                    SP.get().putBoolean("com.mitera.bradelia.IS_FIRST_HIDE_RESUME", false);
                    updateResumeSwitchImage(true);
                    // Hiding the resume also sets the hunter-contact flag to false, which shows
                    // that switch's on image; onClick then refuses to change that switch while the
                    // resume stays hidden.
                    updateForbidHunterSwitch(false);
                    T.ss("隐藏在线简历成功");
                } else {
                    updateResumeSwitchImage(false);
                    T.ss("您的在线简历已恢复展示");
                }
                // Sent in both directions, so listeners hear about hides and restores alike.
                broadcastResumeVisibility(isHidden);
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
        request.isHidden = isHidden ? 1 : 0;
        // Any reason that LText.empty reports as empty is sent as an empty string instead.
        request.reason = LText.empty(reason) ? "" : reason;
        HttpExecutor.execute(request);
    }

    /**
     * Local broadcast carrying the resume-hide action and the new state as a boolean extra, for
     * receivers registered for that action.
     */
    private void broadcastResumeVisibility(boolean isHidden) {
        Intent intent = new Intent();
        intent.setAction(ConfigKeys.receiverGeekResumeHideAction);
        intent.putExtra(ConfigKeys.dataBoolean, isHidden);
        ReceiverUtils.sendLocalBroadcast(this, intent);
    }

    private void updateResumeSwitchImage(boolean isHidden) {
        resumeVisibilitySwitch.setImageResource(isHidden ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
    }

    /**
     * Handles all six views registered in initViews, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
         if (id == R.id.iv_forbid_hunter_contact_me) {
            // Changing the hunter-contact switch is blocked while the resume is hidden, because
            // hiding the resume already sets that flag.
            if (isResumeHidden()) {
                T.ss("请先关闭【隐藏简历】后再关闭【禁止猎头联系我】");
            } else {
                // When the stored flag is true (off image), the change goes through a notice
                // dialog and a reason screen under code 201; when it is false, a request sets it
                // to true directly with no dialog.
                if (isForbidHunterContact()) {
                    showForbidHunterContactDialog();
                } else {
                    requestForbidHunterContact();
                }
            }
        } else if (id == R.id.rl_shield_company) {
            Intent intent = new Intent(this, ShieldCompanyActivity.class);
            ActivityNavigator.startActivity(this, intent);
        } else if (id == R.id.switch_resume_visibility) {
            // shouldShow is true when the resume is currently visible, so a tap on a visible
            // resume starts the hide flow and a tap on a hidden one restores it.
            boolean shouldShow = !isResumeHidden();
            showHideResumeConfirm(shouldShow);
        } else if (id == R.id.iv_not_watch_hunter_job) {
            // Turning this option off is immediate, while turning it on needs the notice dialog
            // and a reason returned under code 200.
            if (isNotWatchingHunterJob()) {
                cancelNotWatchJob();
            } else {
                showNotWatchJobDialog();
            }
        } else if (id == R.id.clPermissionManage) {
            PermissionManagementActivity.start(this);
        } else if (id == R.id.iv_switch_no_customizing) {
            // enable is the flipped current value, captured as final so onSuccess stores exactly
            // what was requested. Example: stored false gives enable true, which sends settingType
            // 4 and then stores true.
            final boolean enable = !ClientUtils.isNoCustomizing();
            UpdateNotifySettingsRequest request = new UpdateNotifySettingsRequest(new ApiRequestCallback<SuccessResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog("");
                }

                @Override
                public void onSuccess(HttpResponse2<SuccessResponse> response) {
                    updateNoCustomizingSwitch(enable);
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
            // Across this class's settings requests, settingType 4 goes with a local flag set to
            // true and 5 with false, each under its own notifyType (107, 110 or 117).
            request.notifyType = 117;
            request.settingType = enable ? 4 : 5;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Persists the value through ClientUtils first, then picks the on image for true.
     */
    private void updateNoCustomizingSwitch(boolean open) {
        ClientUtils.setNoCustomizing(open);
        noCustomizingSwitch.setImageResource(open ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
    }

    /**
     * 打开【对猎头隐藏简历】前的须知弹窗
     */
    private void showForbidHunterContactDialog() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle("打开【对猎头隐藏简历】须知")
                .setDesc("打开后，平台的认证猎头将无法看到您的信息并与您沟通，已在沟通中的猎头仍可以正常地联系。")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 201 routes the chosen reason to requestHideFromHunters.
                        HideHunterServiceActivity.startForResult(PrivacySettingsActivity.this,
                                "对猎头隐藏简历", "选择对猎头隐藏简历的理由", 201);
                    }
                })
                .build()
                .show();
    }

    private void showNotWatchJobDialog() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle("不看猎头职位须知")
                .setDesc("不看猎头职位后，您将不会在搜索、推荐页面看到猎头职位。")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 200 routes the chosen reason to requestNotWatchJob.
                        HideHunterServiceActivity.startForResult(PrivacySettingsActivity.this,
                                "不看猎头职位", "选择不看猎头职位的理由", 200);
                    }
                })
                .build()
                .show();
    }

    /**
     * 点击【猎头联系我】开关时的请求
     */
    private void requestForbidHunterContact() {
        // The progress dialog opens before the request is built and is closed again in onComplete.
        showProgressDialog("正在更新设置信息数据");
        HunterSettingsRequest request = new HunterSettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                T.ss("已关闭，平台的认证猎头将为您提供猎头服务。");
                EventTracker.obtain().action("block-hunter-position").param("p", "1").send();
                updateForbidHunterSwitch(true);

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
        // notifyType 107 with settingType 4 ends with the stored hunter-contact flag true, which
        // shows the off image.
        request.notifyType = 107;
        request.settingType = 4;
        HttpExecutor.execute(request);
    }

    /**
     * 打开【对猎头隐藏简历】开关的请求
     */
    private void requestHideFromHunters(String reason) {
        showProgressDialog("正在更新设置信息数据");
        HunterSettingsRequest request = new HunterSettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                updateForbidHunterSwitch(false);
                T.ss("成功打开【对猎头隐藏简历】开关");
                EventTracker.obtain().action("block-hunter").param("p", "0").send();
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
        request.notifyType = 107;
        request.settingType = 5;
        // Passed as received from the reason screen, without the empty check used for the resume
        // request.
        request.reason = reason;
        HttpExecutor.execute(request);
    }


    /**
     * 点击【不看猎头职位】开关时的请求
     */
    private void cancelNotWatchJob() {
        showProgressDialog("正在更新设置信息数据");
        HunterSettingsRequest request = new HunterSettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                T.ss("成功取消不看猎头职位");
                EventTracker.obtain().action("block-hunter-position").param("p", "0").send();
                updateNotWatchJobSwitch(false);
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
        // notifyType 110 with settingType 5 clears the stored not-watch flag; requestNotWatchJob
        // sends 4 to set it.
        request.notifyType = 110;
        request.settingType = 5;
        HttpExecutor.execute(request);
    }

    /**
     * 点击【不看猎头职位】开关时的请求
     */
    private void requestNotWatchJob(String reason) {
        showProgressDialog("正在更新设置信息数据");
        HunterSettingsRequest request = new HunterSettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                T.ss("成功不看猎头职位");
                EventTracker.obtain().action("block-hunter-position").param("p", "1").send();
                updateNotWatchJobSwitch(true);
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
        request.notifyType = 110;
        request.settingType = 4;
        request.reason = reason;
        HttpExecutor.execute(request);
    }

    /**
     * The stored flag and the image are inverse here: true draws the off image and false the on
     * image, as in loadUserData.
     */
    private void updateForbidHunterSwitch(boolean isForbid) {
        ClientUtils.setForbidHunterContact(isForbid);
        forbidHunterContactSwitch.setImageResource(isForbid ? R.mipmap.ic_online_switch_off : R.mipmap.ic_online_switch_on);
    }

    /**
     * Unlike the hunter-contact switch, true draws the on image.
     */
    private void updateNotWatchJobSwitch(boolean isForbid) {
        ClientUtils.setNotWatchHunterJob(isForbid);
        notWatchJobSwitch.setImageResource(isForbid ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
    }

    /**
     * Only OK results with data go on. Each request code maps to one follow-up request, and all of
     * them read the reason from the same extra key, so each reason screen must return it under
     * key_hide_resume_reason.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 100 comes from HideResumeActivity; the hide request runs here, only after the
            // user has picked a reason.
            if (requestCode == 100 && data != null) {
                String reason = data.getStringExtra("key_hide_resume_reason");
                updateResumeVisibility(true, reason);
            }
            if (requestCode == 200 && data != null) {
                String key_hide_resume_reason = data.getStringExtra("key_hide_resume_reason");
                requestNotWatchJob(key_hide_resume_reason);
            }
            if (requestCode == 201 && data != null) {
                String key_hide_resume_reason = data.getStringExtra("key_hide_resume_reason");
                requestHideFromHunters(key_hide_resume_reason);
            }
        }


    }
}
