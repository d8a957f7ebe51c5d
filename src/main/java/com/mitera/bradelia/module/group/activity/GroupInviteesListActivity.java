/*
 * Lists a group's invitees in an alphabetically sectioned list with a letter index bar on the
 * side. onCreate reads the group id, sets up the title and index bar, and requests the invitees
 * once. A successful response is converted into GroupMemberBean objects, and that same list drives
 * the empty state, the section headers, the adapter, the index-bar jumps and the count in the
 * title.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.module.group.adapter.GroupMemberListAdapter;
import com.mitera.bradelia.module.group.manager.GroupMemberNavigator;
import com.mitera.bradelia.module.group.fragment.BaseMemberFragment;
import com.mitera.bradelia.module.login.views.CountrySectionItemDecorator;
import com.mitera.bradelia.module.login.views.QuickIndexView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.Arrays;
import java.util.List;

import net.bradelia.api.GetInviteesListRequest;
import net.bradelia.api.GetInviteesListResponse;
import net.bradelia.base.ApiRequestCallback;

public class GroupInviteesListActivity extends BaseActivity {

    private AppTitleView titleView;
    private RecyclerView listView;
    private ImageView emptyView;
    private QuickIndexView indexView;
    private MTextView overlayText;

    public static void start(Context context, long groupId) {
        Intent intent = new Intent(context, GroupInviteesListActivity.class);
        intent.putExtra(GroupMemberNavigator.EXTRA_GROUP_ID, groupId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing, and the request is still sent with that id.
        long groupId = getIntent().getLongExtra(GroupMemberNavigator.EXTRA_GROUP_ID, 0);
        setContentView(R.layout.activity_group_invitees_list);
        initViews();
        loadInvitees(groupId);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        // The title starts without a count; updateTitle replaces it once the invitees arrive.
        titleView.setTitle(getString(R.string.wiat_join_member));

        emptyView = findViewById(R.id.iv_empty);

        listView = findViewById(R.id.rv_list);
        overlayText = findViewById(R.id.overlayView);
        indexView = findViewById(R.id.quickIndexView);

        // The index bar uses the same letter set as BaseMemberFragment, so its letters match the
        // prefixes used by the member screens.
        indexView.setIndexer(Arrays.asList(BaseMemberFragment.INDEX_LETTERS));
        indexView.setIndexTextColor(ContextCompat.getColor(this, R.color.text_c6));
        indexView.setIndexTextSize(Scale.dip2px(this, 10));
    }

    private void loadInvitees(long groupId) {
        GetInviteesListRequest request = new GetInviteesListRequest(new ApiRequestCallback<GetInviteesListResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在获取列表");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<GetInviteesListResponse> response) {
                GetInviteesListResponse data = response.data;
                if (data != null) {
                    // The group id is passed into the conversion, so every bean carries the group
                    // it was loaded for. A response with null data changes neither the list nor
                    // the title.
                    List<GroupMemberBean> members = GroupMemberBean.fromServerBeanList(data.invitees, groupId);
                    showMembers(members);
                    updateTitle(LList.getCount(members));
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.groupId = groupId;
        // The request sets includeJoined to 0.
        request.includeJoined = 0;
        HttpExecutor.execute(request);
    }

    private void updateTitle(int count) {
        // An empty or missing list falls back to the plain title instead of showing a count of
        // zero.
        if (count <= 0) {
            titleView.setTitle(getString(R.string.wiat_join_member));
        } else {
            titleView.setTitle(getString(R.string.wiat_join_member_with_count, count));
        }
    }

    private void showMembers(final List<GroupMemberBean> members) {
        // With no invitees, only the empty image is shown and the index bar is hidden; the list
        // gets no layout manager or adapter.
        if (LList.isEmpty(members)) {
            emptyView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
        } else {
            indexView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            listView.setLayoutManager(layoutManager);
            CountrySectionItemDecorator decorator = new CountrySectionItemDecorator(this);
            decorator.setListener(new CountrySectionItemDecorator.SectionNameListener() {
                @Override
                public String getGroupName(int position) {
                    GroupMemberBean country = LList.getElement(members, position);
                    // The header text is the member's prefix in upper case. An empty string is
                    // returned for a position without a member, including an out-of-range one.
                    return country != null ? LText.toUpperCase(country.prefix) : "";
                }
            });
            decorator.setBackgroundColor(ContextCompat.getColor(this, R.color.app_common_bg));
            decorator.setTextColor(ContextCompat.getColor(this, R.color.text_c6));
            decorator.setSectionHeight(Scale.dip2px(this, 22.0f));

            listView.addItemDecoration(decorator);

            GroupMemberListAdapter adapter = new GroupMemberListAdapter(this, members);
            listView.setAdapter(adapter);

            indexView.setOnIndexChangeListener(new QuickIndexView.IndexChangeListener() {
                @Override
                public void onIndexReleased() {
                    overlayText.setVisibility(View.GONE);
                }

                @Override
                public void onIndexChanged(int position, String index) {
                    // The overlay shows the touched letter even when no member matches it; it is
                    // hidden again only by onIndexReleased.
                    overlayText.setVisibility(View.VISIBLE);
                    overlayText.setText(index);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
                    if (layoutManager == null) return;

                    int scrollPos = findPosition(index);
                    if (scrollPos < 0) return;

                    // An offset of 0 puts the first member of the letter at the top of the list.
                    layoutManager.scrollToPositionWithOffset(scrollPos, 0);
                }

                // Performs a linear scan that returns the first member whose prefix equals the
                // letter in lower case. For example, index "B" is compared as "b", so if members 0
                // to 2 have prefix "a" and member 3 has "b", it returns 3. It returns -1 for an
                // empty letter or when there is no match; null entries are skipped.
                private int findPosition(String index) {
                    if (TextUtils.isEmpty(index)) return -1;
                    int count = members.size();
                    for (int i = 0; i < count; i++) {
                        GroupMemberBean country = members.get(i);
                        if (country == null) continue;
                        if (TextUtils.equals(index.toLowerCase(), country.prefix)) {
                            return i;
                        }
                    }
                    return -1;
                }
            });
        }
    }
}
