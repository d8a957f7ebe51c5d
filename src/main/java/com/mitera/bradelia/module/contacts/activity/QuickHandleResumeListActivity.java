package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.contacts.adapter.QuickHandleResumeListAdapter;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.contacts.quickhandle.data.ContactListLoader;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossGetQuickHandleResumeListRequest;
import net.bradelia.api.BossGetQuickHandleResumeListResponse;
import net.bradelia.api.bean.ServerQuickHandleResumeBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 极速处理（招聘者）
 * <p>
 * The geeks with unread messages, each as the resume card the server sends for its security id
 * over the latest message; tapping the message opens the chat.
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
        final List<ContactBean> contacts = new ContactListLoader().loadUnreadContacts();
        BossGetQuickHandleResumeListRequest request = new BossGetQuickHandleResumeListRequest(new ApiRequestCallback<BossGetQuickHandleResumeListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossGetQuickHandleResumeListResponse> response) {
                List<ServerQuickHandleResumeBean> resumes = response.data.resumeList == null ? new ArrayList<>() : response.data.resumeList;
                List<QuickHandleBean> rows = new ArrayList<>();
                for (ContactBean contact : contacts) {
                    for (ServerQuickHandleResumeBean resume : resumes) {
                        if (TextUtils.equals(contact.securityId, resume.securityId)) {
                            QuickHandleBean row = new QuickHandleBean();
                            row.contactBean = contact;
                            row.resumeBean = resume;
                            rows.add(row);
                        }
                    }
                }
                adapter.setData(rows);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.securityIds = ContactListLoader.securityIdsOf(contacts);
        HttpExecutor.execute(request);
    }
}
