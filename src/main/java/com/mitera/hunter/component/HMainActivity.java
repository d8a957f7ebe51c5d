/*
 * Switches among four fragments in one container, looking each up by tag. A fragment is added the
 * first time its tab is chosen and afterwards only shown or hidden, so its state survives
 * switching. The starting tab comes from saved state when the screen is re-created, otherwise from
 * the start intent, and later from onNewIntent. selectTab is the one path that updates the
 * fragments, currentTab and the tab styling. Activity results are passed on to every tab fragment
 * that has been created.
 */
package com.mitera.hunter.component;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.HContactFragment;
import com.mitera.hunter.component.mine.HMyFragment2;
import com.mitera.hunter.component.recommend.HRecommendFragment;
import com.mitera.hunter.component.search.HSearchPageFragment;

/**
 * The head-hunter's main screen: four tabs (recommended job seekers, search, messages, me) over
 * one fragment container. The intent's ConfigKeys.dataInt picks the tab to show (0 to 3); a new
 * intent to the running screen switches the tab too.
 */
public class HMainActivity extends BaseActivity {

    /** The tabs, in bar order. */
    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_SEARCH = 1;
    public static final int TAB_CONTACT = 2;
    public static final int TAB_MY = 3;

    /**
     * Indexed by the TAB_ constants. Fixed tags let selectTab and onActivityResult find fragments
     * that the FragmentManager restored after re-creation, instead of adding duplicates.
     */
    private static final String[] TAGS = {"hunter_tab_recommend", "hunter_tab_search",
            "hunter_tab_contact", "hunter_tab_my"};
    private static final String STATE_TAB = "hunter_main_tab";

    /**
     * Indexed by the TAB_ constants. Its length of 4 is the valid range that selectTab checks.
     */
    private final TextView[] tabViews = new TextView[4];
    /**
     * Stays -1 until selectTab runs in onCreate.
     */
    private int currentTab = -1;

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunter_activity_main);
        tabViews[TAB_RECOMMEND] = findViewById(R.id.tv_tab_recommend);
        tabViews[TAB_SEARCH] = findViewById(R.id.tv_tab_search);
        tabViews[TAB_CONTACT] = findViewById(R.id.tv_tab_contact);
        tabViews[TAB_MY] = findViewById(R.id.tv_tab_my);
        for (int i = 0; i < tabViews.length; i++) {
            final int tab = i;
            tabViews[i].setOnClickListener(v -> selectTab(tab));
        }
        // Saved state wins over the intent, so a re-created screen returns to the tab last shown
        // rather than the one it was first opened with.
        int tab = savedInstanceState != null
                ? savedInstanceState.getInt(STATE_TAB, TAB_RECOMMEND)
                : getIntent().getIntExtra(ConfigKeys.dataInt, TAB_RECOMMEND);
        selectTab(tab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent instead of the one that first started the
        // screen.
        setIntent(intent);
        // Without the extra the current tab is kept rather than reset to the first.
        if (intent.hasExtra(ConfigKeys.dataInt)) {
            selectTab(intent.getIntExtra(ConfigKeys.dataInt, TAB_RECOMMEND));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, currentTab);
    }

    /**
     * Hands a result to the tab fragments: their pages start screens (filters, city pickers) from
     * this activity and read the answer in their own onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every created tab fragment receives each result, not just the visible one. Tabs never
        // opened have no fragment and are skipped.
        for (String tag : TAGS) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** The tab shown now. */
    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the tab (0 to 3; another value shows the first tab). */
    public void selectTab(int tab) {
        // Out-of-range values, such as -1 or 4 from an intent, fall back to the recommend tab.
        if (tab < 0 || tab >= tabViews.length) {
            tab = TAB_RECOMMEND;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            if (i == tab) {
                // The first visit creates the fragment under its tag. Later visits only show it,
                // so its views and state are kept.
                if (fragment == null) {
                    transaction.add(R.id.fl_main_container, createTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // commit would throw once the state has been saved, for example when onNewIntent arrives
        // then. commitAllowingStateLoss still runs, at the cost that the switch may not survive
        // re-creation.
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        // Restyles all four tabs, so the previously chosen one loses its selected state and
        // colour.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
            tabViews[i].setTextColor(ContextCompat.getColor(this,
                    i == tab ? R.color.hunter_color_12ADA9 : R.color.hunter_color_666666));
        }
    }

    /**
     * Any value other than 1 to 3 builds the recommend fragment, matching selectTab's fallback.
     */
    private static Fragment createTab(int tab) {
        switch (tab) {
            case TAB_SEARCH:
                return HSearchPageFragment.newInstance(new Bundle());
            case TAB_CONTACT:
                return new HContactFragment();
            case TAB_MY:
                return new HMyFragment2();
            case TAB_RECOMMEND:
            default:
                return HRecommendFragment.newInstance(new Bundle());
        }
    }
}
