package com.mitera.bradelia.module.main.fragment.contacts.base;

import android.view.View;

import com.mitera.bradelia.base.BaseFragment;

/**
 * A page of the messages tab (chats, interactions). It supplies its own tab title view and is
 * told when its tab is selected, clicked again or asked to load.
 */
public abstract class BaseContactTabFragment extends BaseFragment {

    /**
     * The view shown as this page's tab title.
     */
    public abstract View getContentView();

    /**
     * The tab was clicked while shown.
     */
    public abstract void reload();

    /**
     * The tab became the selected (active true) or an unselected one.
     */
    public abstract void setActive(boolean active);

    public abstract void scrollToTop();

    /**
     * The page was selected: loads or refreshes its data.
     */
    public abstract void loadData();

    /**
     * The tab view of a tab strip that asks the pages for their views.
     */
    public View getTabView() {
        return getContentView();
    }

    /**
     * The page's tab was selected in such a strip.
     */
    public void onTabSelected() {
        loadData();
    }
}
