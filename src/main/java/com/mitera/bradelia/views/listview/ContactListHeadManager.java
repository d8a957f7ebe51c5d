/*
 * Builds and caches the header, footer, greeting entry and banner views that sit around the
 * contact list, and wires up their clicks. The header is created on first request and then reused,
 * and its layout, hint text and search target depend on whether the user is a boss.
 * setupFilterView runs only for boss users: it lays a filter panel over the activity's content and
 * makes the header's filter button fetch filter groups and open the panel, so the context must be
 * an Activity. refresh takes the current counts, toggles the footer prompt and the header search
 * row, and updates the banner and greeting entry.
 */
package com.mitera.bradelia.views.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.main.fragment.contacts.ContactSearchActivity;
import com.mitera.bradelia.module.main.fragment.contacts.search.BossSearchActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetChatFilterListRequest;
import net.bradelia.api.GetChatFilterListResponse;

public class ContactListHeadManager {
    private Context context;
    private View headView;
    private View footView;
    /**
     * Created only by setupFilterView for boss users and stays null otherwise.
     */
    private BossChatFilterView filterView;
    /**
     * 新的入口
     */
    private NewGreetingLayout greetingLayout;

    public ContactListHeadManager(Context context) {
        this.context = context;
    }

    /**
     * Builds the header on the first call and returns the same instance afterwards, so refresh and
     * setupFilterView change the view that callers already received.
     */
    public View getHeadView() {
        if (headView == null) {
            headView = createHeadView();
        }
        return headView;
    }

    public NewGreetingLayout getGreetingLayout() {
        if (greetingLayout == null) {
            greetingLayout = new NewGreetingLayout(context);
        }
        return greetingLayout;
    }

    /**
     * Delegates to the shared banner singleton and keeps no reference here.
     */
    public View getContactBanner() {
        return ContactBannerManager.getInstance().getBannerView(context);
    }

    /**
     * Inflated once without a parent and reused. refresh looks up tv_foot inside it.
     */
    public View getFootView() {
        if (footView == null) {
            footView = LayoutInflater.from(context).inflate(R.layout.view_contact_foot, null);
        }
        return footView;
    }

    private View createHeadView() {
        View headView;
        // Both layouts must contain an MTextView with id tv_hint, because the lookup below is cast
        // and used directly.
        if (UserManager.isBoss()) {
            headView = LayoutInflater.from(context).inflate(R.layout.view_contact_search_boss, null);
        } else {
            headView = LayoutInflater.from(context).inflate(R.layout.view_contact_search, null);
        }
        MTextView hintTV = (MTextView) headView.findViewById(R.id.tv_hint);
        hintTV.setText(UserManager.isBoss() ? "搜索联系人" : "通过姓名或公司名搜索联系人");
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts all contacts and those with at least one unread message for the tracking
                // event. For example, unread counts 0, 2, 0, 1, 0 give p=5 and p2=2.
                List<ContactBean> list = ContactManager.getInstance().getContactList();
                int all = LList.getCount(list);
                int unread = 0;
                for (ContactBean contactBean : list) {
                    if (contactBean == null) {
                        continue;
                    }
                    if (contactBean.noneReadCount > 0) {
                        unread += 1;
                    }
                }
                EventTracker.obtain().action("f2-search-click").param("p", String.valueOf(all)).param("p2", String.valueOf(unread)).send();
                // The role is read again at click time, so boss users open the boss search screen
                // and everyone else opens the general contact search.
                if (UserManager.isBoss()) {
                    ActivityNavigator.startActivity(context, new Intent(context, BossSearchActivity.class), 7);
                } else {
                    ActivityNavigator.startActivity(context, new Intent(context, ContactSearchActivity.class), 3);
                }
            }
        });

        return headView;
    }

    /**
     * boss端：添加聊天筛选面板，并为头部的筛选入口设置点击事件
     */
    public void setupFilterView() {
        if (UserManager.isBoss()) {
            filterView = new BossChatFilterView(context);
            // The panel is added to the activity's content frame with match-parent params so it
            // can cover the screen. The cast requires the context to be an Activity.
            ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            rootView = rootView.findViewById(android.R.id.content);
            rootView.addView(filterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            filterView.setupHeader();
            // Starts invisible, but still laid out, until the header's filter button is tapped.
            filterView.setVisibility(View.INVISIBLE);
            // The panel's own filter_tv closes it without submitting, while confirm submits the
            // selections before hiding.
            filterView.findViewById(R.id.filter_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterView.setVisibility(View.GONE);
                }
            });
            filterView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterView.submitFilters();
                    filterView.setVisibility(View.GONE);
                }
            });
            // Shared by every tap of the filter button: each successful response clears it and
            // refills it before it is handed to the panel.
            final List filterGroups = new ArrayList<>();
            MTextView filterTV = (MTextView) getHeadView().findViewById(R.id.filter_tv);
            // A server switch can hide the filter entry entirely.
            filterTV.setVisibility(SwitchManager.isChatFilterHidden() ? View.GONE : View.VISIBLE);
            filterTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap sends a fresh request and shows the panel right away. The panel's
                    // data is replaced only when the response succeeds.
                    HttpExecutor.execute(new GetChatFilterListRequest(new ApiRequestCallback<GetChatFilterListResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSuccess(HttpResponse2<GetChatFilterListResponse> response) {
                            filterGroups.clear();
                            // With an empty group list the local list is cleared but not pushed to
                            // the panel, so the panel keeps its previous data.
                            if (LList.isEmpty(response.data.filterGroups)) {
                                return;
                            }
                            filterGroups.addAll(response.data.filterGroups);
                            filterView.setData(filterGroups);
                            // Filters are reset after new data is set, so earlier selections are
                            // dropped.
                            filterView.resetFilters();
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            // On failure the error reason is shown as a toast and the panel stays
                            // visible.
                            T.ss(error.getErrorReason());
                        }
                    }));

                    filterView.setVisibility(View.VISIBLE);
                    EventTracker.obtain().action("f2-chat-filter-click").param("p", "0").send();
                }
            });
        }
    }

    /**
     * 显示加载更多foot
     *
     * @param unreadCount
     * @param curContactListCnt
     */
    public void refresh(int unreadCount, int curContactListCnt) {
        // The footer prompt shows when unread plus current contacts exceed 15. For example, 10 + 6
        // = 16 shows it and 10 + 5 = 15 hides it.
        boolean promptLoadFlag = (unreadCount + curContactListCnt) > 15;
        View footTV = getFootView().findViewById(R.id.tv_foot);
        footTV.setVisibility(promptLoadFlag ? View.VISIBLE : View.GONE);

        View searchLL = getHeadView().findViewById(R.id.ll_head_search);
        // The header search row is hidden when there are fewer than 10 contacts. At 10 or more it
        // shows.
        searchLL.setVisibility(curContactListCnt < 10 ? View.GONE : View.VISIBLE);
        // The banner and the greeting entry are updated on every refresh, whatever the counts.
        ContactBannerManager.getInstance().update();
        getGreetingLayout().updateView();
    }
}
