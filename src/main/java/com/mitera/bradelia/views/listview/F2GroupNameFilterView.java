/*
 * Builds the header of a chat list, which shows either a plain group name or a row of filter tabs
 * (position, filter, and a saved label), depending on the user's role. Every constructor runs
 * init, which inflates the layout, sets up the tabs and then chooses which of the two areas is
 * visible. Tab clicks open the matching filter activity and send a tracking event. refreshLabelTab
 * runs inside initTabs before updateGroupNameVisibility, so during construction it sees the
 * container visibility the layout declares. Callers can run it again later.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.activity.ChatFilterChooseActivity;
import com.mitera.bradelia.module.contacts.activity.ChatFilterNewActivity;
import com.mitera.bradelia.module.contacts.activity.ChatPositionFilterActivity;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.FilterOptionListBean;

public class F2GroupNameFilterView extends LinearLayout {
    private FilterBarRightTabView labelTab;
    private MTextView mGroupName;
    private LinearLayout mFilterContainer;
    private FilterBarRightTabView positionTab;
    private FilterBarRightTabView screenTab;

    public F2GroupNameFilterView(Context context) {
        super(context);
        init(context);
    }

    public F2GroupNameFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public F2GroupNameFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Decides only from the SwitchManager flag, not from UserManager. updateGroupNameVisibility
     * checks isGeek before calling this.
     */
    private boolean isBossRole() {
        return SwitchManager.isSwitch46Enabled();
    }

    private void init(Context context) {
        initView(context);
        initTabs();
        updateGroupNameVisibility();
    }

    private void initView(Context context) {
        // Inflating with a null root discards the layout root's own layout params, so addView
        // gives the inflated view this LinearLayout's default params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_f2_quick_handler_boss_filter, null);
        this.positionTab = (FilterBarRightTabView) itemView.findViewById(R.id.position_tv);
        this.screenTab = (FilterBarRightTabView) itemView.findViewById(R.id.screen_tv);
        this.labelTab = (FilterBarRightTabView) itemView.findViewById(R.id.label_tv);
        this.mGroupName = (MTextView) itemView.findViewById(R.id.mGroupName);
        this.mFilterContainer = (LinearLayout) itemView.findViewById(R.id.mFilterContainer);
        addView(itemView);
    }

    private void initTabs() {
        // Geek users skip all tab setup, so the tabs keep whatever text, visibility and listeners
        // the layout gives them.
        if (UserManager.isGeek()) {
            return;
        }
        int jobsWithContactsCount = ContactManager.getInstance().countJobsWithContacts();
        // The position tab appears only when contacts span more than one job. A count of 1 gives 8
        // (GONE), and a count of 2 gives 0 (VISIBLE).
        this.positionTab.setVisibility(jobsWithContactsCount > 1 ? 0 : 8);
        this.positionTab.setVIPMarkVisible(8);
        this.positionTab.setNewMarkVisible(8);
        this.positionTab.setFreeVIPVisible(8);
        this.positionTab.setVIPIconMarkVisible(8);
        this.positionTab.setTab("职位", 0, false, false);
        this.positionTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatPositionFilterActivity.start(F2GroupNameFilterView.this.getContext(), null);
                // The p2 parameter identifies the tapped tab: 1 for position, 2 for filter, 3 for
                // the saved label.
                EventTracker.obtain().action("f2-chat-filter-click").param("p", "0").param("p2", "1").send();
            }
        });
        this.screenTab.setVIPMarkVisible(8);
        this.screenTab.setNewMarkVisible(8);
        this.screenTab.setFreeVIPVisible(8);
        this.screenTab.setVIPIconMarkVisible(8);
        this.screenTab.setTab("筛选", 0, false, false);
        this.screenTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("f2-chat-filter-click").param("p", "0").param("p2", "2").send();
                ChatFilterChooseActivity.start(F2GroupNameFilterView.this.getContext());
            }
        });
        refreshLabelTab();
    }

    /**
     * Public so callers can rebind the label after the stored first filter changes. Each call
     * reads FIRST_SELECT_FILTER again and installs a new listener that captures that value.
     */
    public void refreshLabelTab() {
        if (UserManager.isGeek()) {
            return;
        }
        // The label is refreshed only while the filter container is VISIBLE (0). Otherwise the tab
        // keeps its previous text and listener.
        if (this.mFilterContainer.getVisibility() == 0) {
            final String firstFilter = SP.get().getString("FIRST_SELECT_FILTER");
            // A null or empty stored filter hides the label tab with GONE (8) rather than showing
            // a blank tab.
            this.labelTab.setVisibility(TextUtils.isEmpty(firstFilter) ? 8 : 0);
            this.labelTab.setVIPMarkVisible(8);
            this.labelTab.setNewMarkVisible(8);
            this.labelTab.setFreeVIPVisible(8);
            this.labelTab.setVIPIconMarkVisible(8);
            this.labelTab.setCornerMarkViewVisible(8);
            this.labelTab.setTab(firstFilter, 0, false, false);
            this.labelTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab can still receive a click while the captured filter is empty, so
                    // this guard prevents launching a filter screen with empty option content.
                    if (!TextUtils.isEmpty(firstFilter)) {
                        FilterOptionListBean option = new FilterOptionListBean();
                        option.optionContent = firstFilter;
                        option.optionParamName = "systemFilter";
                        List<FilterOptionListBean> optionList = new ArrayList<>();
                        optionList.add(option);
                        ChatFilterNewActivity.start(F2GroupNameFilterView.this.getContext(), optionList);
                    }
                    // The event is sent even when no activity was started, with the empty filter
                    // value in p3.
                    EventTracker.obtain().action("f2-chat-filter-click").param("p", "0").param("p2", "3").param("p3", firstFilter).send();
                }
            });
        }
    }

    /**
     * Geek users see the group name. Other users see the filter row only when the switch is on,
     * and otherwise fall back to the group name.
     */
    private void updateGroupNameVisibility() {
        if (UserManager.isGeek()) {
            this.mGroupName.setVisibility(0);
            this.mFilterContainer.setVisibility(8);
        } else if (isBossRole()) {
            this.mFilterContainer.setVisibility(0);
            this.mGroupName.setVisibility(8);
        } else {
            this.mFilterContainer.setVisibility(8);
            this.mGroupName.setVisibility(0);
        }
    }
}
