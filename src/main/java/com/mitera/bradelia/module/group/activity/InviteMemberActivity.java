/*
 * Lets the user pick contacts from a multiple-choice list and invite them to a group. onCreate
 * copies the visible contacts into the contacts list and their friendName values into a parallel
 * names list that an ArrayAdapter shows, so list position i stands for contacts.get(i). invite()
 * reads the checked positions and joins the matching friendIds with commas. It sends them with the
 * group id from the intent extra and the current uid, and shows a toast and finishes on success.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.InviteUsersToGroupRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The "邀请成员" screen: the user picks contacts and invites them to the group (groupId).
 */
public class InviteMemberActivity extends BaseActivity {
    /**
     * Kept in the same order as the adapter's names, so a checked list position indexes the
     * matching contact directly.
     */
    private final List<ContactBean> contacts = new ArrayList<>();
    private ListView listView;

    /**
     * The group id travels as the "groupId" long extra, which invite() reads back.
     */
    public static void start(Context context, long groupId) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        intent.putExtra("groupId", groupId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_member);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("邀请成员");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        titleView.setActionButton("邀请", v -> invite());
        List<String> names = new ArrayList<>();
        // Filling contacts and names in one pass keeps the two lists aligned position by position.
        for (ContactBean contact : ContactManager.getInstance().getAllVisibleContacts()) {
            contacts.add(contact);
            names.add(contact.friendName);
        }
        listView = findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    /** Sends the picked contacts' ids, comma separated, with the group and the inviter. */
    private void invite() {
        StringBuilder userIds = new StringBuilder();
        // Positions never checked read as false from checked.get(i), so only rows the user ticked
        // add an id.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < contacts.size(); i++) {
            if (checked.get(i)) {
                // A comma goes in only once something is already appended: checked ids 5 and 9
                // give "5,9" with no leading comma. With no row checked the string stays empty and
                // is sent as is.
                userIds.append(userIds.length() > 0 ? "," : "").append(contacts.get(i).friendId);
            }
        }
        InviteUsersToGroupRequest request = new InviteUsersToGroupRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在邀请");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                T.ss("邀请已发送");
                ActivityNavigator.finishActivity((Context) InviteMemberActivity.this);
            }

            @Override
            public void onComplete() {
                // onStart opens the progress dialog and onComplete closes it, so the dialog never
                // outlives the request whatever its result.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.userIds = userIds.toString();
        // A missing extra reads as 0 and is sent as "0".
        request.groupId = String.valueOf(getIntent().getLongExtra("groupId", 0));
        request.inviterId = String.valueOf(UserManager.getUid());
        HttpExecutor.execute(request);
    }
}
