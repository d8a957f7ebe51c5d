/*
 * Links a parent tab fragment with its child tabs so that becoming visible reaches the right
 * fragment. A parent keeps its children in siblingFragments, and each child holds the parent in
 * parentFragment. setUserVisibleHint routes a visible hint to onBecomeVisible on the parent's
 * visible children, on the fragment itself, or on a child only when its parent allows it. The tab
 * and content hooks do nothing here.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.view.View;

import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactNotifyTabFragment;

import java.util.List;

public abstract class BaseInteractFragment extends BaseContactNotifyTabFragment {
    public BaseInteractFragment parentFragment;
    public List<BaseInteractFragment> siblingFragments;
    public int tabIndex;

    public void setSiblingFragments(List<BaseInteractFragment> fragments) {
        this.siblingFragments = fragments;
    }

    /**
     * Sets the given parent on every fragment in the list, which need not be this fragment. A null
     * list is a no-op.
     */
    public void attachParentToSiblings(BaseInteractFragment parent, List<BaseInteractFragment> list) {
        if (list != null) {
            for (BaseInteractFragment fragment : list) {
                fragment.parentFragment = parent;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden hint only reaches the superclass; onBecomeHidden is not called from here.
        if (isVisibleToUser) {
            // A parent forwards to its visible children; a child only reacts while its parent is shown and resumed.
            if (this.parentFragment == null && this.siblingFragments != null) {
                for (BaseInteractFragment fragment : this.siblingFragments) {
                    if (fragment.getUserVisibleHint()) {
                        fragment.onBecomeVisible();
                    }
                }
            } else if (this.parentFragment == null || this.siblingFragments != null) {
                onBecomeVisible();
            } else if (this.parentFragment.getUserVisibleHint() && this.parentFragment.isResumed()) {
                onBecomeVisible();
            }
        }
    }

    public void onBecomeVisible() {
    }

    public void onBecomeHidden() {
    }

    /**
     * Defaults to zero tabs; selectTab below ignores its index.
     */
    public int getTabCount() {
        return 0;
    }

    public int getCurrentTabIndex() {
        return 0;
    }


    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public String getNotifyKey() {
        return null;
    }

    public void selectTab(int index) {

    }

    @Override
    public void setActive(boolean active) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void loadData() {

    }
}
