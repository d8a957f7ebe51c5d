/*
 * Shows the "校友BOSS" tab as a paged list of alumni boss cards. onViewCreated builds the adapter
 * and requests page 1 through firstPageCallback, which replaces the list and toggles the empty
 * view. Each auto-load increments page and requests through nextPageCallback, which appends
 * results or rolls page back on failure. The auto-loading listener stays attached only while the
 * server reports hasMore. On each card, the greet button creates a one-on-one group and opens its
 * chat, and a tap on the card opens the boss home page; both send tracking events.
 */
package com.mitera.bossszhipin.alumni.boss.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bossszhipin.alumni.boss.ui.adapter.PagingAdapter;
import com.mitera.bossszhipin.alumni.common.AlumniFragment;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.mitera.module.alumni.export.AlumniRouter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.business.BossCardViewHolder;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.CreateOneOnOneGroupRequest;
import net.bradelia.api.CreateOneOnOneGroupResponse;
import net.bradelia.api.GetSchoolBossRequest;
import net.bradelia.api.GetSchoolBossResponse;
import net.bradelia.api.bean.ServerBossCardBean;
import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.ApiRequestCallback;

public class AlumniBossFragment extends AlumniFragment implements SwipeRefreshRecyclerView.OnAutoLoadingListener {
    private MTextView emptyTextView;
    private SwipeRefreshRecyclerView recyclerView;

    private Adapter adapter;
    /**
     * Number of the last requested page, starting at 1. It is raised before each next-page request
     * and lowered on failure, so a failed page 3 leaves page at 2 and the next auto-load asks for
     * 3 again.
     */
    private int page = 1;
    /**
     * Used only for the initial request; a failure shows the empty view instead of rolling back
     * page.
     */
    final private ApiRequestCallback<GetSchoolBossResponse> firstPageCallback = new ApiRequestCallback<GetSchoolBossResponse>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(HttpResponse2<GetSchoolBossResponse> response) {
            showBossList(response.data);
        }

        @Override
        public void onComplete() {
            // Called on both success and failure, so the list's loading indicator is always ended.
            recyclerView.completeLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
            getEmptyView().setVisibility(View.VISIBLE);
        }
    };
    final private ApiRequestCallback<GetSchoolBossResponse> nextPageCallback = new ApiRequestCallback<GetSchoolBossResponse>() {
        @Override
        public void onSuccess(HttpResponse2<GetSchoolBossResponse> response) {
            appendBossList(response.data);
        }

        @Override
        public void onComplete() {
            recyclerView.completeLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            // Undoes the increment from onAutoLoad so the failed page is requested again.
            page--;
        }
    };

    @Override
    public String getTabName() {
        return "校友BOSS";
    }

    @Override
    public View getTabView() {
        // Returns the empty view field, which is null until onViewCreated has run.
        return getEmptyView();
    }

    private void showBossList(GetSchoolBossResponse data) {
        List<ServerBossCardBean> items = data.bossCardList;
        // A null or empty first page leaves the adapter contents untouched.
        if (items != null && items.size() > 0) {
            adapter.setItems(items);
            recyclerView.notifyDataSetChanged();
        }
        // Passing null detaches auto-loading once hasMore is false, so onAutoLoad stops firing
        // after the last page.
        recyclerView.setOnAutoLoadingListener(data.hasMore ? this : null);

        getEmptyView().setVisibility(LList.getCount(items) > 0 ? View.GONE : View.VISIBLE);
    }

    private void appendBossList(GetSchoolBossResponse data) {
        List<ServerBossCardBean> items = data.bossCardList;
        // Unlike showBossList, an empty next page never changes the empty view, since earlier
        // pages are already shown.
        if (items != null && items.size() > 0) {
            adapter.addItems(items);
            recyclerView.notifyDataSetChanged();
        }
        recyclerView.setOnAutoLoadingListener(data.hasMore ? this : null);
    }

    public MTextView getEmptyView() {
        return emptyTextView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expand_boss_fragment_boss_alumni, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (SwipeRefreshRecyclerView) findView(view, R.id.rv_list);
        emptyTextView = (MTextView) findView(view, R.id.emptyView);

        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        // The list is filled only by the initial request and auto-loading; no pull-refresh handler
        // is attached.
        recyclerView.setOnPullRefreshListener(null);
        // The views and adapter must exist before this, because the callbacks touch recyclerView,
        // adapter and the empty view.
        requestBossList(firstPageCallback);
    }

    public static AlumniBossFragment newInstance() {
        Bundle args = new Bundle();
        AlumniBossFragment fragment = new AlumniBossFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAutoLoad() {
        page++;
        requestBossList(nextPageCallback);
    }

    private void requestBossList(final ApiRequestCallback<GetSchoolBossResponse> callback) {
        GetSchoolBossRequest request = new GetSchoolBossRequest(callback);
        request.page = page;
        // Page size is fixed at 15 for both first and later pages.
        request.pageSize = 15;
        HttpExecutor.execute(request);
    }

    /**
     * Binds ServerBossCardBean items into BossCardViewHolder rows; the casts in bindItem assume
     * every item is such a bean.
     */
    private class Adapter extends PagingAdapter {

        @Override
        public int getLayoutId() {
            return R.layout.expand_item_alumni_boss;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View view) {
            return createCardViewHolder(view);
        }

        @Override
        public void bindItem(final RecyclerView.ViewHolder holder, Object data) {
            bindCard((BossCardViewHolder) holder, (ServerBossCardBean) data);
        }

        public BossCardViewHolder createCardViewHolder(View view) {
            return new BossCardViewHolder(view);
        }

        public void bindCard(final BossCardViewHolder holder, final ServerBossCardBean card) {
            // 20dp is converted to pixels once per bind and applied as left and right padding to
            // both the content and the extra container.
            int dp20px = Scale.dip2px(App.getAppContext(), 20);
            holder.contentView.setPadding(dp20px, 0, dp20px, 0);
            holder.extraContainer.setPadding(dp20px, 0, dp20px, 0);

            // 头像
            holder.contentView.avatarView.setImageURI(card.headUrl);
            holder.contentView.avatarView.getHierarchy().setPlaceholderImage(R.drawable.ic_head_photo_default);
            // 认证标识
            holder.contentView.certificationView.setImageResource(R.drawable.ic_authenticated_tag);
            holder.contentView.certificationView.setVisibility(card.isCertificated() ? View.VISIBLE : View.GONE);
            // 姓名
            holder.contentView.nameView.setText(card.bossName);
            holder.contentView.tagLayout.setTags(card.colleagueTag,
                    R.color.expand_bg_item_tag, 10, 0xFF12ADA9);
            // Start and end dates are joined with "-" and then joined with the major by " · ",
            // e.g. "2010", "2014" and a major give "2010-2014 · major".
            String eduDate = StringUtils2.join("-", new String[]{card.eduStartDate, card.eduEndDate});
            String sep = " · ";
            String geekText = StringUtils2.join(sep, new String[]{eduDate, card.major});
            holder.contentView.firstLineView.setText(geekText);
            holder.contentView.secondLineView.setText(StringUtils2.join(sep, new String[]{card.brandName, card.title}));

            // extra, 热招职位的提示
            final String prefix = "热招 ";
            final String suffix = "等";
            final String unit = "个职位";
            // The colour span runs from index 2 to the current end, covering the prefix's trailing
            // space and the job name. SPAN_INCLUSIVE_EXCLUSIVE keeps the text appended next
            // uncoloured, so job "Java" with count 5 reads "热招 Java 等5个职位" with only " Java"
            // coloured.
            SpannableStringBuilder builder = new SpannableStringBuilder(prefix + card.jobName);
            builder.setSpan(new ForegroundColorSpan(0xFF2DB4B4),
                    2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ").append(suffix).append(String.valueOf(card.jobCount)).append(unit);

            View extraView = LayoutInflater.from(holder.extraContainer.getContext()).inflate(R.layout.expand_extra, holder.extraContainer, false);
            MTextView extraTextView = (MTextView) extraView.findViewById(R.id.tv_left_extra);
            extraTextView.setText(builder);
            // Holders are recycled, so the old extra view is removed before adding the new one;
            // otherwise extras would pile up across binds.
            holder.extraContainer.removeAllViews();
            holder.extraContainer.addView(extraView);


            // 打招呼按钮
            holder.contentView.greetButton.setVisibility(View.VISIBLE);
            // Listeners are set on every bind so they capture the card currently shown, not one
            // from an earlier bind of this holder.
            holder.contentView.greetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOneOnOneGroup(card.bossId);
                    EventTracker.obtain().action("alumni-say-hi")
                            .param("p", String.valueOf(card.bossId))
                            .param("p2", "1")
                            .param("p3", AlumniRouter.getSource())
                            .send();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossHomePageActivity2.launchFromCircle(activity, card.bossId,
                            true, 7);
                    EventTracker.obtain().action("alumni-card-click")
                            .param("p", String.valueOf(card.bossId))
                            .param("p2", "1")
                            .param("p3", AlumniRouter.getSource())
                            .send();
                }
            });
        }

        /**
         * Both the progress dialog calls cast the host activity to AlumniBossCircleActivity, so
         * this fragment must be hosted there when the greet button is used.
         */
        void createOneOnOneGroup(final long bossId) {
            // 创建二人群
            CreateOneOnOneGroupRequest request = new CreateOneOnOneGroupRequest(new ApiRequestCallback<CreateOneOnOneGroupResponse>() {
                @Override
                public void onStart() {
                    AlumniBossCircleActivity activity = (AlumniBossCircleActivity) AlumniBossFragment.this.activity;
                    activity.showProgressDialog("创建二人群…");
                }

                @Override
                public void onSuccess(HttpResponse2<CreateOneOnOneGroupResponse> response) {
                    ServerGroupInfoBean serverGroupInfo = response.data.group;
                    // A response without a group does nothing beyond dismissing the dialog in
                    // onComplete.
                    if (serverGroupInfo != null) {
                        long groupId = serverGroupInfo.groupId;
                        GroupInfoBean item = GroupInfoBean.fromServerGroupInfoBean(serverGroupInfo);
                        // The local record is stamped with the current time and saved before the
                        // chat opens, so the chat screen can find the group locally.
                        item.lastChatTime = System.currentTimeMillis();
                        GroupDataManager.getInstance().saveGroupInfo(item);
                        GroupChatActivity.launch(AlumniBossFragment.this.activity, groupId);

                        EventTracker.obtain().action("connect-alumni-boss")
                                .param("p", String.valueOf(groupId))
                                .param("p2", String.valueOf(bossId))
                                .send();
                    }
                }

                @Override
                public void onComplete() {
                    AlumniBossCircleActivity activity = (AlumniBossCircleActivity) AlumniBossFragment.this.activity;
                    activity.dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            request.userId = bossId;
            // Uses the same source value 7 that the card tap passes to launchFromCircle.
            request.source = 7;
            HttpExecutor.execute(request);
        }
    }

}
