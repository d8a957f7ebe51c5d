/*
 * Manages the contacts page tip bar: addTips registers the local no-disturb and WeChat tips,
 * loadTipBars fetches one batched server response and adds or removes the VIP, friend-filter and
 * free-experience tips, and refreshTipBar then picks what the bar displays. Tips are stored and
 * looked up in the bar by string tags, so the tag used when adding must match the one
 * refreshTipBar checks. tipFactory is created only in addTips, so addTips must run before
 * loadTipBars, showTechnologyTip or refreshTipBar, which all use it. The free-experience flow runs
 * from a tip click to a server dialog, then a confirm request, then a swap to the on-using tip.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekInteractState;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekNoDisturbDialog;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.module.main.fragment.manager.F2ContactTipbarManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.mitera.bradelia.event.EventTracker;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetContactTipBarBatchRequest;
import net.bradelia.api.GetContactTipBarBatchResponse;
import net.bradelia.api.GetF2JobTopBannerRequest;
import net.bradelia.api.GetF2JobTopBannerResponse;
import net.bradelia.api.GetF2MsgFilterBannerRequest;
import net.bradelia.api.GetF2TopBarRequest;
import net.bradelia.api.GetF2TopBarResponse;
import net.bradelia.api.GetF2VIPFriendFilterResponse;
import net.bradelia.api.ItemFreeExperienceConfirmUseResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerF2JobTopBannerBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 牛人页 Tip Bar 管理器
 */
public class F2TipBarManager {

    private TipBar tipBar;
    /**
     * Builds every tip and keeps the last top-banner response that refreshTipBar reads its status
     * from; each addTips call replaces it with a new instance.
     */
    private F2ContactTipbarManager tipFactory;
    /**
     * Used to construct tipFactory, to send the contacts refresh broadcast and to host the
     * free-experience and no-disturb dialogs.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTipBar(TipBar tipBar) {
        this.tipBar = tipBar;
    }

    /**
     * A tip is built only when its tag is not yet in the bar, so repeated calls keep existing tips
     * instead of rebuilding them; the WeChat tip is never removed here.
     */
    public void addTips() {
        tipFactory = new F2ContactTipbarManager(activity);
        // 勿扰模式
        if (!tipBar.hasTip("tip_tag_no_disturbing")) {
            if (tipFactory.shouldShowNoDisturbingTip()) {
                TipManager.Tip noDisturbingTip = tipFactory.buildNoDisturbingTip(tipBar);
                tipBar.addTip("tip_tag_no_disturbing", noDisturbingTip);
            } else {
                tipBar.removeTip("tip_tag_no_disturbing");
            }
        }

        // 微信通知
        if (!tipBar.hasTip("TIP_WECHAT_NOTIFY")) {
            if (tipFactory.shouldShowWechatTip()) {
                TipManager.Tip wechatTip = tipFactory.buildWechatTip(tipBar);
                tipBar.addTip("TIP_WECHAT_NOTIFY", wechatTip);
            }
        }
    }

    /**
     * Sends one batched request; the top-bar part is always set, while the banner and
     * filter-banner parts are added only for boss users.
     */
    public void loadTipBars() {
        GetContactTipBarBatchRequest request = new GetContactTipBarBatchRequest(new ApiRequestCallback<GetContactTipBarBatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetContactTipBarBatchResponse> response) {
                // Each of the three sections is handled on its own: it either adds its tip under
                // its tag or removes the tag and hides the bar; which tip is finally shown is left
                // to refreshTipBar.
                GetContactTipBarBatchResponse tipBarResponse = response.data;
                GetF2TopBarResponse topBarResponse = tipBarResponse.topBarResponse;
                if (topBarResponse != null) {
                    // If the builder returns null, nothing is added and any VIP tip already in the
                    // bar stays as it was.
                    if (topBarResponse.getF2TopBar() != null && tipFactory.shouldShowVipTip()) {
                        TipManager.Tip vipGeekTip = tipFactory.buildTopBarTip(tipBar, topBarResponse.getF2TopBar());
                        if (vipGeekTip != null) {
                            tipBar.addTip("TIP_VIP_GEEK_INFORM", vipGeekTip);
                        }
                    } else {
                        tipBar.removeTip("TIP_VIP_GEEK_INFORM");
                        tipBar.setVisibility(View.GONE);
                    }
                    // Stored on the ContactListManager singleton whether or not the VIP tip was
                    // added, then the refresh broadcast is sent.
                    ContactListManager.getInstance().setTopBarResponse(topBarResponse);
                    // 发送通讯录页刷新的广播
                    ContactManager.sendContactsRefreshBroadcast(activity);
                }

                GetF2VIPFriendFilterResponse itemFriendFilterResponse = tipBarResponse.f2VIPFriendFilterResponse;
                if (itemFriendFilterResponse != null && !LText.empty(itemFriendFilterResponse.data)) {
                    // Removing first means the tag always holds a tip built from the latest data
                    // text.
                    tipBar.removeTip("TIP_ITEM_FRIEND_FILTER");
                    TipManager.Tip itemFriendFilterTip = tipFactory.buildRecoverTip(tipBar, itemFriendFilterResponse.data);
                    tipBar.addTip("TIP_ITEM_FRIEND_FILTER", itemFriendFilterTip);
                } else {
                    tipBar.removeTip("TIP_ITEM_FRIEND_FILTER");
                    tipBar.setVisibility(View.GONE);
                }

                GetF2JobTopBannerResponse bannerResponse = tipBarResponse.bannerResponse;
                if (bannerResponse != null) {
                    int status = bannerResponse.status;
                    // Saved on the factory before the status checks, so refreshTipBar can read the
                    // status even when no tip is built here, for example status 0 or a null
                    // banner.
                    tipFactory.setTopBannerResponse(bannerResponse);
                    ServerF2JobTopBannerBean bannerBean = bannerResponse.banner;
                    // Status 1 builds the tip whose click opens the server dialog, and only when a
                    // dialog was sent; 2 and 3 build the on-using and finished tips; any other
                    // positive status adds nothing.
                    if (status > 0 && bannerBean != null) {
                        if (status == 1 && bannerResponse.dialog != null) {
                            TipManager.Tip freeExpTip = tipFactory.buildFreeUsingTip(tipBar, bannerBean, status, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the dialog and jobId of this response, captured when
                                    // the listener was created.
                                    showFreeExperienceDialog(bannerResponse.dialog, bannerResponse.jobId);
                                }
                            });
                            tipBar.addTip("TIP_ITEM_FREE_EXP_USE", freeExpTip);
                        } else if (status == 2) {
                            TipManager.Tip freeExpTip = tipFactory.buildFreeOnUsingTip(tipBar, bannerBean, status);
                            tipBar.addTip("TIP_ITEM_FREE_EXP_ON_USING", freeExpTip);
                        }else if (status == 3) {
                            TipManager.Tip freeExpTip = tipFactory.buildFreeFinishedTip(tipBar, bannerBean, status);
                            tipBar.addTip("TIP_ITEM_FREE_EXP_FINISH_USING", freeExpTip);
                        }
                    }
                } else {
                    // With no banner section, all three free-experience tags are cleared.
                    tipBar.setVisibility(View.GONE);
                    tipBar.removeTip("TIP_ITEM_FREE_EXP_USE");
                    tipBar.removeTip("TIP_ITEM_FREE_EXP_ON_USING");
                    tipBar.removeTip("TIP_ITEM_FREE_EXP_FINISH_USING");
                }}

            @Override
            public void onComplete() {
                // The display choice is made here by refreshTipBar, from the tags that onSuccess
                // set.
                refreshTipBar();
            }

            @Override
            public void onFailed(HttpError httpError) {

            }
        });
        request.topBarRequest = new GetF2TopBarRequest();
        if (UserManager.isBoss()) {
            request.bannerRequest = new GetF2JobTopBannerRequest();
            request.filterBannerRequest = new GetF2MsgFilterBannerRequest();
        }
        HttpExecutor.execute(request);
    }

    /**
     * The dialog appears only when exactly two buttons are sent: element 0 becomes the positive
     * action and element 1 the negative; any other count shows nothing.
     */
    private void showFreeExperienceDialog(ServerDialogBean dialog, final long jobId) {
        Uri personalImage = StringUtils2.toUri(dialog.iconUrl);
        DialogUtils.ImageParams imageParams = new DialogUtils.ImageParams(
                1, personalImage, 0.5f);
        if (LList.getCount(dialog.buttonList) == 2) {
            final ServerButtonBean positiveButton = LList.getElement(dialog.buttonList, 0);
            final ServerButtonBean negativeButton = LList.getElement(dialog.buttonList, 1);
            DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
            builder.setDoubleButton();
            builder.setTitle(dialog.title);
            builder.setDesc(dialog.content);
            builder.setImageParams(imageParams);
            if (positiveButton != null) {
                // Each button forwards its own server actionType, so the action taken depends on
                // data, not on which side was tapped.
                builder.setPositiveAction(positiveButton.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startFreeExperience(positiveButton.actionType, jobId);
                    }
                });
            }
            if (negativeButton != null) {
                builder.setNegativeAction(negativeButton.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startFreeExperience(negativeButton.actionType, jobId);
                    }
                });
            }
            builder.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing passes 0, which goes to the non-1 branch of startFreeExperience.
                    startFreeExperience(0, jobId);
                }
            });
            builder.build().show();
        }
    }

    /**
     * Only actionType 1 is tracked and confirmed with a callback that swaps the tip; any other
     * value, including 0 from closing, confirms without a callback, so the bar is left unchanged.
     */
    private void startFreeExperience(int actionType, final long jobId) {
        if (actionType == 1) {
            com.mitera.bradelia.event.EventTracker.obtain().action("begin-experience").send();
            tipFactory.confirmFreeUse(actionType, jobId, response ->  onFreeExperienceConfirmed(response));
        } else {
            tipFactory.confirmFreeUse(actionType, jobId);
        }
    }

    /**
     * The swap happens only for status 2 with a banner; refreshTipBar then shows the on-using view
     * only if the status stored on tipFactory is also 2, since it does not read result.status.
     */
    private void onFreeExperienceConfirmed(ItemFreeExperienceConfirmUseResponse result) {
        if (result.status == 2 && result.banner != null) {
            tipBar.removeTip("TIP_ITEM_FREE_EXP_USE");
            tipBar.setVisibility(View.GONE);
            TipManager.Tip freeExpTip = tipFactory.buildFreeOnUsingTip(tipBar, result.banner, result.status);
            tipBar.addTip("TIP_ITEM_FREE_EXP_ON_USING", freeExpTip);
            refreshTipBar();
        }
    }

    /**
     * Returning true makes refreshTipBar stop before any other tip is considered; the tip is
     * removed and re-added on each call, so its isHighGeek flag and listener are rebuilt each
     * time.
     */
    public boolean showTechnologyTip() {
        if (GeekInteractState.getInstance().isYellowEnabled()) {
            boolean isHighGeek = GeekInteractState.getInstance().isHighGeekEnabled();
            TipManager.Tip technologyTip = tipFactory.buildYellowTip(tipBar, isHighGeek, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTechnologyTipClick(v);
                }
            });
            tipBar.removeTip("TIP_TECHNOLOGY_GEEK");
            tipBar.addTip("TIP_TECHNOLOGY_GEEK", technologyTip);
            tipBar.setVisibility(View.GONE);
            tipBar.showTip("TIP_TECHNOLOGY_GEEK");
            return true;
        }
        // When disabled, the tag is cleared and the bar hidden, and refreshTipBar goes on to the
        // other tips.
        tipBar.removeTip("TIP_TECHNOLOGY_GEEK");
        tipBar.setVisibility(View.GONE);
        return false;
    }

    private void onTechnologyTipClick(View v) {
        GeekNoDisturbDialog.show(activity, "", 2);
        EventTracker.obtain().action("no-disturb-news-popup").param("", "2").send();
    }

    /**
     * Only the first matching branch runs, in this priority: technology tip, VIP tip,
     * free-experience banner, friend filter, WeChat, no-disturb; within the banner branch the
     * friend-filter tip is also shown afterwards.
     */
    private void refreshTipBar() {
        if (showTechnologyTip()) return;

        if (tipBar.hasTip("TIP_VIP_GEEK_INFORM")) {
            TipManager.Tip vipGeekTip = tipBar.getTip("TIP_VIP_GEEK_INFORM");
            // The VIP tip is shown as an inflated custom view, and the common view is hidden,
            // rather than through showTip.
            View vipGeekTipView = tipFactory.inflateTipView(vipGeekTip);
            tipBar.showView(vipGeekTipView);
            tipBar.setCommonViewVisibility(View.GONE);
        } else if (tipFactory.getTopBannerResponse() != null) {
            //免费体验新状态
            int bannerStatus = tipFactory.getTopBannerStatus();
            // The use tip is shown only if the banner's jobId matches an online job of the current
            // user; for example, banner job 42 with job 42 online shows it, while job 42 offline
            // or absent removes the tag and hides the bar.
            if (bannerStatus == 1) {
                long bannerJobId = tipFactory.getTopBannerResponse().jobId;
                List<JobBean> jobList = UserManager.getJobList(UserManager.getUid());
                boolean isMatch = false;
                if (!LList.isEmpty(jobList)) {
                    for (JobBean job : jobList) {
                        if (job != null && job.id == bannerJobId && UserManager.isJobOnline(job)) {
                            isMatch = true;
                            break;
                        }
                    }
                }
                if (isMatch) {
                    tipBar.showTip("TIP_ITEM_FREE_EXP_USE");
                    tipBar.setCommonViewVisibility(View.VISIBLE);
                } else {
                    tipBar.removeTip("TIP_ITEM_FREE_EXP_USE");
                    tipBar.setVisibility(View.GONE);
                }
            } else if (bannerStatus == 2 && tipBar.hasTip("TIP_ITEM_FREE_EXP_ON_USING")) {
                TipManager.Tip freeExpTip = tipBar.getTip("TIP_ITEM_FREE_EXP_ON_USING");
                View freeExpTipView = tipFactory.inflateFreeOnUsingTipView(freeExpTip);
                tipBar.showView(freeExpTipView);
                tipBar.setCommonViewVisibility(View.GONE);
            } else if (bannerStatus == 3) {
                tipBar.showTip("TIP_ITEM_FREE_EXP_FINISH_USING");
                tipBar.setCommonViewVisibility(View.VISIBLE);
            } else {
                tipBar.setVisibility(View.GONE);
                tipBar.removeTip("TIP_ITEM_FREE_EXP_USE");
                tipBar.removeTip("TIP_ITEM_FREE_EXP_ON_USING");
                tipBar.removeTip("TIP_ITEM_FREE_EXP_FINISH_USING");
            }
            // After the banner handling, the friend-filter tip is shown as well and tracked with
            // renew-filter; the friend-filter-only branch below shows it without tracking.
            if (tipBar.hasTip("TIP_ITEM_FRIEND_FILTER")) {
                TipManager.Tip itemFriendFilterTip = tipBar.getTip("TIP_ITEM_FRIEND_FILTER");
                tipBar.showTip(itemFriendFilterTip);
                com.mitera.bradelia.event.EventTracker.obtain().param("", "1").action("renew-filter").send();
            }
        } else if (tipBar.hasTip("TIP_ITEM_FRIEND_FILTER")) {
            TipManager.Tip itemFriendFilterTip = tipBar.getTip("TIP_ITEM_FRIEND_FILTER");
            tipBar.showTip(itemFriendFilterTip);
        } else if (tipBar.hasTip("TIP_WECHAT_NOTIFY")) {
            tipBar.showTip("TIP_WECHAT_NOTIFY");
            com.mitera.bradelia.event.EventTracker.obtain().action("guide-connect-wechat").param("", "2").send();
        } else if (tipBar.hasTip("tip_tag_no_disturbing")) {
            com.mitera.bradelia.event.EventTracker.obtain().action("APP:no-disturb-show")
                    .param("", UserManager.isBoss() ? "1" : "0")
                    .send();
            // Rechecked at display time, so a tip that addTips added earlier is removed if
            // shouldShowNoDisturbingTip now returns false.
            if (tipFactory.shouldShowNoDisturbingTip()) {
                tipBar.showTip("tip_tag_no_disturbing");
                tipBar.setCommonViewVisibility(View.VISIBLE);
            } else {
                tipBar.removeTip("tip_tag_no_disturbing");
                tipBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The null check covers a release before addTips, when tipFactory has not been created yet.
     */
    public void release() {
        if (tipFactory != null) {
            tipFactory.release();
        }
    }
}
