/*
 * Drives a résumé detail screen that can page through several candidates. It keeps a list of
 * ParamBean entries with a current index, and finds the loaded GeekBean for the current entry by
 * securityId in maps filled through setParamBeans, cacheParamBean and putGeekBean. The chat entry
 * points record an action type and source text. They then check for a published job, an open-job
 * dialog and the server block rules handed to the view, and open the chat screen from the current
 * entry. The interest, report, share, call, chat-privilege and call-use actions read that same
 * entry and report back through ResumeDetailView. onActivityResult takes in payment and purchase
 * results and updates the entry and purchasedItemId, which a later requestChatPrivilege sends.
 */
package com.mitera.bradelia.module.resume.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BlockChecker;
import com.mitera.bradelia.common.FavorHelper;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.common.share.ShareInfoBuilder;
import com.mitera.bradelia.common.share.ShareLauncher;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.SecretGeekItemPurchaseActivity2;
import com.mitera.bradelia.module.block.utils.VirtualCallUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback2;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.share.ForwardParams;
import com.mitera.bradelia.module.share.ForwardSender;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.request.ContactActionManager;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.BackOutUnfitLayoutView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekCallUseRequest;
import net.bradelia.api.GeekCallUseResponse;
import net.bradelia.api.GeekChatPrivilegeUseRequest;
import net.bradelia.api.GeekChatPrivilegeUseResponse;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own about which candidate is shown beyond currentIndex, so every query
 * below is resolved again on each call against paramBeans and the two maps.
 */
public class GeekResumePresenter {
    /**
     * Records how the last chat was started: 1 by default, 4 from the detail button, 5 by text and
     * 6 by label. openChatPage and the other chat builders read it to decide whether fromLabel or
     * fromText is sent.
     */
    private int actionType;
    private Activity activity;
    private BlockChecker blockChecker;
    private VirtualCallUtils blockHelper;
    private ContactBean contact;
    /**
     * Position into paramBeans. It is never range-checked here, and getCurrentParam resolves it
     * through LList.getElement.
     */
    private int currentIndex;
    private int entrySource;
    private String fromLabel;
    private String fromText;
    /**
     * Filled only by putGeekBean. A lookup misses until the caller has stored the loaded résumé
     * for that securityId, so most getters return false, empty or null before then.
     */
    private Map<String, GeekBean> geekBeansBySecurityId;
    private List<ParamBean> paramBeans;
    /**
     * Keyed by securityId. setParamBeans keeps the first bean seen for a key, while cacheParamBean
     * replaces it.
     */
    private Map<String, ParamBean> paramsBySecurityId;
    private FavorHelper relationHelper;
    /**
     * Item id taken from a purchase result in onActivityResult (request 1012, action type 2). It
     * stays 0 until such a result arrives and is sent as itemId by requestChatPrivilege.
     */
    private long purchasedItemId;
    private ResumeDetailView view;

    /**
     * The activity is cast to BaseActivity for VirtualCallUtils, so passing any other Activity
     * subclass throws ClassCastException here. FavorHelper gets the same view, so interest
     * feedback can reach the screen.
     */
    public GeekResumePresenter(Activity activity, ResumeDetailView view) {
        this.paramBeans = new ArrayList();
        this.paramsBySecurityId = new ArrayMap();
        this.geekBeansBySecurityId = new ArrayMap();
        this.entrySource = 0;
        this.actionType = 1;
        this.fromLabel = "";
        this.fromText = "";
        this.activity = activity;
        this.view = view;
        this.relationHelper = new FavorHelper(activity, view);
        this.blockChecker = new BlockChecker(activity);
        this.blockHelper = new VirtualCallUtils((BaseActivity) activity);
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * Wraps a single entry in a one-element list so the indexing and map rules of setParamBeans
     * apply unchanged.
     */
    public void setParamBean(ParamBean bean) {
        List<ParamBean> list = new ArrayList<>();
        list.add(bean);
        setParamBeans(list);
    }

    /**
     * Replaces the list, but paramsBySecurityId is only added to and never cleared. Entries that
     * are null or have an empty securityId stay in the list but are not indexed.
     */
    public void setParamBeans(List<ParamBean> list) {
        this.paramBeans.clear();
        this.paramBeans.addAll(list);
        for (ParamBean bean : this.paramBeans) {
            if (bean != null && !TextUtils.isEmpty(bean.securityId)) {
                String key = bean.securityId;
                // Keeps the first bean per key. For example, if beans A and B both carry
                // securityId "s1", only A is stored, and a later call with C for "s1" also leaves
                // A in place.
                if (!this.paramsBySecurityId.containsKey(key)) {
                    this.paramsBySecurityId.put(key, bean);
                }
            }
        }
    }

    /**
     * An empty or null securityId is ignored, because getCurrentGeekBean never looks one up.
     */
    public void putGeekBean(String securityId, GeekBean geekBean) {
        if (TextUtils.isEmpty(securityId)) {
            return;
        }
        this.geekBeansBySecurityId.put(securityId, geekBean);
    }

    /**
     * Unlike setParamBeans, this overwrites an existing entry for the same securityId. It reads
     * bean.securityId directly, so the bean itself must be non-null.
     */
    public void cacheParamBean(ParamBean bean) {
        if (TextUtils.isEmpty(bean.securityId)) {
            return;
        }
        this.paramsBySecurityId.put(bean.securityId, bean);
    }

    public void setContact(ContactBean contactBean) {
        this.contact = contactBean;
    }

    /**
     * Changes the cached relation flags in place. The mark and set methods below do nothing when
     * the résumé is not loaded yet or has no relationInfoBean.
     */
    public void setInterested(boolean interested) {
        GeekBean geekBean = getCurrentGeekBean();
        if (geekBean != null && geekBean.relationInfoBean != null) {
            geekBean.relationInfoBean.interested = interested;
        }
    }

    public boolean isInterested() {
        GeekBean geekBean = getCurrentGeekBean();
        return geekBean != null && geekBean.isInterested();
    }

    public boolean isFriend() {
        GeekBean geekBean = getCurrentGeekBean();
        return geekBean != null && geekBean.isFriend();
    }

    public void markFriend() {
        GeekBean geekBean = getCurrentGeekBean();
        if (geekBean != null && geekBean.relationInfoBean != null) {
            geekBean.relationInfoBean.isFriend = true;
        }
    }

    public void markFriendEver() {
        GeekBean geekBean = getCurrentGeekBean();
        if (geekBean != null && geekBean.relationInfoBean != null) {
            geekBean.relationInfoBean.isFriendEver = true;
        }
    }

    public boolean isFriendEver() {
        GeekBean geekBean = getCurrentGeekBean();
        return geekBean != null && geekBean.isFriendEver();
    }

    public boolean canUseDirectCall() {
        GeekBean geekBean = getCurrentGeekBean();
        return geekBean != null && geekBean.canUseDirectCall;
    }

    public boolean isBlockAllowed() {
        BlockChecker blockChecker = this.blockChecker;
        return blockChecker != null && blockChecker.isBlockAllowed();
    }

    /**
     * Callers treat a null result as "no current entry" and return early or fall back to defaults.
     */
    public ParamBean getCurrentParam() {
        return LList.getElement(this.paramBeans, this.currentIndex);
    }

    /**
     * Resolves in two steps, from index to ParamBean to GeekBean, through the entry's securityId.
     * It returns null when the entry has no securityId or its résumé was never passed to
     * putGeekBean.
     */
    public GeekBean getCurrentGeekBean() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null || TextUtils.isEmpty(paramBean.securityId)) {
            return null;
        }
        return this.geekBeansBySecurityId.get(paramBean.securityId);
    }

    /**
     * Reads the securityId from the loaded résumé's bizInfoBean, not from the ParamBean. It
     * returns "" until the résumé is stored, even if the entry itself has a securityId.
     */
    public String getCurrentSecurityId() {
        GeekBean geekBean = getCurrentGeekBean();
        return (geekBean == null || geekBean.bizInfoBean == null) ? "" : geekBean.bizInfoBean.securityId;
    }

    public String getCurrentLid() {
        ParamBean paramBean = getCurrentParam();
        return (paramBean == null || TextUtils.isEmpty(paramBean.lid)) ? "" : paramBean.lid;
    }

    /**
     * The label depends on whether the two users have ever been friends, not on whether they are
     * friends now. The loading state reflects canUseDirectCall.
     */
    public void refreshChatButton() {
        this.view.setStatusAt(isFriendEver() ? R.string.continue_chat : R.string.chat_now);
        this.view.setLoadingState(canUseDirectCall());
    }

    public String getHaveChattedText() {
        GeekBean geekBean = getCurrentGeekBean();
        return geekBean != null ? geekBean.haveChattedText : "";
    }

    /**
     * Passes the entry's stored operation along with the reject flag. Nothing happens when there
     * is no current entry.
     */
    public void notifyOperation(boolean reject) {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) {
            return;
        }
        this.view.updateStatus(reject, paramBean.operation);
    }

    public boolean isDianZhangSource() {
        GeekBean geekBean = getCurrentGeekBean();
        return geekBean != null && geekBean.isDianZhangZpSource();
    }

    /**
     * Stores the text so that openChatPage sends it as the friend extra, which only happens for
     * action type 5. Unlike chatDefault, this does not reset entrySource.
     */
    public void chatByText(String text) {
        this.fromText = text;
        this.actionType = 5;
        if (checkOpenJobDialog()) {
            return;
        }
        if (!hasPublishedJob()) {
            T.ss("请至少发布一个开放职位");
        } else if (isFriend()) {
            openChatPage();
            trackAddFriend();
        } else {
            checkBlockAndChat();
        }
    }

    /**
     * Stores the label. openChatPage and the builders in onActivityResult and requestChatPrivilege
     * pass it as the friend name only while actionType is 6.
     */
    public void chatByLabel(String label) {
        this.fromLabel = label;
        this.actionType = 6;
        if (checkOpenJobDialog()) {
            return;
        }
        if (!hasPublishedJob()) {
            T.ss("请至少发布一个开放职位");
        } else if (isFriend()) {
            openChatPage();
            trackAddFriend();
        } else {
            checkBlockAndChat();
        }
    }

    /**
     * An open-job dialog takes priority over everything else. The published-job check comes next,
     * then friends go straight to chat and tracking, and non-friends go through the block checks.
     */
    public void chatDefault() {
        this.entrySource = 0;
        this.actionType = 1;
        if (checkOpenJobDialog()) {
            return;
        }
        if (!hasPublishedJob()) {
            T.ss("请至少发布一个开放职位");
        } else if (isFriend()) {
            openChatPage();
            trackAddFriend();
        } else {
            checkBlockAndChat();
        }
    }

    /**
     * Returns true only when the résumé carries an open-job dialog with a positive jobId and a
     * dialog body, and that dialog is shown instead of chatting.
     */
    private boolean checkOpenJobDialog() {
        GeekBean geekBean = getCurrentGeekBean();
        long jobId = 0;
        if (geekBean != null && geekBean.openJobDialog != null && geekBean.openJobDialog.jobId > 0) {
            jobId = geekBean.openJobDialog.jobId;
            if (geekBean.openJobDialog.dialog != null) {
                this.view.showOpenJobDialog(geekBean.openJobDialog.dialog, jobId);
                return true;
            }
        }
        // With a positive jobId but no dialog body, the jobId is copied into the current entry so
        // the chat that follows opens for it. For example, openJobDialog.jobId 42 with a null
        // dialog sets paramBean.jobId to 42 and returns false.
        if (jobId > 0) {
            ParamBean paramBean = getCurrentParam();
            if (paramBean != null) {
                paramBean.jobId = jobId;
            }
        }
        return false;
    }

    /**
     * Sends the action type as p6, so it must run after actionType is set by the calling entry
     * point. p7 is "2" when isFriend() is true and "1" otherwise.
     */
    private void trackAddFriend() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) {
            return;
        }
        EventTracker.obtain().action("detail-geek-addfriend-continue").secId(paramBean.securityId).param("p", String.valueOf(paramBean.userId)).param("p2", String.valueOf(paramBean.jobId)).param("p3", String.valueOf(paramBean.expectId)).param("p4", TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid).param("p6", String.valueOf(this.actionType)).param("p7", isFriend() ? "2" : "1").send();
    }

    /**
     * Applies the three view checks in a fixed order: page allowed, page handling, then dialog.
     * The first one that returns true stops the chat.
     */
    private void checkBlockAndChat() {
        ParamBean paramBean = getCurrentParam();
        GeekBean geekBean = getCurrentGeekBean();
        // Friends, and candidates whose résumé is not loaded, skip the block checks and go
        // directly to openChatPage.
        if (!isFriend() && geekBean != null) {
            if (this.view.isBlockPageAllowed(geekBean.blockPage, paramBean)) {
                return;
            }
            if (this.view.shouldHandleBlockPage(geekBean.blockPage, paramBean)) {
                return;
            }
            if (this.view.isBlockDialogAllowed(geekBean.blockInfo)) {
                return;
            }
        }
        openChatPage();
    }

    /**
     * Sets source 2 and action 4 and, unlike the other chat entry points, does not consult
     * checkOpenJobDialog before chatting.
     */
    public void chatFromDetail() {
        this.entrySource = 2;
        this.actionType = 4;
        if (!hasPublishedJob()) {
            T.ss("请至少发布一个开放职位");
        } else if (isFriend()) {
            openChatPage();
            trackAddFriend();
        } else {
            checkBlockAndChat();
        }
    }

    /**
     * Chooses cancel or add from the cached interest flag. The local flag and the view's slot 0
     * change only when FavorHelper runs the callback passed in.
     */
    public void toggleFriend() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) {
            return;
        }
        if (!hasPublishedJob()) {
            T.ss("请至少发布一个开放职位");
            return;
        }
        long geekUserId = paramBean.userId;
        long expectId = paramBean.expectId;
        long jobId = paramBean.jobId;
        String lid = paramBean.lid;
        // Both calls take the securityId from the loaded résumé, so it is "" when only the
        // ParamBean is available.
        if (isInterested()) {
            this.relationHelper.cancelInterest(geekUserId, expectId, jobId, lid, getCurrentSecurityId(), () -> {onRelationCancelled();});
        } else {
            this.relationHelper.addInterest(geekUserId, expectId, jobId, lid, getCurrentSecurityId(), () -> {onRelationConfirmed();});
        }
    }

    /**
     * Runs through the callback given to cancelInterest. It keeps the cached flag and the action
     * button in step.
     */
    private void onRelationCancelled() {
            setInterested(false);
            this.view.updateActionState(0, false);
    }

    private void onRelationConfirmed() {
            setInterested(true);
            this.view.updateActionState(0, true);
    }

    /**
     * Shows the report dialog for the current entry and logs the click right away, whether or not
     * a report is submitted.
     */
    public void reportGeek() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) {
            return;
        }
        if (!hasPublishedJob()) {
            T.ss("请至少发布一个开放职位");
            return;
        }
        ReportDialog reportDialog = new ReportDialog();
        // The listener forwards only the ids to the evidence screen. The securityId is read when
        // the report is submitted, not when the dialog opens.
        reportDialog.setListener((reportType, geekUserId, jobId, expectId, lid) -> {onReportSubmitted(reportType, geekUserId, jobId, expectId, lid);});
        reportDialog.show(this.activity, paramBean.userId, paramBean.jobId, paramBean.expectId);
        EventTracker.obtain().action("detail-report-click").param("p", String.valueOf(paramBean.userId)).param("p2", String.valueOf(paramBean.jobId)).param("p3", String.valueOf(paramBean.expectId)).send();
    }

    private void onReportSubmitted(int reportType, long geekUserId, long jobId, long expectId, long lid) {
            ReportEvidenceActivity.start(this.activity, geekUserId, jobId, expectId, lid, 2, getCurrentSecurityId());
    }

    /**
     * Sharing needs a loaded résumé, a published job, a current entry, bizInfoBean and its share
     * texts. A missing one returns silently, apart from the toast for the unpublished-job case.
     */
    public void shareGeek() {
        ParamBean paramBean = getCurrentParam();
        final GeekBean geekBean = getCurrentGeekBean();
        if (geekBean == null) {
            return;
        }
        if (!hasPublishedJob()) {
            T.ss("请至少发布一个开放职位");
            return;
        }
        // Everything below reads ids from the ParamBean but share texts and URLs from the loaded
        // résumé's bizInfoBean.
        if (paramBean != null && (geekBean.bizInfoBean != null)) {
            final ServerGeekCommonBizInfoBean bizInfo = geekBean.bizInfoBean;
            final ShareTextBean shareTextBean = bizInfo.getShareTextBean();
            if (shareTextBean == null) {
                return;
            }
            final long geekUserId2 = paramBean.userId;
            final long jobId = paramBean.jobId;
            final long expectId = paramBean.expectId;
            String secretUserId = paramBean.secretUserId;
            String lid = paramBean.lid;
            ShareController.ShareListener listener = new ShareController.ShareListener() {
                @Override
                public void onStart(ShareType shareType, int errCode, String errMsg) {
                    // A share of the user's own résumé is logged as "self_cv". Any other positive
                    // user id is logged as "tosee_cv" with that user id as p4.
                    if (geekUserId2 > 0) {
                        if (geekUserId2 == UserManager.getUid()) {
                            EventTracker.obtain().action("shgo").param("p", String.valueOf(shareType.get())).param("p2", "self_cv").send();
                        } else {
                            EventTracker.obtain().action("shgo").param("p", String.valueOf(shareType.get())).param("p2", "tosee_cv").param("p4", String.valueOf(geekUserId2)).send();
                        }
                    }
                }

                @Override
                public void onComplete(ShareType shareType, boolean result, int errCode, String errMsg) {
                    GeekResumePresenter.this.view.dismissProgressDialog();
                    if (result) {
                        // Completion is logged only when the result is true. The progress dialog
                        // is dismissed whether or not the share succeeded.
                        if (geekUserId2 == UserManager.getUid()) {
                            EventTracker.obtain().action("shok").param("p", String.valueOf(shareType.get())).param("p2", "self_cv").send();
                        } else {
                            EventTracker.obtain().action("shok").param("p", String.valueOf(shareType.get())).param("p2", "tosee_cv").param("p4", String.valueOf(geekBean.userId)).send();
                        }
                    }
                }
            };
            ShareController shareController;
            // SwitchManager selects between two ways of building the ShareController. The logging
            // listener above is attached only to the ShareBuilder path.
            if (SwitchManager.isNewShareEnabled()) {
                shareController = ShareLauncher.with(this.activity)
                        .setShareParams(ShareLauncher.createShareParams(ShareInfoBuilder.create().setJobId(String.valueOf(jobId)).setUserId(String.valueOf(geekUserId2)).setExpectId(String.valueOf(expectId)).setType("2").setSecurityId(String.valueOf(paramBean.securityId)).build()))
                        .setWxTitle(shareTextBean.wxTitle).setWxDesc(shareTextBean.wxDesc).setShareUrl(bizInfo.shareUrl).setSmsTitle(shareTextBean.smsTitle)
                        .setListener(new ShareController.ShareListener() {
                            @Override
                            public void onComplete(ShareType shareType, boolean result, int errCode, String errMsg) {
                            }

                            @Override
                            public void onStart(ShareType shareType, int errCode, String errMsg) {
                            }
                        }).build();
            } else {
                ShareBuilder.Builder builder = ShareBuilder.Builder.with(this.activity);
                builder.setWxContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
                builder.setSmsTitle(shareTextBean.smsTitle);
                builder.setShareUrl(bizInfo.shareUrl);
                // A blurred résumé passes 0 instead of the head image value.
                builder.setImage(bizInfo.shareImgUrl, geekBean.isBlur ? 0 : geekBean.userHeadImg);
                builder.setListener(listener);
                shareController = builder.build();
            }
            // Whichever controller is built, forwarding goes through ForwardSender with share type
            // "1", and the same securityId is then logged.
            ForwardParams forwardParams = ForwardParams.newBuilder().setGeekBean(geekBean).setGeekId(geekUserId2).setJobId(jobId).setExpectId(expectId).setSecretUserId(secretUserId).setSecurityId(getCurrentSecurityId()).setLid(lid).setShareType("1").build();
            new ForwardSender((BaseActivity) this.activity, shareController, forwardParams).send();
            EventTracker.obtain().action("share-geek").param("p", "1").param("p3", String.valueOf(forwardParams.getGeekId())).param("p4", forwardParams.getSecurityId()).send();
        }
    }

    /**
     * Builds the chat intent with extra flags and setUseForResult(true). Unlike openChatPage, it
     * sends no friend type, friend extra, source flag or job indexes.
     */
    public void openChatWithIntent() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(603979776);
        ChatBaseActivity.ChatIntentBuilder.create(this.activity).setChatUserId(paramBean.userId).setJobId(paramBean.jobId).setSourceFrom(paramBean.getFromString()).setGeek(isDianZhangSource()).setNote(getCurrentSecurityId()).setSourceId(paramBean.expectId).setFriendName(this.actionType == 6 ? this.fromLabel : "").setLid(paramBean.lid).setIntent(intent).setUseForResult(true).start();
    }

    /**
     * Does nothing until setContact has been called. On a result, the progress dialog is
     * dismissed, when the host is a BaseActivity, before the view updates.
     */
    public void checkRejectStatus() {
        if (this.contact == null) {
            return;
        }
        // Operation code 1 is sent through ContactActionManager together with the trailing true
        // flag. The callback runs on success or failure.
        ContactActionManager.getInstance().operateContact(this.activity, this.contact, 1, new ContactCallback2<ContactBean>() {
            @Override
            public void onSuccess(final ContactBean contactBean) {
                if (GeekResumePresenter.this.activity instanceof BaseActivity) {
                    ((BaseActivity) GeekResumePresenter.this.activity).dismissProgressDialog();
                }
                // A rejected contact updates the status with reject true and shows
                // BackOutUnfitLayoutView. Any other result updates the status with reject false.
                if (contactBean.isReject) {
                    GeekResumePresenter.this.notifyOperation(true);
                    BackOutUnfitLayoutView.show(GeekResumePresenter.this.activity, contactBean, null);
                    return;
                }
                GeekResumePresenter.this.notifyOperation(false);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (GeekResumePresenter.this.activity instanceof BaseActivity) {
                    ((BaseActivity) GeekResumePresenter.this.activity).dismissProgressDialog();
                }
                T.ss(errorMessage);
            }
        }, true);
    }

    /**
     * Handles results only when data is non-null and the result is RESULT_OK. Cancelled results
     * and results without data are all ignored, including the blockHelper forwarding.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1100) {
                Object obj = data.getSerializableExtra(ConfigKeys.dataEntity);
                if (obj instanceof PayResult) {
                    PayResult payResult = (PayResult) obj;
                    if (this.view != null) {
                        this.view.showMessage(payResult.title, payResult.desc);
                    }
                }
            } else if (requestCode == 10000) {
                Object obj2 = data.getSerializableExtra(ConfigKeys.dataEntity);
                if (obj2 instanceof PayResult) {
                    PayResult payResult2 = (PayResult) obj2;
                    if (this.view != null) {
                        this.view.showConfirmTip(payResult2.title, payResult2.desc, false);
                    }
                } else if (data.getBooleanExtra(ConfigKeys.dataBoolean, false)) {
                    ActivityNavigator.open((Context) this.activity);
                }
            } else if (requestCode == 1010) {
                Object obj3 = data.getSerializableExtra(ConfigKeys.dataEntity);
                if (obj3 instanceof PayResult) {
                    PayResult payResult3 = (PayResult) obj3;
                    if (this.view != null) {
                        this.view.showConfirmTip(payResult3.title, payResult3.desc, true);
                    }
                }
            } else if (requestCode == 1012) {
                // The action type defaults to 0, which matches none of the branches 1, 2 or 3, so
                // nothing is refreshed for it.
                int type = data.getIntExtra(SecretGeekItemPurchaseActivity2.EXTRA_ITEM_ACTION, 0);
                if (type == 2) {
                    Object payResultObj = data.getSerializableExtra(SecretGeekItemPurchaseActivity2.EXTRA_ITEM_ACTION_RESULT);
                    if (payResultObj instanceof PayResult) {
                        PayResult payResult4 = (PayResult) payResultObj;
                        // Only a PayResult with itemType 19 reloads the page, stores the item id
                        // and offers the activation dialog. Other item types are ignored.
                        if (payResult4.itemType == 19) {
                            this.view.onLoadMore();
                            this.purchasedItemId = payResult4.itemId;
                            showActivateDialog(payResult4.title, payResult4.desc);
                        }
                    }
                } else if (type == 3) {
                    this.view.onLoadMore();
                    // Both ids default to 0L when the extras are absent, and that value would then
                    // be passed to the chat builder.
                    long bossId = data.getLongExtra(SecretGeekItemPurchaseActivity2.EXTRA_SEARCH_CARD_RESP_FRIEND_ID, 0L);
                    long jobId = data.getLongExtra(SecretGeekItemPurchaseActivity2.EXTRA_SEARCH_CARD_SELECT_JOB_ID, 0L);
                    String note = data.getStringExtra(SecretGeekItemPurchaseActivity2.EXTRA_SEARCH_CARD_RESP_SECURITY_ID);
                    String callMsg = data.getStringExtra(SecretGeekItemPurchaseActivity2.EXTRA_SEARCH_CARD_RESP_SUCCESS_TIP);
                    ParamBean paramBean = getCurrentParam();
                    // Overwrites the current entry's userId with the returned friend id. This
                    // changes the shared ParamBean that later actions read.
                    paramBean.userId = bossId;
                    // When UserGrayFeatureManager's isSearchCardChat flag is on and a success tip
                    // exists, only the tip is shown. Otherwise the chat opens with the returned
                    // job and securityId note.
                    if (UserGrayFeatureManager.getInstance().isSearchCardChat() && !TextUtils.isEmpty(callMsg)) {
                        T.ss(callMsg);
                    } else {
                        ChatBaseActivity.ChatIntentBuilder.create(this.activity).setChatUserId(bossId).setJobId(jobId).setSourceId(paramBean.expectId).setLid(paramBean.lid).setSourceFrom(paramBean.getFromString()).setNote(note).setGeek(isDianZhangSource()).setFriendName(this.actionType == 6 ? this.fromLabel : "").setSourceFlag(!isFriend()).setJobClassIndex(paramBean.jobClassIndex).setTabIndex(paramBean.jobLocationIndex).start();
                    }
                }
                // Action type 1 only reloads. It is checked separately after the 2 and 3 branches.
                if (type == 1) {
                    this.view.onLoadMore();
                }
            }
            // Runs after the request-specific handling for every OK result with data, so
            // VirtualCallUtils can handle its own request codes.
            this.blockHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows nothing if the title or description is empty. The single button asks the view to show
     * its empty state, which requestChatPrivilege hides again on success.
     */
    private void showActivateDialog(String title, String desc) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            return;
        }
        new DialogUtils.DialogBuilder(this.activity).setSingleButton().setTitle(title).setDesc((CharSequence) desc).setPositiveAction("激活并使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeekResumePresenter.this.view.showEmpty();
            }
        }).build().show();
    }

    /**
     * Spends a chat privilege for targetJobId. The secret user id and lid are sent as "" when
     * empty, and purchasedItemId is 0 if no purchase result was received.
     */
    public void requestChatPrivilege(final long targetJobId) {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) {
            return;
        }
        GeekChatPrivilegeUseRequest request = new GeekChatPrivilegeUseRequest(new ApiRequestCallback<GeekChatPrivilegeUseResponse>() {
            @Override
            public void onStart() {
                GeekResumePresenter.this.view.showProgressDialog("正在加载中");
            }

            @Override
            public void onComplete() {
                GeekResumePresenter.this.view.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<GeekChatPrivilegeUseResponse> response) {
                // A null payload does nothing. The callbacks still dismiss the progress dialog
                // through onComplete.
                GeekChatPrivilegeUseResponse data = response.data;
                if (data != null) {
                    ParamBean paramBean2 = GeekResumePresenter.this.getCurrentParam();
                    // Replaces the current entry's userId with the geekId returned by the server,
                    // reads that entry back through getCurrentParam, and hands it to the broadcast
                    // and the chat builder.
                    paramBean2.userId = data.geekId;
                    GeekResumePresenter.this.view.onLoadMore();
                    GeekResumePresenter.this.view.hideEmpty();
                    // Sends the updated entry in a local broadcast under
                    // ConfigKeys.receiverChatPrivilegeUseSuccess, so receivers elsewhere in the
                    // app can update too.
                    broadcastParamBean(paramBean2);
                    if (UserGrayFeatureManager.getInstance().isSearchCardChat() && !TextUtils.isEmpty(data.tips)) {
                        T.ss(data.tips);
                    } else {
                        ChatBaseActivity.ChatIntentBuilder.create(GeekResumePresenter.this.activity).setChatUserId(paramBean2.userId).setJobId(targetJobId).setSourceId(paramBean2.expectId).setLid(paramBean2.lid).setSourceFrom(paramBean2.getFromString()).setNote(data.securityId).setGeek(GeekResumePresenter.this.isDianZhangSource()).setFriendName(GeekResumePresenter.this.actionType == 6 ? GeekResumePresenter.this.fromLabel : "").setSourceFlag(!GeekResumePresenter.this.isFriend()).setJobClassIndex(paramBean2.jobClassIndex).setTabIndex(paramBean2.jobLocationIndex).start();
                    }
                }
            }

            // Scoped to this callback. It delivers the updated entry only within the app's own
            // process, through ReceiverUtils.
            private void broadcastParamBean(ParamBean paramBean) {
                Intent intent = new Intent(ConfigKeys.receiverChatPrivilegeUseSuccess);
                intent.putExtra(ConfigKeys.dataEntity, paramBean);
                ReceiverUtils.sendLocalBroadcast(GeekResumePresenter.this.activity, intent);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Empty ids become "", and the securityId comes from the loaded résumé, so it is also ""
        // before putGeekBean has been called.
        request.userId = TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId;
        request.lid = TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid;
        request.jobId = targetJobId;
        request.securityId = getCurrentSecurityId();
        request.itemId = this.purchasedItemId;
        HttpExecutor.execute(request);
    }

    /**
     * Uses the ids it is given rather than the current entry, and reads the current entry only for
     * tracking fields after success.
     */
    public void requestCallUse(final long jobId, final String geekId) {
        GeekCallUseRequest request = new GeekCallUseRequest(new ApiRequestCallback<GeekCallUseResponse>() {
            @Override
            public void onStart() {
                GeekResumePresenter.this.view.showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<GeekCallUseResponse> response) {
                GeekCallUseResponse data = response.data;
                // Only a response that includes a dialog has any effect. Without one, the page is
                // not reloaded and nothing is logged.
                if (data == null || data.dialog == null) {
                    return;
                }
                ServerDialogBean serverDialogBean = data.dialog;
                GeekResumePresenter.this.view.onLoadMore();
                GeekResumePresenter.this.view.showDialog(serverDialogBean);
                ParamBean paramBean = GeekResumePresenter.this.getCurrentParam();
                if (paramBean != null) {
                    EventTracker.obtain().action("geek-call-used").param("p", geekId).param("p2", String.valueOf(jobId)).param("p4", String.valueOf(paramBean.from)).param("p5", String.valueOf(paramBean.lid)).send();
                    GeekResumePresenter.this.view.onLoadMore();
                }
            }

            @Override
            public void onComplete() {
                GeekResumePresenter.this.view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        request.userId = TextUtils.isEmpty(geekId) ? "" : geekId;
        // Source type is fixed at 0 for this call. An empty geekId is sent as "".
        request.sourceType = 0;
        HttpExecutor.execute(request);
    }

    /**
     * The main chat launch. The friend type carries actionType, and the source flag is true for
     * non-friends. The label is sent only for action 6 and the text only for action 5, so stale
     * values from earlier entry points are not sent.
     */
    public void openChatPage() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) {
            return;
        }
        ChatBaseActivity.ChatIntentBuilder.create(this.activity).setChatUserId(paramBean.userId).setJobId(paramBean.jobId).setSourceId(paramBean.expectId).setLid(paramBean.lid).setSourceFrom(paramBean.getFromString()).setGeek(isDianZhangSource()).setNote(getCurrentSecurityId()).setFriendType(this.actionType).setSourceFlag(!isFriend()).setFriendName(this.actionType == 6 ? this.fromLabel : "").setFriendExtra(this.actionType == 5 ? this.fromText : "").setJobClassIndex(paramBean.jobClassIndex).setTabIndex(paramBean.jobLocationIndex).start();
    }

    /**
     * The ids default to 0 when there is no current entry, and then no event is logged. The call
     * helper is still configured and asks for phone permission.
     */
    public void makeCall() {
        ParamBean paramBean = getCurrentParam();
        long bossUserId = 0, bossJobId = 0, bossExpectId = 0;
        if (paramBean != null) {
            bossUserId = paramBean.userId;
            bossJobId = paramBean.jobId;
            bossExpectId = paramBean.expectId;
            EventTracker.obtain().action("make-a-call").param("p", bossUserId).param("p2", bossJobId).param("p3", bossExpectId).send();
        }
        // Source 2 and the analysis parameters must be set before requestPhonePermission, because
        // the helper carries them into the call flow that follows.
        this.blockHelper.setSecurityIdAndSource(getCurrentSecurityId(), 2);
        this.blockHelper.setAnalysisParam1(UserManager.getUid());
        this.blockHelper.setAnalysisParam2(bossUserId);
        this.blockHelper.setAnalysisParam3(bossJobId);
        this.blockHelper.setAnalysisParam4(bossExpectId);
        this.blockHelper.requestPhonePermission();
    }

    /**
     * Stores the dialog on the shared BlockChecker before querying it, so each call replaces
     * whatever dialog or page an earlier check stored. It returns false when there is no checker.
     */
    public boolean checkBlockDialog(ServerBlockDialog blockDialog) {
        BlockChecker blockChecker = this.blockChecker;
        if (blockChecker != null) {
            blockChecker.setBlockDialog(blockDialog);
            return this.blockChecker.checkBlockDialog();
        }
        return false;
    }

    /**
     * Same pattern for block pages: the page and entry are stored on the checker, then
     * checkBlockPage is evaluated against them.
     */
    public boolean checkBlockPage(ServerBlockPage blockPage, ParamBean paramBean) {
        BlockChecker blockChecker = this.blockChecker;
        if (blockChecker != null) {
            blockChecker.setBlockPage(blockPage, paramBean);
            return this.blockChecker.checkBlockPage();
        }
        return false;
    }

    /**
     * Evaluates whether the stored dialog is blocking. It differs from checkBlockDialog only in
     * which BlockChecker query it calls.
     */
    public boolean isBlockDialogBlocked(ServerBlockDialog blockDialog) {
        BlockChecker blockChecker = this.blockChecker;
        if (blockChecker != null) {
            blockChecker.setBlockDialog(blockDialog);
            return this.blockChecker.isBlockDialogBlocked();
        }
        return false;
    }

    public boolean isBlockPageBlocked(ServerBlockPage blockPage, ParamBean paramBean) {
        BlockChecker blockChecker = this.blockChecker;
        if (blockChecker != null) {
            blockChecker.setBlockPage(blockPage, paramBean);
            return this.blockChecker.isBlockPageBlocked();
        }
        return false;
    }

    /**
     * Each of the three page queries first calls setBlockPage again, so the result always reflects
     * the arguments passed in this call.
     */
    public boolean isBlockPageFlagged(ServerBlockPage blockPage, ParamBean paramBean) {
        BlockChecker blockChecker = this.blockChecker;
        if (blockChecker != null) {
            blockChecker.setBlockPage(blockPage, paramBean);
            return this.blockChecker.isBlockPageFlagged();
        }
        return false;
    }

    /**
     * Reads the job status from UserManager on every call, so a job published while this screen is
     * open is seen at the next action.
     */
    private boolean hasPublishedJob() {
        return UserManager.isJobPublished(UserManager.getJobStatus());
    }
}
