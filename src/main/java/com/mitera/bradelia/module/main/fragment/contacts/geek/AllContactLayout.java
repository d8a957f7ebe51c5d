/*
 * Self-contained contact list used as one tab of the job seeker's contact manager. It inflates its
 * own list and empty view and builds its tab title view on request. The overridable accept filter
 * decides which of ContactManager's visible contacts appear, both in the pinned and unpinned
 * groups and for the unread dot. Subclasses change the filter, tab name, empty text and list type.
 * Pull to refresh fetches from the server through ContactListManager and then redraws; show
 * redraws from local data, and pause returns the list to its first row.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.geek.view.GeekTabContactManagerLayout;
import com.mitera.bradelia.module.main.fragment.contacts.helper.ContactAdapterConfig;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.listview.EmptyLayout;
import com.mitera.bradelia.views.listview.F2SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The job seeker's contacts tab "全部": every contact of the list, pinned ones first. Pulling the
 * list reloads the contacts from the server.
 */
public class AllContactLayout extends LinearLayout implements GeekTabContactManagerLayout.TabContent {
    private F2SwipeRefreshListView listView;
    private EmptyLayout emptyLayout;
    private ContactListAdapter adapter;
    private MTextView tabNameView;
    private View nonReadView;

    public AllContactLayout(Context context) {
        super(context);
        init(context);
    }

    public AllContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated without a parent and then added with match-parent size, so the
        // size attributes on its root are not applied.
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_geek_hello_contact, null);
        listView = root.findViewById(R.id.contact_tab_list);
        emptyLayout = root.findViewById(R.id.mEmptyView);
        // getEmptyText is an overridable hook called from the constructor. An override must not
        // rely on subclass fields, which are not yet set at this point.
        emptyLayout.setText(getEmptyText());
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnPullRefreshListener(new SwipeRefreshListView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                // When the load completes, the spinner is stopped and the tab is redrawn from the
                // updated store.
                ContactListManager.getInstance().loadContacts(() -> {
                    listView.setRefreshing(false);
                    refreshList();
                });
            }
        });
        // The first draw happens in the constructor, so refreshList and any accept override run
        // before a subclass constructor body.
        refreshList();
    }

    /** The tab's title. */
    protected String getTabName() {
        return "全部";
    }

    /** The text shown when the list is empty. */
    protected String getEmptyText() {
        return "暂无联系人";
    }

    /** The list's kind for the row events. */
    protected String getListType() {
        return "1";
    }

    /** Whether the contact belongs to this tab. */
    protected boolean accept(ContactBean contact) {
        return contact != null;
    }

    private List<ContactBean> select(boolean top) {
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean contact : ContactManager.getInstance().getAllVisibleContacts()) {
            // accept is checked first, so the default filter drops null contacts before isTop is
            // read. An override has to reject null for the same reason.
            if (accept(contact) && contact.isTop == top) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * Shows the contacts of the tab again (or the empty view when there is none).
     */
    protected void refreshList() {
        List<ContactBean> top = select(true);
        List<ContactBean> normal = select(false);
        // The cast requires an Activity context. The list type is taken only at this first call,
        // when the adapter is made.
        if (adapter == null) {
            ContactAdapterConfig config = new ContactAdapterConfig(getContext());
            config.setType(getListType());
            adapter = new ContactListAdapter((Activity) getContext(), top, normal, config);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(top, normal);
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded again on each redraw.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroupAt(i);
        }
        // Empty means no accepted contact in either group. In that case the list is hidden as well
        // as the empty view shown.
        boolean empty = LList.getCount(top) + LList.getCount(normal) == 0;
        emptyLayout.setVisibility(empty ? VISIBLE : GONE);
        listView.setVisibility(empty ? GONE : VISIBLE);
        // The unread dot is updated after every redraw.
        refresh();
    }

    private boolean hasUnread() {
        for (ContactBean contact : ContactManager.getInstance().getAllVisibleContacts()) {
            // The loop stops at the first accepted contact with an unread count above zero.
            if (accept(contact) && contact.noneReadCount > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getTabView() {
        // Each call inflates a new tab view and points the fields at it, so only the latest view
        // gets the selected styling and unread dot.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_geek_tab_item, null);
        tabNameView = tabView.findViewById(R.id.mTabName);
        nonReadView = tabView.findViewById(R.id.mNonRead);
        tabNameView.setText(getTabName());
        return tabView;
    }

    @Override
    public void setTabSelected(boolean selected) {
        // Until getTabView has run there is no title view, and selection changes are ignored.
        if (tabNameView != null) {
            tabNameView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.text_c6 : R.color.text_c2));
            tabNameView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @Override
    public void refresh() {
        if (nonReadView != null) {
            nonReadView.setVisibility(hasUnread() ? VISIBLE : GONE);
        }
    }

    @Override
    public void pause() {
        listView.scrollToPosition(0);
    }

    @Override
    public void show() {
        refreshList();
    }
}
