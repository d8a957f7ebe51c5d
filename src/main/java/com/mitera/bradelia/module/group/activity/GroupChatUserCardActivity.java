/*
 * Shows one group member's card. On each resume it asks GroupDataManager for the member's info,
 * using the group and user ids passed through start(), and feeds the result plus a numeric load
 * state into one lazily created adapter. A successful load sets the title to the member's name,
 * then wires the title-bar report action and the bottom button; both compare the shown user with
 * UserManager.getUid(). For another user, a report dialog choice becomes a report request and the
 * button opens a one-on-one chat after saving the returned group locally. For the current user,
 * the button opens the card editor.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.GroupDataCallback;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.group.adapter.GroupChatUserCardAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CreateOneOnOneGroupRequest;
import net.bradelia.api.CreateOneOnOneGroupResponse;
import net.bradelia.api.GetGroupMemberInfoResponse;
import net.bradelia.api.ReportGroupMemberRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class GroupChatUserCardActivity extends BaseActivity {

    /**
     * Extra keys are prefixed with the app package name so they cannot collide with extras from
     * other sources; start() is the place that fills both.
     */
    public static final String USER_ID_EXTRA = ConfigKeys.packageName + ".USER_ID";
    public static final String GROUP_ID_EXTRA = ConfigKeys.packageName + ".GROUP_ID";

    private AppTitleView titleView;
    private RecyclerView memberList;
    private FrameLayout actionsLayout;
    private MButton actionButton;
    private MTextView errorTipView;

    private GroupChatUserCardAdapter adapter;

    private long userId;
    private long groupId;

    /**
     * Null until the first successful load; updateAdapter passes whatever is held here, so early
     * calls hand the adapter a null value.
     */
    private GetGroupMemberInfoResponse memberInfo;

    public static void start(Context context, long userId, long groupId) {
        Intent intent = new Intent(context, GroupChatUserCardActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        intent.putExtra(GROUP_ID_EXTRA, groupId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra leaves the id at 0, and the requests below are still sent with that
        // value.
        userId = intent.getLongExtra(USER_ID_EXTRA, 0);
        groupId = intent.getLongExtra(GROUP_ID_EXTRA, 0);
        setContentView(R.layout.activity_group_chat_user_card);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs here rather than in onCreate so the card is fetched again whenever the
        // screen returns to the foreground, for example after the card editor it can open is
        // closed.
        loadMemberInfo();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.clearActions();
        titleView.setTitleStyle(1);
        titleView.setBackButton("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(GroupChatUserCardActivity.this);
            }
        });

        memberList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        memberList.setLayoutManager(layoutManager);

        actionsLayout = findViewById(R.id.fl_actions);
        actionButton = findViewById(R.id.btn_action);

        errorTipView = findViewById(R.id.tv_error_tip);

        // Fades the title in as the first item scrolls out of view.
        memberList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) memberList.getLayoutManager();
                // If the list has no items, the position is RecyclerView.NO_POSITION,
                // findViewByPosition gives null and the guard below leaves the alpha unchanged.
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View today = linearLayoutManager.findViewByPosition(firstItemPosition);
                if (today == null) return;
                int hitH = today.getHeight();
                // Scroll progress measured in item heights. For example, with position 0, height
                // 200 and top -50 this gives (0 + 50) / 200 = 0.25; with position 1 and top -10 it
                // gives 210 / 200 = 1.05, which the next line clamps to 1.
                float hit = 1f * (firstItemPosition * hitH - today.getTop()) / hitH;
                hit = hit <= 0 ? 0 : (hit >= 1 ? 1 : hit);
                titleView.getTitleTextView().setAlpha(hit);
            }
        });
    }

    private void loadMemberInfo() {
        // State 1 is pushed before the request starts. The 7001 branch below never changes it, so
        // in that case the adapter stays in state 1 while the inline tip shows the reason.
        updateAdapter(1);
        GroupDataManager.getInstance().requestMemberInfo(groupId, userId, new GroupDataCallback<GetGroupMemberInfoResponse>() {
            @Override
            public void onFailed(HttpError error) {
                if (error.getErrorCode() == 7001) {
                    errorTipView.setVisibility(View.VISIBLE);
                    errorTipView.setText(error.getErrorReason());
                } else {
                    T.ss(error.getErrorReason());
                    // Any failure code other than 7001 moves the adapter to state 2 and keeps the
                    // inline tip hidden.
                    updateAdapter(2);
                }
            }

            @Override
            public void onSuccess(GetGroupMemberInfoResponse data) {
                // The field is stored before updateAdapter(0) because updateAdapter reads it to
                // hand the new data to the adapter.
                memberInfo = data;
                updateAdapter(0);
                if (memberInfo != null && memberInfo.member != null) {
                    titleView.setTitle(memberInfo.member.name);
                }
                // Both setups run only after a successful load, so the report action and the
                // bottom button stay absent while loading or after a failure.
                setupReportAction();
                setupActionButton();
            }
        });
    }

    private void updateAdapter(int loadState) {
        // The first call creates and attaches the adapter; every later call reuses it and triggers
        // a full refresh.
        if (adapter == null) {
            adapter = new GroupChatUserCardAdapter(this, memberInfo, loadState);
            memberList.setAdapter(adapter);
        } else {
            adapter.setData(memberInfo, loadState);
            adapter.notifyDataSetChanged();
        }
    }

    private void showReportDialog() {
        ReportDialog reportDialog = new ReportDialog();
        reportDialog.setListener(new ReportDialog.ReportActionListener() {
            @Override
            public void onReportAction(int scene, long type1, long type2, long type3, long content) {
                // Only the dialog's last argument is used, and it is sent as the report scope; the
                // scene and the three type values are ignored.
                reportMember(content);
            }
        });
        reportDialog.show(this, userId, 0L, 0L);
    }

    private void reportMember(long scope) {
        ReportGroupMemberRequest request = new ReportGroupMemberRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                T.ss("举报已提交");
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.groupId = groupId;
        request.scope = scope;
        request.userId = userId;
        HttpExecutor.execute(request);
    }

    private void setupReportAction() {
        // The report action is added only when the card belongs to someone other than the
        // signed-in user.
        if (userId != UserManager.getUid()) {
            titleView.setRightAction("REPORT_ICON", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReportDialog();
                    EventTracker.obtain().action("group-report-member")
                            .param("p", String.valueOf(groupId))
                            .param("p2", "" + userId).send();
                }
            });
        }
    }

    private void setupActionButton() {
        actionsLayout.setVisibility(View.VISIBLE);
        // The same uid comparison decides the click action below, so the label and the behaviour
        // always match.
        actionButton.setText(userId == UserManager.getUid() ? "编辑名片" : "发起会话");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId == UserManager.getUid()) {
                    EventTracker.obtain().action("group-modify-card").param("p2", "1").send();
                    EditGroupChatUserCardActivity.start(GroupChatUserCardActivity.this);
                } else {
                    createOneOnOneGroup();
                }
            }
        });
    }

    private void createOneOnOneGroup() {
        CreateOneOnOneGroupRequest request = new CreateOneOnOneGroupRequest(new ApiRequestCallback<CreateOneOnOneGroupResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在创建群");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<CreateOneOnOneGroupResponse> response) {
                CreateOneOnOneGroupResponse data = response.data;
                // Nothing happens when the response has no group, apart from the progress dialog
                // being dismissed in onComplete.
                if (data != null && data.group != null) {
                    GroupInfoBean group = GroupInfoBean.fromServerGroupInfoBean(data.group);
                    // The local copy is stamped with the current time as its last chat time before
                    // it is saved, and only then is the chat opened with the server's group id.
                    group.lastChatTime = System.currentTimeMillis();
                    GroupDataManager.getInstance().saveGroupInfo(group);
                    GroupChatActivity.start(GroupChatUserCardActivity.this, data.group.groupId);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.userId = userId;
        // The current group is sent as the origin of the one-on-one chat, next to the target user.
        request.fromGroupId = groupId;
        HttpExecutor.execute(request);
    }
}
