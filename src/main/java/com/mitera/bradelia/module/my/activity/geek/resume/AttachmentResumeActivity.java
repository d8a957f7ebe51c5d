/*
 * Hosts the attachment-resume screen, choosing between a manage fragment and an upload/select
 * fragment based on the server's resume list and an upload type passed in the Intent. onCreate
 * wires the presenter and title bar, then loadResumeList fetches the list; its callback picks the
 * fragment, mirrors the list into resumeList and may add a refresh action with a one-time guide
 * popup. The popup is driven by delayed Handler messages, which onDestroy clears. The
 * ResumeCallback methods onStarted and onFinish reload the list or open the select fragment. Back
 * navigation walks the fragment back stack until the manage fragment or the last entry is reached,
 * then finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.presenter.ResumeGuideDialog;
import com.mitera.bradelia.module.my.activity.geek.resume.callback.ResumeCallback;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class AttachmentResumeActivity extends BaseActivity implements ResumeCallback {

    /**
     * Read from the "UPLOAD_TYPE" extra, defaulting to 1. showResumeFragment resets it to 1 after
     * using a non-default value, so later reloads fall back to the manage screen.
     */
    public int uploadType = 1;

    private ResumeGuideDialog presenter;
    private AppTitleView titleView;
    private ZPUIPopup refreshGuidePopup;
    /**
     * Mirror of the last successfully loaded list, kept for tracking parameters and the ids sent
     * in onFinish; replaced on every successful load.
     */
    public List<ServerResumeBean> resumeList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, AttachmentResumeActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void startWithUploadType(Context context, int uploadType) {
        Intent intent = new Intent(context, AttachmentResumeActivity.class);
        intent.putExtra("UPLOAD_TYPE", uploadType);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_attachment_resume);
        initPresenter();
        initTitleView();
        initUploadType();
        loadResumeList();
    }

    private void initUploadType() {
        uploadType = getIntent().getIntExtra("UPLOAD_TYPE", 1);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    private void initPresenter() {
        presenter = new ResumeGuideDialog(this, this);
        presenter.start();
    }

    private void initTitleView() {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        titleView.refresh();
    }

    /**
     * Callback order: onStart shows a progress dialog, handleInChildThread stashes the guide URL
     * in the response extras off the main thread, then onSuccess or onFailed runs, and onComplete
     * closes the dialog.
     */
    private void loadResumeList() {
        ResumeListRequest requester = new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("加载中");
            }

            @Override
            public void handleInChildThread(HttpResponse2<ResumeListResponse> response) {
                // The guide URL comes from the logged-in user, not the response; it is absent if
                // no user or geekInfo exists.
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null && userBean.geekInfo != null) {
                    response.putExtra("resumeRefreshGuideUrl", userBean.geekInfo.resumeRefreshGuideUrl);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<ResumeListResponse> response) {
                if (response.data != null) {
                    final List<ServerResumeBean> resumeList = response.data.resumeList;
                    // The fragment switch is skipped once the activity is finishing or destroyed,
                    // but the list mirror below is still updated.
                    if (!isDestroy && !isFinishing()) {
                        showResumeFragment(resumeList);
                    }

                    // Clear-then-add means a null or empty server list leaves resumeList empty
                    // rather than stale.
                    AttachmentResumeActivity.this.resumeList.clear();
                    if (!LList.isEmpty(resumeList)) {
                        AttachmentResumeActivity.this.resumeList.addAll(resumeList);
                    }

                    final String resumeRefreshGuideUrl = (String) response.getExtra("resumeRefreshGuideUrl");
                    if (!TextUtils.isEmpty(resumeRefreshGuideUrl)) {
                        titleView.setRightAction(R.mipmap.ic_action_refresh_black, new View.OnClickListener() {
                            public void onClick(View v) {
                                // Tracks p=2 when at least one resume is loaded, else p=1, reading
                                // the list at click time.
                                EventTracker.obtain().action("click-enhannce-exposure")
                                        .param("p", AttachmentResumeActivity.this.resumeList.size() > 0 ? 2 : 1).send();
                                new ZPProtocolRouter(AttachmentResumeActivity.this, resumeRefreshGuideUrl).handleProtocol();
                            }
                        });
                        // The flag key is per user (key + "_" + uid), and showRefreshGuide sets
                        // it, so the guide is shown at most once per user; the 200 ms delay lets
                        // the title action icon exist before the popup anchors to it.
                        if (!SP.get().getBoolean(ConfigKeys.resumeRefreshGuidePopup2 + "_" + UserManager.getUid())) {
                            handler.sendEmptyMessageDelayed(RefreshGuide.SHOW, 200);
                        }
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });

        requester.entrance = 1;
        HttpExecutor.execute(requester);
    }

    /**
     * Message codes for the guide popup handler.
     */
    private static class RefreshGuide {
        private static final int SHOW = 1000;
        private static final int DISMISS = 2000;
    }

    /**
     * SHOW displays the popup and schedules DISMISS 3000 ms later, so the guide closes itself;
     * only SHOW reports the message as handled.
     */
    private Handler handler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == RefreshGuide.SHOW) {
                showRefreshGuide();
                handler.sendEmptyMessageDelayed(RefreshGuide.DISMISS, 3000);
                return true;
            } else if (msg.what == RefreshGuide.DISMISS) {
                dismissRefreshGuide();
            }
            return false;
        }
    });

    private void showRefreshGuide() {
        // The seen-flag is written before the finishing check below, so a guide skipped because
        // the activity was closing still counts as shown.
        SP.get().putBoolean(ConfigKeys.resumeRefreshGuidePopup2 + "_" + UserManager.getUid(), true);

        refreshGuidePopup = ZPUIPopup.create(this)
                .setContentView(R.layout.view_resume_refresh_guide_pop_up)
                .setOnViewListener((contentView, popup) -> bindRefreshGuideView(contentView, popup))
                .apply();

        if (!isDestroy && !isFinishing()) {
            refreshGuidePopup.showAtAnchorView(titleView.getIvAction1(),
                    2,
                    4,
                    0, 0, false);
        }
    }

    /**
     * Fills the popup's button text and gives the arrow view a triangle drawable.
     */
    private static void bindRefreshGuideView(View contentView, ZPUIPopup popup) {
        ZPUIRoundButton btnText = contentView.findViewById(R.id.btn_text);
        btnText.setText("刷新简历提升曝光量");
        // 设置箭头
        View vArrowTop = contentView.findViewById(R.id.v_arrow_top);
        vArrowTop.setBackground(new TriangleDrawable(12, -1291845632));
    }

    private void dismissRefreshGuide() {
        // Nulling the field makes repeated calls, from the handler and from onDestroy, do nothing.
        if (refreshGuidePopup != null && refreshGuidePopup.isShowing()) {
            refreshGuidePopup.dismiss();
            refreshGuidePopup = null;
        }
    }

    /**
     * Example: uploadType 1 with two resumes shows the manage fragment; uploadType 2, or an empty
     * list, shows the select fragment for that type and then resets uploadType to 1.
     */
    private void showResumeFragment(List<ServerResumeBean> resumeList) {
        // 优先显示管理简历
        boolean hasResume = LList.getCount(resumeList) > 0;
        if (hasResume && uploadType == 1) {
            titleView.setTitle("管理附件");
            switchFragment(ManageAttachResumeFragment.newInstance(resumeList), "TAB_RESUME_MANAGE");
        } else {
            AttachmentSelectResumeFragment fragment = new AttachmentSelectResumeFragment();
            fragment.setOnAttachmentResumeRefreshListener(this);
            fragment.setUploadType(uploadType);
            switchFragment(fragment, "TAB_UPLOAD_FILE");
            uploadType = 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only on RESULT_OK, to whichever of the two tagged fragments the
        // manager still holds.
        if (resultCode == RESULT_OK) {
            Fragment uploadResumeFragment = getSupportFragmentManager().findFragmentByTag("TAB_UPLOAD_FILE");
            if (uploadResumeFragment != null) {
                uploadResumeFragment.onActivityResult(requestCode, resultCode, data);
            }

            Fragment manageResumeFragment = getSupportFragmentManager().findFragmentByTag("TAB_RESUME_MANAGE");
            if (manageResumeFragment != null) {
                manageResumeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onStarted() {
        loadResumeList();
    }

    /**
     * Users without annex-type support go straight to the select fragment with its default type;
     * otherwise a dialog lets them pick a type first.
     */
    @Override
    public void onFinish() {
        if (!UserManager.getLoginUser().geekInfo.supportAnnexType) {
            AttachmentSelectResumeFragment fragment = new AttachmentSelectResumeFragment();
            fragment.setOnAttachmentResumeRefreshListener(this);
            switchFragment(fragment, "TAB_UPLOAD_FILE");
            return;
        }
        ChooseResumeOrWorksDialog chooseResumeOrWorksDialog = new ChooseResumeOrWorksDialog(this, new ChooseResumeOrWorksDialog.OnChooseListener() {
            @Override
            public void onTypeChosen(int type) {
                AttachmentSelectResumeFragment fragment = new AttachmentSelectResumeFragment();
                fragment.setOnAttachmentResumeRefreshListener(AttachmentResumeActivity.this);
                fragment.setUploadType(type);
                switchFragment(fragment, "TAB_UPLOAD_FILE");
                // Joins the loaded resume ids with commas for tracking, e.g. ids 11 and 12 give
                // "11,12"; an empty list gives "".
                StringBuffer sb = new StringBuffer();
                if (!LList.isEmpty(resumeList)) {
                    for (int i = 0; i < resumeList.size(); i++) {
                        sb.append(resumeList.get(i).resumeId);
                        if (i != resumeList.size() - 1) {
                            sb.append(",");
                        }
                    }
                }
                EventTracker.obtain().action("resume-choose")
                        .param("p", String.valueOf(type)).param("p2", sb.toString())
                        .param("p3", String.valueOf(2)).send();
            }
        });
        chooseResumeOrWorksDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and routed through the same handleBack logic as the
        // title bar.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void switchFragment(Fragment fragment, String fragmentTag) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        // replace removes whatever is in the container, and the back-stack entry is added only if
        // none with this tag exists, so repeated switches to the same tag don't pile up entries.
        ft.replace(R.id.fl_container, fragment, fragmentTag);
        if (!hasBackStackEntry(fragmentTag)) {
            ft.addToBackStack(fragmentTag);
        }
        // Allowing state loss lets this run from network callbacks that arrive after the activity
        // state has been saved.
        ft.commitAllowingStateLoss();
    }

    public boolean hasBackStackEntry(String name) {
        // Linear scan by entry name; returns false on an empty back stack.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            if (this.getSupportFragmentManager().getBackStackEntryAt(i).getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void handleBack() {
        // 如果是管理简历页面，直接结束
        // 或者后退堆栈只有当前页面
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Finishes when the manage fragment is on screen or at most one entry remains (e.g. a
        // single upload entry); otherwise pops back one fragment.
        if ((fragment instanceof ManageAttachResumeFragment) ||
                getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            setResult(Activity.RESULT_OK);
            ActivityNavigator.finishActivity(this);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops a delayed SHOW or DISMISS from running after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        dismissRefreshGuide();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Guarded because titleView is null until initTitleView has run.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }
}
