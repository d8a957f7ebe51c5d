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
import com.mitera.bradelia.module.contacts.adapter.QuickHandleResumeListAdapter;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.contacts.quickhandle.data.ContactListLoader;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.bean.ServerQuickHandleResumeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 极速处理（招聘者）
 * <p>
 * The geeks a boss still has to answer, each as a resume card over the latest message; tapping
 * the message opens the chat.
 */
public class QuickHandleResumeListActivity extends BaseActivity {
    private QuickHandleResumeListAdapter adapter;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, QuickHandleResumeListActivity.class));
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
        adapter = new QuickHandleResumeListAdapter(this, new ArrayList<>(), (contact, source) -> {
            ContactManager.getInstance().markHandled(contact.friendId, contact.friendSource);
            ChatBaseActivity.ChatIntentBuilder.create(this)
                    .setChatUserId(contact.friendId)
                    .setJobId(contact.jobId)
                    .setNote(contact.securityId)
                    .setFriendType(contact.friendSource)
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
            ServerQuickHandleResumeBean resume = new ServerQuickHandleResumeBean();
            resume.geekName = contact.friendName;
            resume.geekAvatar = contact.friendDefaultAvatar;
            resume.expectPositionName = contact.expectPositionName;
            resume.salary = contact.salaryDesc;
            row.resumeBean = resume;
            rows.add(row);
        }
        adapter.setData(rows);
    }
}
