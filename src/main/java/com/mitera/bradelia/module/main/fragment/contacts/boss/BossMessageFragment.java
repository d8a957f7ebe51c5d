/*
 * Builds the recruiter message tab: a toolbar with scan, message-centre and optional group-chat
 * actions, plus two tab pages, a contact manager and an interaction page that hosts filtered
 * sub-pages. setupTabs creates the sub-pages during initViews. getInteractFragments then filters
 * them by offline days and a gray-feature flag, and getDefaultSubTab picks the starting sub-page
 * from unread counts in InteractCache. A local receiver registered in initViews rebuilds the
 * sub-page list when interaction tabs change, and releaseResources unregisters it.
 * refreshMessageBadge shows a greeting-question guide dialog at most once per user and role.
 */
package com.mitera.bradelia.module.main.fragment.contacts.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.InteractIntentKeys;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.group.activity.MainGroupActivity;
import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.ContactManagerFragment;
import com.mitera.bradelia.module.main.fragment.contacts.InteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.SubInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.my.activity.BossGreetingQuestionReplyFeatureOverviewActivity;
import com.mitera.bradelia.module.scan.YellowPageScanHelpActivity;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.chat.ChatBottomFunctionView;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerInteractBean;

/**
 * Boss 招聘者消息 Tab，包含"互动"和"联系人管理"两个 Tab
 */
public class BossMessageFragment extends BaseContactFragment {

    /**
     * Prefix of the SharedPreferences flag; refreshMessageBadge appends uid and role, so each
     * user-role pair gets its own flag.
     */
    private static final String GREETING_REPLY_SETTING_GUIDE = ConfigKeys.PREFIX + ".GREETING_REPLY_SETTING_GUIDE";

    /**
     * Both actions are registered, but only the first one changes state in onReceive.
     */
    private static final String[] RECEIVER_ACTIONS = {ConfigKeys.REFRESH_F2_INTERACT_TAB_CHANGE_ACTION, ConfigKeys.REFRESH_SHOW_POP_ACTION};

    // 互动子 Tab Fragment
    private SubInteractFragment interestedInMeFragment;   // 对我感兴趣
    private SubInteractFragment viewedMeFragment;          // 看过我
    private SubInteractFragment newTalentFragment;        // 新牛人
    private SubInteractFragment viewedByMeFragment;       // 我看过
    private SubInteractFragment selectedTalentFragment;   // 精选牛人

    // 消息 Action 引用
    private MainToolBar.ToolBarItem messageAction;

    /**
     * Registers the receiver here, pairing with the unregister call in releaseResources.
     */
    @Override
    protected void initViews(View rootView) {
        initToolBar();
        setupTabs();

        // 注册广播
        ReceiverUtils.registerLocalReceiver(activity, receiver, RECEIVER_ACTIONS);
    }

    /**
     * The first argument becomes the sub-page tabIndex that setCurrentPage matches on. Until this
     * runs, all five fields are null and getInteractFragments returns an empty list.
     */
    private void setupTabs() {
        interestedInMeFragment = SubInteractFragment.newInstance(0, "对我感兴趣", false);
        viewedMeFragment = SubInteractFragment.newInstance(1, "看过我", false);
        newTalentFragment = SubInteractFragment.newInstance(2, "新牛人", false);
        // Tab types are 0, 1, 2, 4 and 6, not a contiguous range, so a tab type must never be used
        // directly as a list position.
        viewedByMeFragment = SubInteractFragment.newInstance(4, "我看过", false);
        selectedTalentFragment = SubInteractFragment.newInstance(6, "精选牛人", false);
    }

    /**
     * The same list and item objects go to both mainToolBar and fakeToolBar, so a change to an
     * item shows in both after each one refreshes.
     */
    private void initToolBar() {
        //put action
        List<MainToolBar.ToolBarItem> actions = new ArrayList<>(1);
        //右上角添加入口：扫一扫
        MainToolBar.ToolBarItem qrCode = new MainToolBar.ToolBarItem(R.mipmap.ic_action_scan_white,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YellowPageScanHelpActivity.start(activity, "4");
                        String key = ConfigKeys.SHOW_CONTACT_POP + UserManager.getUid();
                        // Stores 10 under a per-user key built from SHOW_CONTACT_POP and the uid.
                        SP.get().putInt(key, 10);
                    }
                }, "scan");
        actions.add(qrCode);

        //右上角添加“消息中心”
        messageAction = new MainToolBar.ToolBarItem(R.mipmap.ic_action_notify_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putInt(ConfigKeys.DATA_FROM, 2);
                NoticeActivity.start(activity, args);

                // Clears the badge text on the shared item, then refreshes both toolbars, because
                // each draws from the same item.
                messageAction.countText = null;
                mainToolBar.refreshItems();
                fakeToolBar.refreshItems();
            }
        }, "message");
        actions.add(messageAction);

        // The group-chat entry is added only when this switch is on. Otherwise the toolbars hold
        // just scan and message.
        if (SwitchManager.isSwitch29Enabled()) {
            //招聘端群聊入口
            MainToolBar.ToolBarItem recruitGroupChat = new MainToolBar.ToolBarItem(R.mipmap.ic_action_group_chat_white,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainGroupActivity.start(activity);
                        }
                    });
            actions.add(recruitGroupChat);
        }

        mainToolBar.setItems(actions);
        fakeToolBar.setItems(actions);
    }

    /**
     * Puts the contact manager at position 0 and the interaction page at position 1. The initial
     * sub-page comes from getDefaultSubTab, which rebuilds the sub-page list a second time.
     */
    @Override
    protected List<BaseContactTabFragment> createTabFragments() {
        List<BaseContactTabFragment> result = new ArrayList<>();
        result.add(new ContactManagerFragment());

        InteractFragment fragment = new InteractFragment();
        fragment.bindFragments(getInteractFragments());
        fragment.setInitialItem(getDefaultSubTab());

        result.add(fragment);
        return result;
    }

    /**
     * Builds the list in a fixed order each call, so the result follows the current offline days
     * and gray flag.
     */
    private List<BaseInteractFragment> getInteractFragments() {
        List<BaseInteractFragment> fragments = new ArrayList<>();

        if (interestedInMeFragment != null) {
            fragments.add(interestedInMeFragment);
        }

        if (viewedMeFragment != null) {
            fragments.add(viewedMeFragment);
        }

        if (newTalentFragment != null) {
            fragments.add(newTalentFragment);
        }

        if (viewedByMeFragment != null) {
            // Only offline days of 1, 2 or 3 include this page. For example, 3 includes it, while
            // 0 or 4 leaves it out.
            int offlineDays = UserManager.getOfflineDays();
            boolean offlineBetweenOneAndThreeDays = offlineDays > 0 && offlineDays < 4;
            if (offlineBetweenOneAndThreeDays) {
                fragments.add(viewedByMeFragment);
            }
        }

        if (selectedTalentFragment != null && UserGrayFeatureManager.getInstance().isRefinedGeekShowOnF2()) {
            fragments.add(selectedTalentFragment);
        }

        return fragments;
    }

    /**
     * Returns a list position, not a tab type. With the switch on, the first page with unread
     * items wins, in the order new talent, viewed me, interested, selected, falling back to new
     * talent. With the switch off, viewed me is used. For example, if the viewed-by-me page is
     * excluded and new talent has unread items, type 2 maps to position 2.
     */
    @Override
    public int getDefaultSubTab() {
        // 子 Tab 类型：0 对我感兴趣，1 看过我，2 新牛人，6 精选牛人
        if (SwitchManager.isSwitch47Enabled()) {
            ServerInteractBean newGreetToMeBean = InteractCache.getInstance().getNewGeek();
            if (newGreetToMeBean != null && newGreetToMeBean.noneReadCount > 0) {
                return setCurrentPage(2);
            }
            ServerInteractBean geekVisitMe = InteractCache.getInstance().getViewedMe();
            if (geekVisitMe != null && geekVisitMe.noneReadCount > 0) {
                return setCurrentPage(1);
            }
            ServerInteractBean interestGeek = InteractCache.getInstance().getInterested();
            if (interestGeek != null && interestGeek.noneReadCount > 0) {
                return setCurrentPage(0);
            }
            ServerInteractBean selectedGeek = InteractCache.getInstance().getRefinedGeek();
            if (selectedGeek != null && selectedGeek.noneReadCount > 0) {
                return setCurrentPage(6);
            }
            return setCurrentPage(2);
        }
        return setCurrentPage(1);
    }

    /**
     * Does a linear search for the page whose tabIndex equals the requested type. If that page was
     * filtered out, for instance type 6 when the gray flag is off, it falls back to position 0.
     */
    private int setCurrentPage(int position) {
        List<BaseInteractFragment> fragments = getInteractFragments();
        for (int i = 0, size = fragments.size(); i < size; i++) {
            BaseInteractFragment fragment = LList.getElement(fragments, i);
            if (fragment != null && fragment.tabIndex == position) {
                return i;
            }
        }
        // 如果"精选牛人"页被灰度了，有可能找不到该页，返回0（第0页）
        return 0;
    }

    /**
     * Only forwards to the base class, so page selection adds no behaviour here.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventName = intent.getAction();
            if (LText.equal(ConfigKeys.REFRESH_F2_INTERACT_TAB_CHANGE_ACTION, eventName)) {
                // tabFragments is the base-class list filled from createTabFragments. Until it is
                // filled, the broadcast is ignored.
                if (!LList.isEmpty(tabFragments)) {
                    InteractFragment interactFragment = null;
                    for (BaseContactTabFragment fragment : tabFragments) {
                        if (fragment instanceof InteractFragment) {
                            interactFragment = (InteractFragment) fragment;
                            break;
                        }
                    }

                    // If no interaction page exists, there is nothing to rebuild.
                    if (interactFragment == null) return;

                    // 读取新打招呼和看过我是否有变化
                    boolean newGreetBossVisible = intent.getBooleanExtra(InteractIntentKeys.NEW_GREET_VISIBLE, false);
                    boolean newVisitBossVisible = intent.getBooleanExtra(InteractIntentKeys.NEW_VISIT_VISIBLE, false);
                    // Both extras default to false, so a broadcast without them leaves the
                    // sub-pages unchanged. When either is true, the list is re-filtered with
                    // getInteractFragments.
                    if (newGreetBossVisible || newVisitBossVisible) {
                        // 新牛人或看过我变化后，刷新数据
                        interactFragment.updateFragments(getInteractFragments());
                    }
                }
            } else if (LText.equal(ConfigKeys.REFRESH_SHOW_POP_ACTION, eventName)) {
                // 该广播在此不做处理
            }
        }
    };

    /**
     * 打招呼问题引导
     */
    public void refreshMessageBadge() {
        // The guide needs both a configured greeting question and at least one job for the current
        // role. Without either, the method returns before touching preferences.
        if (UserGrayFeatureManager.getInstance().getBossGreetingQuestion() == null) {
            return;
        }
        if (LList.isEmpty(UserManager.getJobList(UserManager.getRole()))) {
            return;
        }

        // The key is the prefix, an underscore, the uid, an underscore and the role value.
        // Switching role therefore allows the guide to show again.
        String hasShowReplyGuide = GREETING_REPLY_SETTING_GUIDE + "_"
                + UserManager.getUid() + "_" + UserManager.getRole().get();
        boolean notShownYet = !SP.get().getBoolean(hasShowReplyGuide, false);
        if (notShownYet && ChatBottomFunctionView.isQuestionReplyAvailable()) {
            // The flag is stored before the dialog appears, so dismissing or leaving the dialog
            // still counts as shown and it will not be offered again.
            SP.get().putBoolean(hasShowReplyGuide, true);

            Uri uri = StringUtils2.getResUri(R.mipmap.bg_greeting_reply_dialog_banner);
            // Builds the banner image for the dialog from a drawable resource URI.
            DialogUtils.ImageParams imageParams = new DialogUtils.ImageParams(1, uri, 0.5F);
            DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
            builder.setDoubleButton()
                    .setTitle("设置新招呼问题，沟通更高效")
                    .setDesc((CharSequence) "您获得免费的新功能特权，让牛人在打招呼时，对您关注的问题优先作答，提升沟通效率")
                    .setImageParams(imageParams)
                    .setNegativeAction(R.string.string_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel and the positive button send the same click event, told apart
                            // by parameter p: 2 for cancel, 1 for the positive button.
                            EventTracker.obtain().action("chat-question-sg-click").param("p", "2").send();
                        }
                    })
                    .setPositiveAction("去看看", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.obtain().action("chat-question-sg-click").param("p", "1").send();
                            // Opens the feature overview with true as its second argument.
                            BossGreetingQuestionReplyFeatureOverviewActivity.start(activity, true);
                        }
                    })
                    .build().show();

            // Sends the exposure event once, right after the dialog is shown, and only on the call
            // that set the flag.
            EventTracker.obtain().action("chat-question-sg").send();
        }
    }

    /**
     * 发送弹窗刷新广播
     */
    static void sendInteractBroadcast(Context context) {
        Intent refreshIntent = new Intent(ConfigKeys.REFRESH_SHOW_POP_ACTION);
        ReceiverUtils.sendLocalBroadcast(context, refreshIntent);
    }

    /**
     * Unregisters only this fragment's receiver, undoing the registration made in initViews.
     */
    @Override
    public void releaseResources() {
        // 注销广播
        ReceiverUtils.unregisterLocalReceivers(activity, new BroadcastReceiver[]{receiver});
    }
}
