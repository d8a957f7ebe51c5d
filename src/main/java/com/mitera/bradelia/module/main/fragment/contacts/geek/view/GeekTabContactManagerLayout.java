/*
 * Switches between three contact lists (all, greetings, in-conversation) inside one container,
 * with only the current list attached at a time. Each list that implements TabContent supplies its
 * own tab view. Tab clicks swap the container's child, update every tab's selected state and
 * notify the shown list. init must build the container and the list views before binding tabs or
 * showing content, because those steps read both. refresh and pauseCurrentTab let the host forward
 * its lifecycle: refresh updates every list, while show and pause reach only the current one.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.main.fragment.contacts.state.ContactFilterState;
import com.mitera.bradelia.module.main.fragment.contacts.state.ContactStateManager;
import com.mitera.bradelia.module.main.fragment.contacts.geek.AllContactLayout;
import com.mitera.bradelia.module.main.fragment.contacts.geek.ContactingLayout;
import com.mitera.bradelia.module.main.fragment.contacts.geek.HelloContactLayout;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含三个联系人列表的切换展示：全部联系人、招呼、沟通中
 */
public class GeekTabContactManagerLayout extends LinearLayout {
    /**
     * After showCurrentContent or a tab click, this holds exactly one child: the current list.
     */
    private LinearLayout container;
    /**
     * Index into contactViews; starting at 0 shows the all-contacts list first.
     */
    private int currentIndex = 0;
    /**
     * Insertion order fixes the indexes: 0 is all contacts, 1 is greetings, 2 is in conversation.
     */
    private final List<View> contactViews = new ArrayList<>();
    /**
     * Only lists implementing TabContent add an entry here, so its indexes match contactViews only
     * when all three implement it.
     */
    private final List<View> tabViews = new ArrayList<>();

    public GeekTabContactManagerLayout(Context context) {
        super(context);
        init(context);
    }

    public GeekTabContactManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GeekTabContactManagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order is required: the container must exist before showCurrentContent, and contactViews
     * must be filled before bindTabClicks loops over them.
     */
    private void init(Context context) {
        initContainer(context);
        createContentViews(context);
        bindTabClicks();
        showCurrentContent();
        updateTabSelection(currentIndex);
        refreshTabs();
    }

    /**
     * Every list is refreshed, but show() is called only on the current one.
     */
    public void refresh() {
        refreshTabs();
        notifyCurrentTabShown();
    }

    private void createContentViews(Context context) {
        contactViews.add(new AllContactLayout(context));
        contactViews.add(new HelloContactLayout(context));
        contactViews.add(new ContactingLayout(context));
    }

    private void initContainer(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_geek_contact_tab_layout, null);
        container = rootView.findViewById(R.id.mContainer);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView(rootView, layoutParams);
    }

    private void showCurrentContent() {
        container.removeAllViews();
        View contentView = LList.getElement(contactViews, currentIndex);
        container.addView(contentView);
    }

    private void bindTabClicks() {
        // Lists that do not implement TabContent get no tab and cannot be switched to by clicking.
        for (int i = 0; i < contactViews.size(); i++) {
            View contentView = LList.getElement(contactViews, i);
            if (contentView instanceof TabContent) {
                View tabView = ((TabContent) contentView).getTabView();
                tabViews.add(tabView);

                // The loop variable is copied to a final local so each listener keeps its own
                // index.
                final int index = i;
                tabView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats showCurrentContent inline, then marks the selected tab and calls
                        // show() on the new list.
                        currentIndex = index;
                        container.removeAllViews();
                        container.addView(contentView);
                        updateTabSelection(index);
                        notifyCurrentTabShown();

                        // "p" maps indexes 0, 1, 2 to 1, 2, 3 and anything else to 0; clicking the
                        // greetings tab (index 1) sends p=2. p2 and p3 are sent as ints, p4 and p5
                        // as the strings "1" or "0".
                        EventTracker.obtain().action("f2-chat-switch")
                                .param("p", index == 0 ? 1 : index == 1 ? 2 : index == 2 ? 3 : 0)
                                .param("p2", ContactFilterState.isFilterEnabled() ? 1 : 0)
                                .param("p3", ContactStateManager.isActive() ? 1 : 0)
                                .param("p4", ContactFilterState.isFilterVisible() ? "1" : "0")
                                .param("p5", ContactStateManager.isEnabled() ? "1" : "0")
                                .send();
                    }
                });
            }
        }
    }

    private void notifyCurrentTabShown() {
        View contentView = LList.getElement(contactViews, currentIndex);
        if (contentView instanceof TabContent) {
            ((TabContent) contentView).show();
        }
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter this layout's list.
     */
    public List<View> getTabList() {
        return tabViews;
    }

    /**
     * Passes true to exactly the list at selectedIndex and false to the others; an index outside 0
     * to 2 deselects all of them.
     */
    private void updateTabSelection(int selectedIndex) {
        for (int i = 0; i < contactViews.size(); i++) {
            View view = LList.getElement(contactViews, i);
            if (view instanceof TabContent) {
                TabContent tabContent = (TabContent) view;
                tabContent.setTabSelected(i == selectedIndex);
            }
        }
    }

    /**
     * Refreshes every list, not just the visible one, so hidden tabs stay up to date.
     */
    private void refreshTabs() {
        for (int i = 0; i < contactViews.size(); i++) {
            View contentView = LList.getElement(contactViews, i);
            if (contentView instanceof TabContent) {
                ((TabContent) contentView).refresh();
            }
        }
    }

    /**
     * Only the currently shown list is paused; the hidden ones receive no call.
     */
    public void pauseCurrentTab() {
        View contentView = LList.getElement(contactViews, currentIndex);
        if (contentView instanceof TabContent) {
            ((TabContent) contentView).pause();
        }
    }

    /**
     * Implemented by each list so this layout can drive it: selection state, refresh, pause, show,
     * and the tab view to click.
     */
    public interface TabContent {

        void setTabSelected(boolean selected);

        void refresh();

        void pause();

        void show();

        View getTabView();
    }
}
