package com.mitera.bradelia.module.main.fragment.contacts.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactsFragmentPagerAdapter;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * The messages tab: a tool bar whose titles switch the pages ("聊天" the contacts, "互动" the
 * interactions) and the pager of those pages. Subclasses (employer, job seeker) add the tool bar
 * actions and make the pages.
 */
public abstract class BaseContactFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /** Position of the interactions page. */
    private static final int INTERACT_PAGE = 1;

    protected MainToolBar mainToolBar;
    protected MainToolBar fakeToolBar;
    protected ViewPager viewPager;
    protected List<BaseContactTabFragment> tabFragments;
    private ContactsFragmentPagerAdapter<BaseContactTabFragment> pagerAdapter;
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainToolBar = view.findViewById(R.id.main_tool_bar);
        fakeToolBar = view.findViewById(R.id.toolbar_fake);
        viewPager = view.findViewById(R.id.vp_contacts);
        initViews(view);

        tabFragments = createTabFragments();
        pagerAdapter = new ContactsFragmentPagerAdapter<>(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        mainToolBar.setupViewPager(viewPager);
        fakeToolBar.setupViewPager(viewPager);
        viewPager.setCurrentItem(0);
        for (int i = 0; i < LList.getCount(tabFragments); i++) {
            tabFragments.get(i).getContentView();
        }
        onPageSelected(0);
    }

    /**
     * Adds the tool bar actions; the pager is set up after it.
     */
    protected abstract void initViews(View rootView);

    /**
     * The pages, the contacts page first and the interactions page second.
     */
    protected abstract List<BaseContactTabFragment> createTabFragments();

    /**
     * The interaction sub tab shown first (a position in the interactions page).
     */
    public int getDefaultSubTab() {
        return 0;
    }

    /**
     * Shows the interactions page at the given sub tab.
     */
    public void onSubTabSelected(int tabPosition) {
        if (viewPager != null && LList.getCount(tabFragments) > INTERACT_PAGE) {
            viewPager.setCurrentItem(INTERACT_PAGE);
        }
    }

    /**
     * Shows the page (0 contacts, 1 interactions).
     */
    public void selectPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Marks the page's tab active and has the page load its data.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        for (int i = 0; i < LList.getCount(tabFragments); i++) {
            BaseContactTabFragment fragment = tabFragments.get(i);
            if (fragment.getContentView() != null) {
                fragment.setActive(i == position);
            }
        }
        BaseContactTabFragment current = LList.getElement(tabFragments, position);
        if (current != null && current.isAdded()) {
            current.loadData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Scrolls the shown page back to its start (a click on the selected main tab).
     */
    public void scrollToTop() {
        BaseContactTabFragment current = LList.getElement(tabFragments, currentPage);
        if (current != null && current.isAdded()) {
            current.scrollToTop();
        }
    }

    @Override
    public void onDestroyView() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        super.onDestroyView();
    }
}
