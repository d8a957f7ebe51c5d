/*
 * Shows a boss's hiring positions in a paged list under the given root view. refresh resets page
 * to 1 and sends page 1 with firstPageCallback, which sets the title, reports the job count and
 * replaces the adapter items. When a response says more pages exist, this card registers itself as
 * the auto-loading listener, and onAutoLoad fetches page + 1 with nextPageCallback, which appends
 * items and raises page. In preview mode, as reported by the BossInfoCallback, a preview request
 * is sent instead of the boss job list request.
 */
package com.mitera.bradelia.module.boss.geekhome;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.adapter.HiringPositionAdapter;
import com.mitera.bradelia.module.boss.model.PositionItemModel;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekGetBossProfileJobListRequest;
import net.bradelia.api.GeekGetBossProfileJobListResponse;
import net.bradelia.api.JobListPreviewRequest;
import net.bradelia.api.bean.ServerJobItemBean;
import net.bradelia.base.ApiRequestCallback;

public class PositionCard implements SwipeRefreshRecyclerView.OnAutoLoadingListener {
    private static final String TAG = PositionCard.class.getSimpleName();

    private final long bossId;
    private final String schoolId;
    private final BossInfoCallback selectListener;
    private final SwipeRefreshRecyclerView recyclerView;
    private final HiringPositionAdapter adapter;
    private final MTextView titleText;
    private final View emptyView;

    /**
     * Last page received; refresh sets it back to 1 and nextPageCallback raises it only after a
     * page arrives.
     */
    private int page = 1;
    /**
     * Filled from the first page's jobNumber only when a PositionCountListener is set, and read by
     * getPositionCountText.
     */
    private int jobCount;
    private PositionCountListener positionCountListener;

    /**
     * Page-1 handler: onStart shows a loading title, and onFailed shows a retry title and reports
     * a count of 0 to any listener.
     */
    private ApiRequestCallback<GeekGetBossProfileJobListResponse> firstPageCallback = new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
        @Override
        public void onStart() {
            super.onStart();
            titleText.setText("获取在招职位…");
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
            titleText.setText("请刷新页面重试");
            if (positionCountListener != null) {
                positionCountListener.onGetPositionCount(0);
            }
        }

        @Override
        public void onSuccess(HttpResponse2<GeekGetBossProfileJobListResponse> response) {
            // The no-positions title is set first and stays only if bindFirstPage finds no usable
            // job to replace it with the count text.
            titleText.setText("暂无在招职位");
            GeekGetBossProfileJobListResponse data = response.data;
            if (positionCountListener != null) {
                jobCount = data.jobNumber;
                positionCountListener.onGetPositionCount(jobCount);
            }
            bindFirstPage(data);
        }

        @Override
        public void onComplete() {
            recyclerView.finishRefresh();
        }
    };
    /**
     * A failed next page only shows a toast. The auto-loading listener stays as it was, and page
     * is raised only once its page has arrived, so the next auto-load asks for it again.
     */
    private ApiRequestCallback<GeekGetBossProfileJobListResponse> nextPageCallback = new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }

        @Override
        public void onSuccess(HttpResponse2<GeekGetBossProfileJobListResponse> response) {
            GeekGetBossProfileJobListResponse data = response.data;
            page++;
            bindNextPage(data);
        }

        @Override
        public void onComplete() {
            recyclerView.finishRefresh();
        }
    };

    /**
     * Builds a card whose schoolId is null, so the boss job request carries a null schoolId.
     */
    public static PositionCard create(long bossId, View root, final BossInfoCallback selectListener) {
        return new PositionCard(bossId, null, root, selectListener);
    }

    public static PositionCard createWithSchool(long bossId, String schoolId, View root, final BossInfoCallback selectListener) {
        return new PositionCard(bossId, schoolId, root, selectListener);
    }

    /**
     * The close button, title and list ids must exist under root, since they are used without null
     * checks; emptyView alone is checked for null later.
     */
    private PositionCard(long bossId, String schoolId, View root, final BossInfoCallback selectListener) {
        this.bossId = bossId;
        this.schoolId = schoolId;
        this.selectListener = selectListener;
        root.findViewById(R.id.positionClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapse the bottom sheet if it is expanded
                BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(root);
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        titleText = root.findViewById(R.id.hiringText0);
        emptyView = root.findViewById(R.id.emptyView);
        recyclerView = root.findViewById(R.id.hiringJobList);
        recyclerView.setOnPullRefreshListener(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getLayoutManager().setSmoothScrollbarEnabled(false);
        adapter = new HiringPositionAdapter(null, recyclerView.getContext(), selectListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the listener that firstPageCallback reports to; with a null listener no count is
     * reported and jobCount is not updated.
     */
    public void refresh(PositionCard.PositionCountListener positionCountListener) {
        this.positionCountListener = positionCountListener;
        // page = 1 both resets the field and passes 1 as the argument.
        requestPositionsForSchool(bossId, schoolId, page = 1, firstPageCallback);
    }

    /**
     * Unlike requestPositionsForSchool, always sends a null schoolId; neither method changes the
     * page field.
     */
    public void requestPositions(long bossId, int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        HttpExecutor.execute(selectListener.isPreviewMode()
                ? buildPreviewRequest(page, callback)
                : buildBossJobRequest(bossId, null, page, callback));
    }

    /**
     * In preview mode bossId and schoolId are not sent; only page and a fixed page size of 10 go
     * out.
     */
    public void requestPositionsForSchool(long bossId, String schoolId, int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        HttpExecutor.execute(selectListener.isPreviewMode()
                ? buildPreviewRequest(page, callback)
                : buildBossJobRequest(bossId, schoolId, page, callback));
    }

    private GeekGetBossProfileJobListRequest buildBossJobRequest(long bossId, String schoolId, int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        GeekGetBossProfileJobListRequest builder = new GeekGetBossProfileJobListRequest(callback);
        builder.bossId = bossId;
        builder.lid = "";
        builder.page = page;
        builder.schoolId = schoolId;
        return builder;
    }

    private JobListPreviewRequest buildPreviewRequest(int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        JobListPreviewRequest builder = new JobListPreviewRequest(callback);
        builder.page = page;
        builder.pageSize = 10;
        return builder;
    }

    /**
     * Opens the job detail and returns true only when the adapter holds exactly one item and it is
     * a PositionItemModel; otherwise returns false, logging an error for a single non-position
     * item.
     */
    public boolean openSinglePosition() {
        if (adapter.getItemCount() == 1) {
            AdapterItem item = adapter.getItem(0);
            if (item instanceof PositionItemModel) {
                PositionItemModel positionItem = (PositionItemModel) item;
                selectListener.openJobDetail(positionItem.bean);
                return true;
            } else {
                L.e(TAG, "error, item is not PositionItemModel");
            }
        }
        return false;
    }

    /**
     * The listener is set or cleared before the empty check, so page 1 with hasMore false and no
     * jobs leaves no listener. Items are replaced, not appended; if every job is null, nothing is
     * set yet the empty view is still hidden.
     */
    private void bindFirstPage(GeekGetBossProfileJobListResponse response) {
        recyclerView.setOnAutoLoadingListener(response.hasMore ? PositionCard.this : null);

        List<ServerJobItemBean> jobCardList = response.jobCardList;
        if (LList.getCount(jobCardList) > 0) {
            List<AdapterItem> positionItems = toItems(jobCardList);
            if (LList.getCount(positionItems) > 0) {
                adapter.setItems(positionItems);
                adapter.notifyDataSetChanged();

                titleText.setText(getPositionCountText());
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Formats R.string.string_num_of_hiring_positions with jobCount, e.g. a count of 12 fills 12
     * into that string.
     */
    public String getPositionCountText(){
        return titleText.getContext().getString(R.string.string_num_of_hiring_positions, jobCount);
    }


    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Wraps each non-null job in a PositionItemModel, keeping order; [a, null, b] gives two items.
     * jobList itself must not be null.
     */
    public List<AdapterItem> toItems(List<ServerJobItemBean> jobList){
        List<AdapterItem> items  = new ArrayList<>();
        for (ServerJobItemBean job : jobList) {
            if (job == null) continue;
            items.add(new PositionItemModel(job));
        }
        return items;
    }

    private void loadPage(int page) {
        requestPositionsForSchool(bossId, schoolId, page, nextPageCallback);
    }

    /**
     * Like bindFirstPage but appends; with hasMore false this card is no longer registered for
     * auto-loading, and an empty page changes nothing else.
     */
    private void bindNextPage(GeekGetBossProfileJobListResponse response) {
        recyclerView.setOnAutoLoadingListener(response.hasMore ? PositionCard.this : null);
        List<ServerJobItemBean> jobCardList = response.jobCardList;
        if (LList.getCount(jobCardList) > 0) {
            List<AdapterItem> positionItems = toItems(jobCardList);
            if (LList.getCount(positionItems) > 0) {
                adapter.appendItems(positionItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAutoLoad() {
        // After page 1 this requests page 2.
        loadPage(page + 1);
    }

    /**
     * Receives the job count from page 1, or 0 when that request fails.
     */
    public interface PositionCountListener {
        void onGetPositionCount(int count);
    }
}
