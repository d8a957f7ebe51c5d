/*
 * Shows a paged list of course cards for one course, loaded with GetCourseCardRequest, under a tab
 * given by type; only type 1 can get a management entry at the top. initView reads type, origin
 * and a ManangerBean from the arguments, sets padding and item spacing, and loads page 1. Each
 * load-more increments page and fetches again. The success callback replaces the list on page 1
 * and appends on later pages, and the failure callback steps the page back.
 */
package com.mitera.bradelia.get;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.adapter.model.ManagerFeedModel;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.ManangerBean;
import com.mitera.bradelia.get.net.request.GetCourseCardRequest;
import com.mitera.bradelia.get.net.request.GetCourseCardResponse;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 课程详情目录Fragment，相关推荐Fragment
 */
public class GetCourseDetailOtherFragment extends LazyLoadFragment implements FeedActionListener, OnLoadMoreListener {

    private static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";
    private static final String FRAGMENT_FROM = "FRAGMENT_FROM";
    private static final String FRAGMENT_MANAGE_DATA = "FRAGMENT_MANAGE_DATA";

    private int type;
    private int from;
    /**
     * Read by the callbacks when a response arrives rather than when the request was sent, so it
     * must not change while a load is in flight or page 1 handling can be skipped.
     */
    private int page = 1;
    private String courseId = "";
    private ManangerBean manageBean;
    private RecyclerView recyclerView;
    private GetFeedCommonAdapter adapter;
    private ZPUIRefreshLayout refreshLayout;
    private FrameLayout emptyView;

    public static GetCourseDetailOtherFragment newInstance(int type, ManangerBean manangerBean, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_TYPE, type);
        bundle.putInt(FRAGMENT_FROM, from);
        bundle.putSerializable(FRAGMENT_MANAGE_DATA, manangerBean);

        GetCourseDetailOtherFragment fragment = new GetCourseDetailOtherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.get_fragment_course_detail_other;
    }

    @Override
    protected void initView(View convertView) {
        Bundle bundle = getArguments();
        this.type = bundle.getInt(FRAGMENT_TYPE, 1);
        this.from = bundle.getInt(FRAGMENT_FROM, 1);
        // manageBean must be non-null: its courseId is read below without a check.
        this.manageBean = (ManangerBean) bundle.getSerializable(FRAGMENT_MANAGE_DATA);

        recyclerView = (RecyclerView) findView(convertView, R.id.mRecycleView);
        refreshLayout = (ZPUIRefreshLayout) findView(convertView, R.id.refresh_layout);
        emptyView = (FrameLayout) findView(convertView, R.id.fl_empty);

        // A single pixel value from Scale.dip2px for 20 is used as the list's top padding and as
        // the bottom, left and right offset of every item.
        int padding = Scale.dip2px(getActivity(), 20);
        recyclerView.setPadding(0, padding, 0, 0);
        // With clipping off, items can draw into the top padding while scrolling instead of being
        // cut off at it.
        recyclerView.setClipToPadding(false);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = padding;
                outRect.left = padding;
                outRect.right = padding;
            }
        });

        adapter = new GetFeedCommonAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        courseId = manageBean.courseId;
        refreshLayout.setOnLoadMoreListener(this);

        // page is reset before the first load so the success callback treats the response as page
        // 1 and replaces the adapter content.
        page = 1;
        loadCourseCards();
    }

    @Override
    protected void onLazyLoad() {
        if (manageBean == null) {
            return;
        }
        // Only type 1 is tracked as "2"; every other type is tracked as "3".
        String trackType = type == 1 ? "2" : "3";
        EventTracker.obtain()
                .action("get-detail-course-tab")
                .param("", trackType)
                .param("", courseId)
                .param("", manageBean.lid)
                .param("", "0")
                .send();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onItemPlayed(int position) {

    }

    @Override
    public void onItemRangeChanged(int resourceIndex, int position) {

    }

    @Override
    public void onFeedChanged(int position, GetFeed getFeed) {

    }

    @Override
    public void onMediaPlay(GetMediaPlayer.Media media) {

    }

    @Override
    public void onMediaStop(GetMediaPlayer.Media media) {

    }

    @Override
    public void openImageViewer(List<Image> imageList, int position) {
        // The image list is copied into a new ArrayList, and the tapped position is passed through
        // ExtraParams.
        ImagePreviewActivity.start(activity, ImagePreviewBuilder.with(activity)
                .setSavable(true)
                .setShowIndicator(true)
                .setImages(new ArrayList<>(imageList))
                .setExtraParams(new ExtraParams(position, null))
                .build()
        );
    }

    @Override
    public void onFeedClick(GetFeed getFeed) {

    }

    @Override
    public void onFeedTouch(GetFeed getFeed, MotionEvent motionEvent) {

    }

    @Override
    public GetMediaPlayer getActiveMediaPlayer() {
        return null;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is incremented before the request, and onFailed undoes it, so a retry asks for the
        // same page: page 2 becomes 3 and goes back to 2 on failure.
        page = page + 1;
        loadCourseCards();
    }

    @Override
    public int getCurrentPosition() {
        return 6;
    }


    @Override
    public void showConfirmDialog(String title, String content, Runnable okCallback) {

    }

    @Override
    public GetMediaPlayer getMediaPlayer() {
        return null;
    }

    private void loadCourseCards() {
        GetCourseCardRequest cardRequest = new GetCourseCardRequest(new ApiRequestCallback<GetCourseCardResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetCourseCardResponse> response) {
                // A missing or unsuccessful response leaves the page number, the list and the
                // empty view as they were.
                if (response.data != null && response.data.isSuccess()) {

                    refreshLayout.b(response.data.hasMore);
                    // The list is rebuilt here. When manageBean.manage is true and type is 1, a
                    // ManagerFeedModel wrapping a new GetFeed is inserted at index 0. Because the
                    // empty view is shown only when the final list is empty, a management entry on
                    // its own hides it.
                    if (page == 1) {
                        List<FeedModel> list = FeedModel.createModels(response.data.list);
                        //新增管理入口
                        if (manageBean != null && manageBean.manage && type == 1) {
                            ManagerFeedModel managerFeedModel = new ManagerFeedModel(new GetFeed());
                            managerFeedModel.manager = manageBean;
                            list.add(0, managerFeedModel);
                        }
                        if (list.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        adapter.setItems(list);
                    } else {
                        // Later pages only append, and the empty view keeps whatever state page 1
                        // gave it.
                        adapter.addItems(FeedModel.createModels(response.data.list));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.c();
            }

            @Override
            public void onFailed(HttpError error) {
                // page never goes below 1, so a failed first load leaves page at 1.
                if (page > 1) page--;
                T.ss(error.getErrorReason());
            }
        });

        // A new request object is built on each call, and its fields are filled from the current
        // state just before execute.
        cardRequest.page = page;
        cardRequest.courseId = courseId;
        cardRequest.type = type;

        HttpExecutor.execute(cardRequest);
    }
}
