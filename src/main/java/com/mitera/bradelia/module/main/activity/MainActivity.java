package com.mitera.bradelia.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.AllDialogBean;
import com.mitera.bradelia.module.contacts.views.GuideDialogHelper;
import com.mitera.bradelia.module.common.popup.DialogPopupManager;
import com.mitera.bradelia.module.common.popup.PublicBossDialogPopupManager;
import com.mitera.bradelia.module.main.MainTabView;
import com.mitera.bradelia.module.main.fragment.boss.BFindFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactFragment;
import com.mitera.bradelia.module.main.fragment.geek.GCompanyFragment;
import com.mitera.bradelia.module.main.fragment.geek.GFindContainerFragment;
import com.mitera.bradelia.views.MTextView;

/**
 * The main screen: a tab bar at the bottom and the page of the selected tab above it. The tabs
 * depend on the role signed in with (employer or job seeker, see MainTabs). Other screens switch
 * the tab through the receiverChangeMainSelectIndexAction broadcast (index under dataInt) or
 * ACTION_SWITCH_MAIN_TAB (index under DATA_INDEX); a protocol URL given under dataZpUrl or
 * notifyStringUrl is opened once the screen is up.
 */
public class MainActivity extends BaseActivity implements MainTabView {
    private static final String KEY_SELECTED_TAB = "key_selected_tab";
    private static final String FRAGMENT_TAG_PREFIX = "main_tab_";

    private final MTextView[] tabViews = new MTextView[MainTabs.TAB_COUNT];
    private View tabBar;
    private boolean boss;
    private int selectedTab = -1;

    private final BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConfigKeys.receiverChangeMainSelectIndexAction.equals(action)) {
                selectTab(intent.getIntExtra(ConfigKeys.dataInt, MainTabs.TAB_FIND));
            } else if (ConfigKeys.ACTION_SWITCH_MAIN_TAB.equals(action)) {
                selectTab(intent.getIntExtra(ConfigKeys.DATA_INDEX, MainTabs.TAB_FIND));
                handOn(intent);
            } else if (ConfigKeys.ACTION_SHOW_DIALOG.equals(action)) {
                // The chat server's guide dialog (a dialog message of type 5).
                new GuideDialogHelper.Launcher(MainActivity.this)
                        .setDialogBean((AllDialogBean) intent.getSerializableExtra(ConfigKeys.EXTRA_DIALOG_BEAN)).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        boss = UserManager.isBoss();
        tabBar = findViewById(R.id.main_tab_bar);
        tabViews[MainTabs.TAB_FIND] = findViewById(R.id.main_tab_find);
        tabViews[MainTabs.TAB_COMPANY] = findViewById(R.id.main_tab_company);
        tabViews[MainTabs.TAB_MESSAGE] = findViewById(R.id.main_tab_message);
        tabViews[MainTabs.TAB_MY] = findViewById(R.id.main_tab_my);
        for (int i = 0; i < MainTabs.TAB_COUNT; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> {
                if (index == selectedTab) {
                    refreshPage();
                }
                selectTab(index);
            });
        }
        refreshTabs();
        int first = MainTabs.TAB_FIND;
        if (savedInstanceState != null) {
            first = savedInstanceState.getInt(KEY_SELECTED_TAB, MainTabs.TAB_FIND);
        } else if (getIntent() != null) {
            first = getIntent().getIntExtra(ConfigKeys.DATA_INDEX, MainTabs.TAB_FIND);
        }
        selectTab(first);
        registerTabReceiver();
        openProtocol(getIntent());
        showPopups();
    }

    /**
     * The role's popups (agreement, survey, coupon and the like), each fetched from the server and
     * shown one at a time.
     */
    private void showPopups() {
        if (boss) {
            new PublicBossDialogPopupManager().loadAndShow(this, selectedTab);
        } else {
            DialogPopupManager popups = new DialogPopupManager();
            popups.show(this, 0);
            popups.fetchDialogData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(ConfigKeys.DATA_INDEX)) {
            selectTab(intent.getIntExtra(ConfigKeys.DATA_INDEX, MainTabs.TAB_FIND));
        }
        openProtocol(intent);
    }

    private void registerTabReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConfigKeys.receiverChangeMainSelectIndexAction);
        filter.addAction(ConfigKeys.ACTION_SWITCH_MAIN_TAB);
        filter.addAction(ConfigKeys.ACTION_SHOW_DIALOG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(tabReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tabReceiver, filter);
        }
    }

    /**
     * Opens the protocol URL the screen was started with (an advert target or a notification's
     * URL), once.
     */
    private void openProtocol(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra(ConfigKeys.dataZpUrl);
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra(ConfigKeys.notifyStringUrl);
        }
        if (!TextUtils.isEmpty(url)) {
            intent.removeExtra(ConfigKeys.dataZpUrl);
            intent.removeExtra(ConfigKeys.notifyStringUrl);
            new ZPProtocolRouter(this, url).handleProtocol();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_TAB, selectedTab);
    }

    /**
     * Shows the tabs of the current role with their titles, hiding the ones the role has not.
     */
    @Override
    public void refreshTabs() {
        boss = UserManager.isBoss();
        for (int i = 0; i < MainTabs.TAB_COUNT; i++) {
            int title = MainTabs.getTitle(boss, i);
            if (title == 0) {
                tabViews[i].setVisibility(View.GONE);
            } else {
                tabViews[i].setVisibility(View.VISIBLE);
                tabViews[i].setText(title);
            }
            tabViews[i].setSelected(i == selectedTab);
        }
    }

    /**
     * Shows the page of the tab. An index the role has no tab for selects the first tab.
     */
    @Override
    public void selectTab(int index) {
        if (!MainTabs.hasTab(boss, index)) {
            index = MainTabs.TAB_FIND;
        }
        if (index == selectedTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < MainTabs.TAB_COUNT; i++) {
            Fragment page = fm.findFragmentByTag(FRAGMENT_TAG_PREFIX + i);
            if (i == index) {
                if (page == null) {
                    page = MainTabs.createFragment(getString(MainTabs.getTitle(boss, i)), boss, i);
                    ft.add(R.id.main_container, page, FRAGMENT_TAG_PREFIX + i);
                } else {
                    ft.show(page);
                }
            } else if (page != null) {
                ft.hide(page);
            }
        }
        ft.commitAllowingStateLoss();
        selectedTab = index;
        for (int i = 0; i < MainTabs.TAB_COUNT; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    /**
     * Hands what a link names on to the page of the tab just selected, once its view is up: the
     * interactions' sub tab (DATA_INT 1, DATA_SUB_INDEX), the employer's job (DATA_JOB_ID) or the
     * job seeker's list tab (DATA_SUB_TAB).
     */
    private void handOn(Intent intent) {
        getSupportFragmentManager().executePendingTransactions();
        Fragment page = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + selectedTab);
        tabBar.post(() -> {
            if (page instanceof BaseContactFragment && intent.getIntExtra(ConfigKeys.DATA_INT, 0) == 1) {
                ((BaseContactFragment) page).onSubTabSelected(intent.getIntExtra(ConfigKeys.DATA_SUB_INDEX, 0));
            } else if (page instanceof BFindFragment) {
                ((BFindFragment) page).selectJobById(intent.getLongExtra(ConfigKeys.DATA_JOB_ID, 0));
            } else if (page instanceof GFindContainerFragment && intent.getIntExtra(ConfigKeys.DATA_SUB_TAB, 0) > 0) {
                ((GFindContainerFragment) page).selectTab(intent.getIntExtra(ConfigKeys.DATA_SUB_TAB, 0));
            }
        });
    }

    /**
     * A tap on the shown tab: its page goes back to the top of its list (and loads it again).
     */
    private void refreshPage() {
        Fragment page = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + selectedTab);
        if (page instanceof GFindContainerFragment) {
            ((GFindContainerFragment) page).refresh();
        } else if (page instanceof GCompanyFragment) {
            ((GCompanyFragment) page).scrollToTop();
        } else if (page instanceof BFindFragment) {
            ((BFindFragment) page).refreshCurrentList();
        } else if (page instanceof BaseContactFragment) {
            ((BaseContactFragment) page).scrollToTop();
        }
    }

    /**
     * Hides the tab bar, e.g. while a page shows a full-screen list.
     */
    @Override
    public void hideTabs() {
        tabBar.setVisibility(View.GONE);
    }

    /**
     * True for an employer whose job seeker list (the first tab) is showing.
     */
    public boolean isGeekTabSelected() {
        return boss && selectedTab == MainTabs.TAB_FIND;
    }

    /**
     * The stored user changed (e.g. after the "my" tab refreshed it): the tabs follow its role.
     */
    public void onUserUpdated() {
        refreshTabs();
    }

    /**
     * The tab pages start their selection screens from this activity and read the results in
     * their own onActivityResult, so each result is handed to the page showing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + selectedTab);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the app to the home screen and keeps the main screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.backToHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(tabReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        super.onDestroy();
    }
}
