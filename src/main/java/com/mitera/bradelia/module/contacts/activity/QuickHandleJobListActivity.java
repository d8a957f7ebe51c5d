/*
 * Pairs the locally unread contacts with the job cards the server returns for them. Each onResume
 * loads the unread contacts through ContactListLoader, sends their security ids in one request,
 * and on success joins contacts to jobs by equal security id into QuickHandleBean rows for the
 * adapter. A tap on a row marks that contact handled in ContactManager, then opens its chat from
 * the geek side.
 */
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
import com.mitera.bradelia.module.contacts.adapter.QuickHandleJobListAdapter;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.contacts.quickhandle.data.ContactListLoader;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GeekGetQuickHandleJobListRequest;
import net.bradelia.api.GeekGetQuickHandleJobListResponse;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 极速处理（牛人）
 * <p>
 * The bosses with unread messages, each as the job card the server sends for its security id over
 * the latest message; tapping the message opens the chat.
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
        // The adapter starts with an empty list, and rows arrive from onResume. The click callback
        // passes the friend id, friend uid, job id, expect id and friend source.
        adapter = new QuickHandleJobListAdapter(this, new ArrayList<>(), (friendId, friendUid, jobId, expectId, friendSource) -> {
            // The contact is marked handled before the chat starts.
            ContactManager.getInstance().markHandled(friendId, friendSource);
            // The friend uid goes to the chat as its note, and setGeek(true) opens it from the
            // geek side.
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
        // The list is loaded again on every resume and is final because the response callback
        // reads it later.
        final List<ContactBean> contacts = new ContactListLoader().loadUnreadContacts();
        GeekGetQuickHandleJobListRequest request = new GeekGetQuickHandleJobListRequest(new ApiRequestCallback<GeekGetQuickHandleJobListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekGetQuickHandleJobListResponse> response) {
                // A null job list is read as empty, which produces no rows.
                List<ServerJobCardBean> jobs = response.data.jobList == null ? new ArrayList<>() : response.data.jobList;
                List<QuickHandleBean> rows = new ArrayList<>();
                // The join walks the contacts in order and, for each one, every job.
                // TextUtils.equals treats two nulls as equal, and a contact with two matching jobs
                // gets two rows. For example, contacts A(s1) and B(s2) with jobs s2 and s1 give
                // rows A-s1, then B-s2.
                for (ContactBean contact : contacts) {
                    for (ServerJobCardBean job : jobs) {
                        if (TextUtils.equals(contact.securityId, job.securityId)) {
                            QuickHandleBean row = new QuickHandleBean();
                            row.contactBean = contact;
                            row.jobBean = job;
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
                // On failure a toast shows the reason, and the list keeps the rows from the
                // previous resume.
                T.ss(error.getErrorReason());
            }
        });
        // The ids come from the same contacts list that the callback joins against, and they are
        // set before execute sends the request.
        request.securityIds = ContactListLoader.securityIdsOf(contacts);
        HttpExecutor.execute(request);
    }
}
