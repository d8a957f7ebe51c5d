/*
 * Hosts the contacts tab. It places exactly one child fragment, chosen by the user's role, under a
 * fixed tag. It also builds a tip bar above the child. It provides its own tab header view, styled
 * as selected or unselected. scrollToTop and loadData look the child up by that tag and forward
 * the call to its initView or initData.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.MBaseFragment;
import com.mitera.bradelia.module.main.fragment.contacts.boss.BossContactFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekContactManagerFragment;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.tip.TipBar;

public class ContactManagerFragment extends BaseContactTabFragment {
    /**
     * Used both when placing the child and when looking it up, so the two must match.
     */
    private static final String FRAGMENT_TAG = "ContactManagerFragment_FRAGMENT_TAG";

    private MTextView tabTitleView;
    private View tabView;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A new child is made on every view creation, and replace removes whatever fragment the
        // container held before.
        setupChildFragment();
        setupTipBar(view);
    }

    /** The tips above the contacts: do-not-disturb, WeChat notify and the server's bars. */
    private void setupTipBar(View view) {
        F2TipBarManager tipBarManager = new F2TipBarManager();
        tipBarManager.setActivity(getActivity());
        tipBarManager.setTipBar((TipBar) view.findViewById(R.id.tip_bar));
        // The activity and tip bar view are set first, because addTips and loadTipBars work on
        // them.
        tipBarManager.addTips();
        tipBarManager.loadTipBars();
    }

    private void setupChildFragment() {
        if (UserManager.isBoss()) {
            BossContactFragment childFragment = new BossContactFragment();
            // commitAllowingStateLoss still commits after the host's state was saved, at the cost
            // that this change may not survive a state restore.
            getChildFragmentManager().beginTransaction().replace(R.id.container, childFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            return;
        }
        GeekContactManagerFragment childFragment = new GeekContactManagerFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.container, childFragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private MBaseFragment getChildTabFragment() {
        // Checked first because a fragment that is not attached has no usable child fragment
        // manager.
        if (!isAdded()) {
            return null;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        // A missing child, or one that is not an MBaseFragment, yields null, and the callers then
        // do nothing.
        if (findFragmentByTag == null || !(findFragmentByTag instanceof MBaseFragment)) {
            return null;
        }
        return (MBaseFragment) findFragmentByTag;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_contact_tab_fragment1, viewGroup, false);
    }

    @Override
    public View getContentView() {
        // Inflated once with the app context and no parent, then cached, so every later call
        // returns the same header view.
        if (this.tabView == null) {
            this.tabView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_contacts_tab_num_title, null);
            this.tabTitleView = (MTextView) this.tabView.findViewById(R.id.tv_name);
            this.tabTitleView.setText(R.string.contacts_tab_contacts_title);
        }
        return this.tabView;
    }

    @Override
    public void reload() {
    }

    /**
     * Requires getContentView to have run first, because tabView and tabTitleView are only set
     * there.
     */
    @Override
    public void setActive(boolean z) {
        if (z) {
            this.tabView.setBackgroundResource(R.drawable.bg_contact_tab_left_select);
            this.tabTitleView.setTextColor(App.getAppContext().getResources().getColor(R.color.app_green));
            return;
        }
        this.tabView.setBackgroundResource(R.drawable.bg_contact_tab_left_unselect);
        this.tabTitleView.setTextColor(App.getAppContext().getResources().getColor(R.color.app_white));
    }

    @Override
    public void scrollToTop() {
        MBaseFragment childTabFragment = getChildTabFragment();
        if (childTabFragment != null) {
            // Scrolling to the top is done by asking the child to run initView again.
            childTabFragment.initView();
        }
    }

    @Override
    public void loadData() {
        MBaseFragment childTabFragment = getChildTabFragment();
        if (childTabFragment != null) {
            childTabFragment.initData();
        }
    }
}
