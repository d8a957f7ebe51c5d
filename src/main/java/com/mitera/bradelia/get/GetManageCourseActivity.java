/*
 * Shows one course's cards in a paged list that can be filtered by display state, with a total
 * count and an auto-show switch above it. A refresh sets page to 1 and load-more raises it before
 * loadManageCards sends page, filterType and courseId. The first page replaces the adapter's items
 * and sets the total and the switch, and later pages append. Picking a filter in the bottom dialog
 * stores filterType and calls e() on the refresh layout, the same call onCreate ends with. Card
 * menu callbacks redraw the list and change totalCount locally rather than reloading.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.helper.FeedMenuHelper;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetCourseManageShowRequest;
import com.mitera.bradelia.get.net.request.GetManageCardListRequest;
import com.mitera.bradelia.get.net.request.GetManageCardListResponse;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetManageCourseActivity extends BaseActivity2
        implements View.OnClickListener, FeedActionListener,
        FeedMenuHelper.FeedActionCallback,
        OnLoadMoreListener, OnRefreshListener {
    private TextView totalText;
    private RecyclerView recyclerView;
    private RelativeLayout totalLayout;
    private ZPUIRefreshLayout refreshLayout;
    private GetFeedCommonAdapter adapter;
    private FeedMenuHelper feedHelper;
    private Toolbar toolbar;
    private BottomViewDialog bottomDialog;
    private ImageView switchView;
    private LinearLayout detailManagerLayout;

    /**
     * Read once from the intent in readIntent and sent with every card and switch request.
     */
    private String courseId;
    private String courseName;
    /**
     * Current auto-show state. toggleSwitch asks for the opposite and flips this only after a
     * successful response.
     */
    private boolean switchOn;
    /**
     * Page of the current request. onRefresh resets it to 1, onLoadMore raises it before loading,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    public int filterType = 0; //过滤类型 0=全部 1=展示中 2=未展示
    /**
     * Count shown in the total label. It is set from the first page's response, then moved by one
     * in onShow and onHide without reloading.
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_activity_manage_course);
        feedHelper = new FeedMenuHelper(this);
        // readIntent must run before initViews, which uses courseName as the toolbar title.
        readIntent();
        initViews();
        setupRecyclerView();
        setupRefresh();
    }

    private void readIntent() {
        Intent intent = getIntent();
        this.courseId = intent.getStringExtra("key_course_id");
        this.courseName = intent.getStringExtra("key_course_name");
    }

    private void initViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.vp_manage_course);
        this.refreshLayout = (ZPUIRefreshLayout) findViewById(R.id.refresh_layout);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.totalText = (TextView) findViewById(R.id.tv_manage_course_total);
        this.switchView = (ImageView) findViewById(R.id.iv_manage_course_switch);
        this.detailManagerLayout = (LinearLayout) findViewById(R.id.ll_course_detail_manager);
        this.totalLayout = (RelativeLayout) findViewById(R.id.rl_manage_course_total);

        this.totalText.setOnClickListener(this);
        this.switchView.setOnClickListener(this);
        this.toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        this.toolbar.setTitle(courseName);
    }

    private void onBackClick(View v) {
        ActivityNavigator.goBack((Context) this);
    }

    private void setupRecyclerView() {
        // 20dp in pixels is both the list's top padding and each item's left, right and bottom
        // offset, so items sit 20dp from every edge and from each other. With clipToPadding off,
        // items can scroll through the top padding.
        final int padding = Scale.dip2px(this, 20);
        recyclerView.setPadding(0, padding, 0, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.left = outRect.right = outRect.bottom = padding;
            }
        });

        adapter = new GetFeedCommonAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        refreshLayout.a((OnRefreshListener) this);
        refreshLayout.a((OnLoadMoreListener) this);
        refreshLayout.e();
    }

    @Override
    public void openImageViewer(List<Image> images, int currentIndex) {
        // The images are copied into a new ArrayList before going to the builder. currentIndex
        // goes through ExtraParams together with a null second value.
        ImagePreviewActivity.start(this, ImagePreviewBuilder.with(this)
                .setCanSave(true)
                .setShowIndicator(true)
                .setImages(new ArrayList<Image>(images))
                .setExtraParams(new ExtraParams(currentIndex, null))
                .build());
    }

    @Override
    public void onFeedTouch(GetFeed getFeed, MotionEvent event) {
        feedHelper.showMenu(this, getFeed, event);
    }

    /**
     * The callbacks read page when the response arrives, not when the request was built. The
     * request fields are filled in after the callback is created and before execute.
     */
    public void loadManageCards() {
        GetManageCardListRequest request = new GetManageCardListRequest(new net.bradelia.base.ApiRequestCallback<GetManageCardListResponse>() {

            @Override
            public void onSuccess(HttpResponse2<GetManageCardListResponse> response) {
                // A null or unsuccessful response undoes a load-more increment. For example, page
                // 3 drops back to 2, so the next load-more asks for 3 again. Page 1 is never
                // lowered.
                if (response == null || !response.data.isSuccess()) {
                    if (page > 1) page--;
                    return;
                }

                GetManageCardListResponse myResponse = response.data;
                List<FeedModel> models = FeedModel.createModels(myResponse.list);

                // Only the first page sets the header. It provides the total count and the
                // auto-show flag (1 means on, anything else off) and replaces the list, while
                // later pages only append cards.
                if (page == 1) {
                    totalCount = myResponse.totalCount;
                    updateTotalText();

                    switchOn = myResponse.isNewAutoShow == 1;
                    updateSwitch();

                    adapter.setItems(models);
                } else {
                    adapter.addItems(models);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.b(myResponse.hasMore);
            }

            @Override
            public void onFailed(HttpError error) {
                // Same page rollback as for an unsuccessful response, followed by passing the
                // error reason to T.ss.
                if (page > 1) page--;
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                refreshLayout.b();
                refreshLayout.c();
            }
        });
        request.page = page;
        request.type = filterType;
        request.courseId = courseId;

        HttpExecutor.execute(request);
    }

    /**
     * Called after switchOn is set, both from the first page's response and from a successful
     * toggle. Each call also makes the manager row visible.
     */
    private void updateSwitch() {
        detailManagerLayout.setVisibility(View.VISIBLE);
        switchView.setImageResource(switchOn ? R.drawable.get_switch_on
                : R.drawable.get_switch_off);
    }

    /**
     * The label follows filterType: 0 is all, 1 is shown and 2 is not shown. Any other value keeps
     * the previous text, but the total row is still made visible.
     */
    private void updateTotalText() {
        if (filterType == 0) {
            totalText.setText("全部内容（" + totalCount + ")");
        } else if (filterType == 1) {
            totalText.setText("已展示内容（" + totalCount + ")");
        } else if (filterType == 2) {
            totalText.setText("未展示内容（" + totalCount + ")");
        }
        totalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadManageCards();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request, and the failure paths in loadManageCards undo it.
        page++;
        loadManageCards();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_manage_course_total) {
            showFilterDialog();
        } else if (id == R.id.tv_my_manage_all) {
            filterType = 0;
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            refreshLayout.e();
        } else if (id == R.id.tv_my_manage_open) {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            filterType = 1;
            refreshLayout.e();
        } else if (id == R.id.tv_my_manage_none) {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            filterType = 2;
            refreshLayout.e();
        } else if (id == R.id.iv_manage_course_switch) {
            toggleSwitch();
        }
    }

    private void toggleSwitch() {
        // A progress dialog is shown in onStart and dismissed in onComplete. On failure switchOn
        // and the icon stay unchanged.
        GetCourseManageShowRequest request = new GetCourseManageShowRequest(new net.bradelia.base.ApiRequestCallback<HttpResponse>() {

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog("切换中...");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                if (response == null || !response.data.isSuccess()) return;
                switchOn = !switchOn;
                updateSwitch();
            }
        });
        request.courseId = courseId;
        // Sends the opposite of the current state: type 1 while off, 0 while on.
        request.type = switchOn ? 0 : 1;

        HttpExecutor.execute(request);
    }

    private void showFilterDialog() {
        // Inflated with no parent, so the view is attached only once the dialog is given it.
        View filterView = LayoutInflater.from(this).inflate(R.layout.get_bottom_my_manage, null);
        filterView.findViewById(R.id.tv_my_manage_all).setOnClickListener(this);
        filterView.findViewById(R.id.tv_my_manage_open).setOnClickListener(this);
        filterView.findViewById(R.id.tv_my_manage_none).setOnClickListener(this);

        // Any earlier dialog is dismissed and dropped before a new one is built, so repeated taps
        // on the total label leave only one open.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }

        bottomDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Transparent, filterView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the menu helper created in onCreate.
        if (feedHelper != null) {
            feedHelper.release();
        }
    }

    @Override
    public void onSetTop() {
        refreshAdapter();
    }

    @Override
    public void onShow() {
        // Under filter 2, showing a card lowers the count, for example from 5 to 4. Under filter 1
        // it raises it. Under filter 0 the total stays as it is.
        refreshAdapter();
        if (filterType == 2) {//当前是查看隐藏的
            //展示后，总数-1
            totalCount -= 1;
            updateTotalText();
        } else if (filterType == 1) {//当前是查看展示的
            //展示后，总数+1
            totalCount += 1;
            updateTotalText();
        }
    }

    @Override
    public void onCancelTop() {
        refreshAdapter();
    }

    @Override
    public void onHide() {
        // Mirror of onShow. Under filter 1, hiding lowers the count, for example from 5 to 4.
        // Under filter 2 it raises it, and under filter 0 it changes nothing.
        refreshAdapter();
        if (filterType == 1) {//当前是查看展示的
            //隐藏后，总数-1
            totalCount -= 1;
            updateTotalText();
        } else if (filterType == 2) {//当前是查看隐藏的
            //隐藏后，总数+1
            totalCount += 1;
            updateTotalText();
        }
    }

    @Override
    public int getCurrentPosition() {
        return 7;
    }

    /**
     * Both media player getters return null, so this screen supplies no player to callers.
     */
    @Override
    public GetMediaPlayer getMediaPlayer() {
        return null;
    }

    @Override
    public GetMediaPlayer getActiveMediaPlayer() {
        return null;
    }

    /**
     * Feed clicks, confirm dialogs, playback and item-change events are accepted here with no
     * effect.
     */
    @Override
    public void onFeedClick(GetFeed feed) {

    }

    @Override
    public void showConfirmDialog(String title, String msg, Runnable confirmRunnable) {

    }

    @Override
    public void onItemPlayed(int position) {

    }

    @Override
    public void onMediaPlay(GetMediaPlayer.Media media) {

    }

    @Override
    public void onMediaStop(GetMediaPlayer.Media media) {

    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {

    }

    /**
     * Used by every menu callback. It redraws all rows, not only the changed one, and skips the
     * call while the adapter is null.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFeedChanged(int position, GetFeed feed) {

    }
}
