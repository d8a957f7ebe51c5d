/*
 * Employer contact list inside the chats page, built on an expandable list with header and footer
 * rows. Its contents always come from ContactManager's visible contacts, split by refreshList into
 * pinned and unpinned groups. initData asks ContactListManager to fetch contacts and calls
 * refreshList when that finishes. A broadcast receiver calls refreshList directly for the two
 * contact refresh actions. Pull to refresh reruns initData, and releaseResources unregisters the
 * receiver that onViewCreated registered.
 */
package com.mitera.bradelia.module.main.fragment.contacts.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.base.MBaseFragment;
import com.mitera.bradelia.module.main.fragment.contacts.helper.ContactAdapterConfig;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.views.listview.ContactListHeadManager;
import com.mitera.bradelia.views.listview.EmptyLayout;
import com.mitera.bradelia.views.listview.F2QuickHandlerStatusView;
import com.mitera.bradelia.views.listview.F2SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The employer's contact list in the chats page: the search head and the quick handle status, then
 * the pinned contacts and the others, newest chat first. Pulling the list reloads the contacts from
 * the server; the list follows the contact refresh broadcasts.
 */
public class BossContactFragment extends MBaseFragment {
    private F2SwipeRefreshListView listView;
    private EmptyLayout emptyLayout;
    private ContactListAdapter adapter;
    private ContactListHeadManager headManager;
    private F2QuickHandlerStatusView quickHandlerStatusView;

    /**
     * A broadcast only redraws from the local contact store; it does not start a server load.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boss_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.contact_list);
        emptyLayout = view.findViewById(R.id.empty_view);
        emptyLayout.setText("暂无联系人");
        headManager = new ContactListHeadManager(activity);
        // Headers appear in the order they are added: search head, greeting layout, then quick
        // handle status. The foot view comes after the contacts.
        listView.addHeaderView(headManager.getHeadView());
        listView.addHeaderView(headManager.getGreetingLayout());
        quickHandlerStatusView = new F2QuickHandlerStatusView(activity);
        listView.addHeaderView(quickHandlerStatusView);
        listView.addFooterView(headManager.getFootView());
        headManager.setupFilterView();
        listView.setOnPullRefreshListener(new SwipeRefreshListView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                initData();
            }
        });
        // Both refresh actions go to the same receiver. On Android 13 and later it is registered
        // as not exported, so only broadcasts from this app reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConfigKeys.receiverContactRefreshAction);
        filter.addAction(ConfigKeys.receiverContactRefreshAction2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(refreshReceiver, filter);
        }
        // The stored contacts are drawn at once, before the server load started by initData
        // finishes.
        refreshList();
        initData();
    }

    /**
     * Each call is one pass over all visible contacts, so refreshList walks the store twice. Null
     * entries are dropped, and every other contact lands in exactly one of the two lists.
     */
    private List<ContactBean> select(boolean top) {
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean contact : ContactManager.getInstance().getAllVisibleContacts()) {
            if (contact != null && contact.isTop == top) {
                result.add(contact);
            }
        }
        return result;
    }

    private void refreshList() {
        // A broadcast or a load callback can arrive when no view exists, and then nothing is
        // drawn.
        if (listView == null) {
            return;
        }
        List<ContactBean> top = select(true);
        List<ContactBean> normal = select(false);
        // The adapter is made once and afterwards only fed new lists, so its config stays the same
        // across refreshes.
        if (adapter == null) {
            adapter = new ContactListAdapter(activity, top, normal, new ContactAdapterConfig(activity));
            listView.setAdapter(adapter);
        } else {
            adapter.setData(top, normal);
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded again after each refresh.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroupAt(i);
        }
        // For example, 2 pinned and 5 other contacts give 7. That hides the empty view, and 7 is
        // passed to the head together with the unread count.
        int count = LList.getCount(top) + LList.getCount(normal);
        emptyLayout.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        headManager.refresh(ContactManager.getInstance().getUnreadCount(), count);
        quickHandlerStatusView.refresh();
    }

    /**
     * Back to the first contact.
     */
    @Override
    public void initView() {
        if (listView != null) {
            listView.scrollToPosition(0);
        }
    }

    /**
     * Reloads the contacts from the server, then shows them.
     */
    @Override
    public void initData() {
        ContactListManager.getInstance().loadContacts(() -> {
            // The load can finish after the view is gone. This check guards the refreshing call,
            // and refreshList makes its own check.
            if (listView != null) {
                listView.setRefreshing(false);
            }
            refreshList();
        });
    }

    @Override
    public void releaseResources() {
        unregisterReceiverSafely(activity, refreshReceiver);
    }
}
