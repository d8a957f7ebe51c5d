/*
 * Job seeker contact screen that hosts a GeekTabContactManagerLayout and places its tab views into
 * a tab row. Both the contact refresh broadcasts and the end of a server load call the same pair:
 * the layout's refresh and the quick handle status refresh. Creating the view registers the
 * receiver and starts the first load, and releaseResources unregisters the receiver.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.fragment.contacts.base.MBaseFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.view.GeekTabContactManagerLayout;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.views.listview.F2QuickHandlerStatusView;

/**
 * The job seeker's contacts in the chats page: the search bar, the quick handle status, then the
 * three lists (all, greetings, contacting) switched by their tabs.
 */
public class GeekContactManagerFragment extends MBaseFragment {
    private GeekTabContactManagerLayout contactManagerLayout;
    private F2QuickHandlerStatusView quickHandlerStatusView;

    /**
     * A broadcast makes no server request; the layout redraws from stored contacts.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the layout is checked, since the status view is found in the same onViewCreated
            // step, before the receiver is registered.
            if (contactManagerLayout != null) {
                contactManagerLayout.refresh();
                quickHandlerStatusView.refresh();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_geek_contact_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactManagerLayout = view.findViewById(R.id.contact_manager_layout);
        quickHandlerStatusView = view.findViewById(R.id.quick_handler_status);
        LinearLayout tabContainer = view.findViewById(R.id.ll_contact_tabs);
        // Each tab gets zero width and weight 1, so n tabs split the row equally, for example a
        // third each for three.
        for (View tab : contactManagerLayout.getTabList()) {
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConfigKeys.receiverContactRefreshAction);
        filter.addAction(ConfigKeys.receiverContactRefreshAction2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(refreshReceiver, filter);
        }
        // The first load starts as soon as the view exists, and its result redraws the tabs
        // through the layout.
        initData();
    }

    /**
     * Scrolls the shown list to its first unread contact.
     */
    @Override
    public void initView() {
        if (contactManagerLayout != null) {
            // The request is handed to whichever tab the layout is currently showing.
            contactManagerLayout.pauseCurrentTab();
        }
    }

    /**
     * Reloads the contacts from the server; the lists follow.
     */
    @Override
    public void initData() {
        ContactListManager.getInstance().loadContacts(() -> {
            // The load can finish after the view is destroyed; this check skips the redraw then.
            if (contactManagerLayout != null) {
                contactManagerLayout.refresh();
                quickHandlerStatusView.refresh();
            }
        });
    }

    @Override
    public void releaseResources() {
        unregisterReceiverSafely(activity, refreshReceiver);
    }
}
