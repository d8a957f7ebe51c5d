package com.mitera.bradelia.module.main.fragment.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactsNotifyFragmentPagerAdapter;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerInteractBean;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The interactions page of the messages tab: a tab row and a pager of the interaction lists
 * (interested in me, viewed me, new geeks or jobs ...). It is the parent of those lists.
 */
public class InteractFragment extends BaseInteractFragment implements ViewPager.OnPageChangeListener {
    private final List<BaseInteractFragment> fragments = new ArrayList<>();
    private int initialItem;
    private PagerSlidingTabStrip2 tabStrip;
    private ViewPager viewPager;
    private ContactsNotifyFragmentPagerAdapter<BaseInteractFragment> pagerAdapter;
    private View contentView;
    private BadgePagerTitleView badgeView;

    /**
     * Whether an interaction list has unread entries, so its list must reload when shown.
     */
    public static boolean needRefresh() {
        InteractCache cache = InteractCache.getInstance();
        return hasUnread(cache.getInterested()) || hasUnread(cache.getViewedMe())
                || hasUnread(cache.getNewGeek()) || hasUnread(cache.getRefinedGeek());
    }

    private static boolean hasUnread(ServerInteractBean bean) {
        return bean != null && bean.noneReadCount > 0;
    }

    /**
     * Sets the lists before the page is shown.
     */
    public void bindFragments(List<BaseInteractFragment> list) {
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
        setSiblingFragments(fragments);
        attachParentToSiblings(this, fragments);
    }

    /**
     * The list shown first (a position in the lists).
     */
    public void setInitialItem(int position) {
        this.initialItem = position;
    }

    /**
     * Replaces the lists, keeping the shown position when it still exists.
     */
    public void updateFragments(List<BaseInteractFragment> list) {
        int current = viewPager != null ? viewPager.getCurrentItem() : initialItem;
        attachFragments(list, current);
    }

    /**
     * Replaces the lists and shows the one at the position.
     */
    public void attachFragments(List<BaseInteractFragment> list, int position) {
        bindFragments(list);
        initialItem = position;
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            tabStrip.notifyDataSetChanged();
            selectTab(position);
        }
        updateBadge();
    }

    /**
     * Shows the list at the position.
     */
    @Override
    public void selectTab(int index) {
        if (index < 0 || index >= fragments.size()) {
            index = 0;
        }
        initialItem = index;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Keeps the badge of this page's title; true when an interaction list has unread entries so
     * the badge shows.
     */
    public boolean registerBadgeView(BadgePagerTitleView badgePagerTitleView) {
        this.badgeView = badgePagerTitleView;
        return hasUnreadList();
    }

    private boolean hasUnreadList() {
        for (BaseInteractFragment fragment : fragments) {
            if (fragment.getCurrentTabIndex() > 0) {
                return true;
            }
        }
        return false;
    }

    private void updateBadge() {
        if (badgeView != null && !hasUnreadList()) {
            badgeView.setBadgeView(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_interact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip = view.findViewById(R.id.interact_tab_strip);
        viewPager = view.findViewById(R.id.vp_interact);
        pagerAdapter = new ContactsNotifyFragmentPagerAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        selectTab(initialItem);
        tabStrip.setSelectedPosition(viewPager.getCurrentItem());
    }

    @Override
    public View getContentView() {
        if (contentView == null) {
            contentView = new View(App.getAppContext());
        }
        return contentView;
    }

    @Override
    public String getNotifyKey() {
        return "interact";
    }

    @Override
    public int getTabCount() {
        return fragments.size();
    }

    @Override
    public int getCurrentTabIndex() {
        return viewPager != null ? viewPager.getCurrentItem() : initialItem;
    }

    /**
     * The page was selected: the shown list loads.
     */
    @Override
    public void loadData() {
        BaseInteractFragment current = LList.getElement(fragments, getCurrentTabIndex());
        if (current != null && current.isAdded()) {
            current.loadData();
        }
        updateBadge();
    }

    @Override
    public void reload() {
        loadData();
    }

    @Override
    public void scrollToTop() {
        BaseInteractFragment current = LList.getElement(fragments, getCurrentTabIndex());
        if (current != null && current.isAdded()) {
            current.scrollToTop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.setSelectedPosition(position);
        BaseInteractFragment fragment = LList.getElement(fragments, position);
        if (fragment != null) {
            fragment.onTabSelected();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
