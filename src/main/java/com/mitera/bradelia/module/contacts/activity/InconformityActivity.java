/*
 * Lists the contacts flagged isFiltered from the shared ContactManager list and opens the chat for
 * the one tapped. onCreate wires the list, its empty view and the adapter once. onResume filters
 * the current contacts on every return to the screen and writes their count into the title, so the
 * list follows changes made while the user was away, for example in a chat.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactInconformityAdapter;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 不符合要求的消息
 * <p>
 * The contacts whose messages were filtered out for not meeting the filter's requirements; tapping one opens the chat.
 */
public class InconformityActivity extends BaseActivity {
    private ContactInconformityAdapter adapter;
    private AppTitleView titleView;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, InconformityActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inconformity);
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new ContactInconformityAdapter();
        listView.setAdapter(adapter);
        // Only ContactBean items open a chat; any other item, or null, is ignored by the
        // instanceof check.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof ContactBean) {
                ContactBean contact = (ContactBean) item;
                // The chat is opened with the contact's friend id, job id, security id as note and
                // friend source.
                ChatBaseActivity.ChatIntentBuilder.create(this)
                        .setChatUserId(contact.friendId)
                        .setJobId(contact.jobId)
                        .setNote(contact.securityId)
                        .setFriendType(contact.friendSource)
                        .start();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<ContactBean> shown = new ArrayList<>();
        List<ContactBean> all = ContactManager.getInstance().getContactList();
        // A null contact list is read as empty, so the empty view shows and the count is 0.
        if (all != null) {
            for (ContactBean contact : all) {
                // Null entries are skipped, and only contacts with isFiltered set are kept.
                if (contact != null && contact.isFiltered) {
                    shown.add(contact);
                }
            }
        }
        adapter.setData(shown);
        // With five filtered contacts the title reads 不符合要求（5）.
        titleView.setTitle("不符合要求（" + shown.size() + "）");
    }
}
