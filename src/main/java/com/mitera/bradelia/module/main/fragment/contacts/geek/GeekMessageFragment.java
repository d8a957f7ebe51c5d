package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.group.activity.MainGroupActivity;
import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.ContactManagerFragment;
import com.mitera.bradelia.module.main.fragment.contacts.InteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.SubInteractChatToMeFragment;
import com.mitera.bradelia.module.main.fragment.contacts.SubInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelia.api.bean.ServerInteractBean;

public class GeekMessageFragment extends BaseContactFragment {

    private final InteractFragment interactFragment = new InteractFragment();
    private final List<BaseInteractFragment> interactFragments = new ArrayList<>();

    private List<BaseContactTabFragment> tabFragments2;

    private BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal("ACTION_TECHNOLOGY_SWITCH_BROADCAST", intent.getAction())) {
                if (GeekInteractState.getInstance().isHighGeekEnabled() && !hasChatToMeTab() ||
                        !GeekInteractState.getInstance().isHighGeekEnabled() && hasChatToMeTab()) {
                    reloadInteractFragments();
                    interactFragment.attachFragments(interactFragments, 0);
                    refreshToolBar();
                }
            }

        }
    };

    public static void sendTechSwitchBroadcast(Context context) {
        Intent intent = new Intent("ACTION_TECHNOLOGY_SWITCH_BROADCAST");
        ReceiverUtils.sendLocalBroadcast(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerSwitchReceiver();
        showSilentDialogIfNeeded();
    }

    private void registerSwitchReceiver() {
        ReceiverUtils.registerLocalReceiver(activity, switchReceiver, "ACTION_TECHNOLOGY_SWITCH_BROADCAST");
    }

    private boolean hasChatToMeTab() {
        for (BaseInteractFragment fragment : interactFragments) {
            if (fragment instanceof SubInteractChatToMeFragment) {
                return true;
            }
        }
        return false;
    }

    private void showSilentDialogIfNeeded() {
        if (GeekInteractState.getInstance().isGray()) {
            int status = SP.get().getInt("SP_TECH_GEEK_DIALOG_STATUS", -1);
            if (status == 0) {
                App.get().getMainHandler().post(() -> markDialogShown());
            }
        }
    }

    private void markDialogShown() {
        SP.get().putInt("SP_TECH_GEEK_DIALOG_STATUS", 1);
        showSilentPopup();
    }

    private void showSilentPopup() {
        int techTagIndex = findTechTagIndex();
        if (techTagIndex == -1)
            return;

        if (this.getView() == null)
            return;
        ViewGroup menuGroup = getView().findViewById(R.id.ly_menu);
        if (techTagIndex >= menuGroup.getChildCount())
            return;
        View anchorView = menuGroup.getChildAt(techTagIndex);

        ZPUIPopup popup = ZPUIPopup.create(activity);
        popup.setContentView(R.layout.item_tech_silent_view)
                .setOnViewListener((view, pt) -> bindPopupView(popup, view, pt))
                .apply()
                .showAtAnchorView(anchorView, 2, 0);

        App.get().getMainHandler().postDelayed(() -> dismissPopup(popup), 2000L);
    }

    private void bindPopupView(ZPUIPopup popup, View view, ZPUIPopup pzPUIPopup) {
        View v = view.findViewById(R.id.v_arrow);
        v.setBackground(new TriangleDrawable(12, 0x99000000));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                GeekNoDisturbDialog.show(activity, "", 4);
                EventTracker.obtain().action("no-disturb-news-popup").param("", "4").send();
                EventTracker.obtain().param("", "1").action("no-disturb-news-bubble-click").send();
            }
        });
    }

    private void dismissPopup(ZPUIPopup popup) {
        if (activity.isFinishing()) {
            return;
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private void reloadInteractFragments() {
        interactFragments.clear();
        if (GeekInteractState.getInstance().isHighGeekEnabled() && GeekInteractState.getInstance().isType()) {
            interactFragments.add(SubInteractChatToMeFragment.newInstance());
        }
        interactFragments.add(SubInteractFragment.newInstance(0, "", false));

        interactFragments.add(SubInteractFragment.newInstance(1, "", false));

        interactFragments.add(SubInteractFragment.newInstance(3, "", false));
    }

    @Override
    protected List<BaseContactTabFragment> createTabFragments() {
        if (tabFragments2 == null) {
            reloadInteractFragments();
            interactFragment.bindFragments(interactFragments);
            interactFragment.setInitialItem(computeDefaultTabIndex());
            tabFragments2 = Arrays.asList(new BaseContactTabFragment[]{new ContactManagerFragment(), interactFragment});
        }
        return tabFragments2;
    }


    @Override
    public void onSubTabSelected(int tabPosition) {
        super.onSubTabSelected(tabPosition);
        interactFragment.selectTab(tabPosition);
    }

    @Override
    public int getDefaultSubTab() {
        return computeDefaultTabIndex();
    }

    // 优先选中有未读的分组
    private int computeDefaultTabIndex() {
        ServerInteractBean viewedMe = InteractCache.getInstance().getViewedMe();
        ServerInteractBean newGeek = InteractCache.getInstance().getNewGeek();
        ServerInteractBean interested = InteractCache.getInstance().getInterested();

        if (viewedMe != null && viewedMe.noneReadCount > 0) {
            return findTabIndex(1);
        } else if (newGeek != null && newGeek.noneReadCount > 0) {
            return findTabIndex(3);
        } else if (interested != null && interested.noneReadCount > 0) {
            return findTabIndex(1);
        } else {
            if (SwitchManager.isSwitch42Enabled()) {
                return findTabIndex(3);
            } else {
                return findTabIndex(1);
            }
        }
    }

    private int findTabIndex(int type) {
        for (int i = 0; i < interactFragments.size(); i++) {
            BaseInteractFragment config1 = LList.getElement(interactFragments, i);
            if (config1 != null && config1.tabIndex == type) {
                return i;
            }
        }
        return 0;
    }

    @Override
    @Deprecated
    protected void initViews(View view) {
        refreshToolBar();
    }

    private final List<MainToolBar.ToolBarItem> toolBarItems = new ArrayList<>();

    private int findTechTagIndex() {
        for (int i = 0; i < toolBarItems.size(); i++) {
            MainToolBar.ToolBarItem item = LList.getElement(toolBarItems, i);
            if (item != null && LText.equal(item.tag, "TECH_GEEK_TAG")) {
                return i;
            }
        }
        return -1;
    }

    private void refreshToolBar() {
        toolBarItems.clear();
        if (GeekInteractState.getInstance().isGray()) {
            boolean isHighGeek = GeekInteractState.getInstance().isHighGeekEnabled();
            int res = isHighGeek ? R.mipmap.ic_technology_no_disturb : R.mipmap.ic_technology_silent;
            MainToolBar.ToolBarItem config = new MainToolBar.ToolBarItem(res, (View v) -> {
                onNoDisturbClick(isHighGeek, v);
            }, "TECH_GEEK_TAG");
            toolBarItems.add(config);
        }

        // 公告全部内容
        MainToolBar.ToolBarItem config = new MainToolBar.ToolBarItem(R.mipmap.ic_action_notify_white, (View v) -> {
            onNoticeClick(v);
        }, "message");
        toolBarItems.add(config);
        if (SwitchManager.isSwitch29Enabled()) {
            // 讨论组
            MainToolBar.ToolBarItem config2 = new MainToolBar.ToolBarItem(R.mipmap.ic_action_group_chat_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainGroupActivity.start(activity);
                }
            });
            toolBarItems.add(config2);
        }
        mainToolBar.setItems(toolBarItems);
        fakeToolBar.setItems(toolBarItems);
    }

    private void onNoDisturbClick(boolean isHighGeek, View v) {
        GeekNoDisturbDialog.show(activity, "", 3);
        EventTracker.obtain().action("no-disturb-news-click").param("", isHighGeek ? "1" : "0").send();
        EventTracker.obtain().action("no-disturb-news-popup").param("", "3").send();
    }

    private void onNoticeClick(View v) {
        Bundle args = new Bundle();
        args.putInt(ConfigKeys.dataFrom, 2);
        NoticeActivity.start(activity, args);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ReceiverUtils.unregisterLocalReceivers(activity, new BroadcastReceiver[]{switchReceiver});
    }
}
