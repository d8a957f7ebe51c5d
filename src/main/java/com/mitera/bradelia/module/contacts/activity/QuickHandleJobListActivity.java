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
import com.mitera.bradelia.module.contacts.adapter.QuickHandleJobListAdapter;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.contacts.quickhandle.data.ContactListLoader;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.bean.ServerJobCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 极速处理（牛人）
 * <p>
 * The bosses a geek still has to answer, each as a job card over the latest message; tapping the
 * message opens the chat.
 */
public class QuickHandleJobListActivity extends BaseActivity {
    private QuickHandleJobListAdapter adapter;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, QuickHandleJobListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_handle_list);
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("极速处理");
        titleView.setDefaultBackAction();
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new QuickHandleJobListAdapter(this, new ArrayList<>(), (friendId, friendUid, jobId, expectId, friendSource) -> {
            ContactManager.getInstance().markHandled(friendId, friendSource);
            ChatBaseActivity.ChatIntentBuilder.create(this)
                    .setChatUserId(friendId)
                    .setJobId(jobId)
                    .setNote(friendUid)
                    .setGeek(true)
                    .setFriendType(friendSource)
                    .start();
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<QuickHandleBean> rows = new ArrayList<>();
        for (ContactBean contact : new ContactListLoader().loadContacts()) {
            QuickHandleBean row = new QuickHandleBean();
            row.contactBean = contact;
            ServerJobCardBean job = new ServerJobCardBean();
            job.jobId = contact.jobId;
            job.expectId = contact.jobIntentId;
            job.friendSource = contact.friendSource;
            job.securityId = contact.securityId;
            row.jobBean = job;
            rows.add(row);
        }
        adapter.setData(rows);
    }
}
