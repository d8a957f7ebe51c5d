package com.mitera.bradelia.module.main.activity;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.fragment.boss.BFindFragment;
import com.mitera.bradelia.module.main.fragment.boss.BMyFragment;
import com.mitera.bradelia.module.main.fragment.contacts.boss.BossMessageFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekMessageFragment;
import com.mitera.bradelia.module.main.fragment.geek.GCompanyFragment;
import com.mitera.bradelia.module.main.fragment.geek.GFindContainerFragment;
import com.mitera.bradelia.module.main.fragment.geek.GMyFragment;

/**
 * The tabs of the main screen by role. The positions are the tab indexes other screens send
 * (ConfigKeys.dataInt of receiverChangeMainSelectIndexAction): 0 the find tab, 1 the company tab
 * (job seekers only), 2 messages, 3 "my". The employer's first tab lists job seekers ("牛人").
 */
public class MainTabs {
    public static final int TAB_FIND = 0;
    public static final int TAB_COMPANY = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_MY = 3;
    public static final int TAB_COUNT = 4;

    private MainTabs() {
    }

    /**
     * Title of the tab for the role, or 0 when the role has no such tab.
     */
    public static int getTitle(boolean boss, int index) {
        switch (index) {
            case TAB_FIND:
                return boss ? R.string.main_tab_geek : R.string.main_tab_job;
            case TAB_COMPANY:
                return boss ? 0 : R.string.main_tab_company;
            case TAB_MESSAGE:
                return R.string.main_tab_message;
            case TAB_MY:
                return R.string.main_tab_my;
            default:
                return 0;
        }
    }

    /**
     * Whether the role has the tab.
     */
    public static boolean hasTab(boolean boss, int index) {
        return getTitle(boss, index) != 0;
    }

    /**
     * A new page for the tab: the find, company, message and "my" fragments of module.main.
     */
    public static Fragment createFragment(String title, boolean boss, int index) {
        switch (index) {
            case TAB_FIND:
                return boss ? BFindFragment.newInstance(null) : GFindContainerFragment.newInstance(null);
            case TAB_COMPANY:
                return GCompanyFragment.newInstance(null);
            case TAB_MESSAGE:
                return boss ? new BossMessageFragment() : new GeekMessageFragment();
            case TAB_MY:
                return boss ? new BMyFragment() : new GMyFragment();
            default:
                return MainTabFragment.newInstance(title);
        }
    }
}
