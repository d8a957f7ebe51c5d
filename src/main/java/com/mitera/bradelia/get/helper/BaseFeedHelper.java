package com.mitera.bradelia.get.helper;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.widget.GetFeedListView;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;

import net.bradelia.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of a Get screen (activity or fragment): finds the screen's feed list, fills it through
 * a {@link GetFeedCommonAdapter}, answers the feed items' actions and follows the screen's life.
 * <p>
 * The screen calls {@link #attachView(HttpResultView)}: the views are looked up
 * ({@link #initView(View)}), the host is bound ({@link #bindHost(HttpResultView)}) and the first
 * page is loaded ({@link #initData()}).
 * <p>
 * from (also "feed mode" or "current position") tells the screen: 1 recommended feed, 2 my Get,
 * 3 topic, 5 my posts, 6/7 course pages.
 */
public abstract class BaseFeedHelper<Resp extends HttpResponse> implements FeedActionListener,
        SwipeRefreshRecyclerView.OnPullRefreshListener, SwipeRefreshRecyclerView.OnAutoLoadingListener {

    /**
     * The screen as the helper sees it: its activity, root view and result sink.
     */
    public static class Host<Resp extends HttpResponse> {
        private final HttpResultView<Resp> view;

        Host(HttpResultView<Resp> view) {
            this.view = view;
        }

        public BaseActivity getActivity() {
            return view.getBaseActivity();
        }

        public AppCompatActivity getAppCompatActivity() {
            return view.getBaseActivity();
        }

        public View getHostView() {
            return view.getHostView();
        }

        public void onResult(Resp response) {
            view.onResult(response);
        }
    }

    protected int from;
    private final int sourceType;

    protected Host<Resp> host;
    /** Same as {@link #host}. */
    protected Host<Resp> hostView;
    /** Same as {@link #host}. */
    protected Host<Resp> resultView;

    protected View rootView;
    /** The feed list (id list_view); may be absent on screens without one. */
    protected GetFeedListView listView;
    /** Same as {@link #listView}. */
    protected GetFeedListView recyclerView;
    protected GetFeedCommonAdapter adapter;
    /** Same as {@link #adapter}. */
    protected GetFeedCommonAdapter feedAdapter;
    /** The header above the list (id cl_header), if any. */
    protected View headerView;
    /** The scrolling content, the list itself. */
    protected View contentView;

    private GetMediaPlayer mediaPlayer;

    public BaseFeedHelper(int from, int sourceType) {
        this.from = from;
        this.sourceType = sourceType;
    }

    public int getFeedMode() {
        return from;
    }

    public int getMode() {
        return from;
    }

    @Override
    public int getCurrentPosition() {
        return from;
    }

    public int getFrom() {
        return from;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Binds the screen: looks up the views, binds the host, then loads the data.
     */
    public void attachView(HttpResultView<Resp> view) {
        host = new Host<>(view);
        hostView = host;
        resultView = host;
        initView(view.getHostView());
        bindHost(view);
        initData();
    }

    /**
     * Finds the feed list and gives it the feed adapter.
     */
    protected void initView(View view) {
        rootView = view;
        listView = (GetFeedListView) findViewById(R.id.list_view);
        recyclerView = listView;
        headerView = findViewById(R.id.cl_header);
        contentView = listView;
        adapter = new GetFeedCommonAdapter(host.getActivity(), this);
        feedAdapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnAutoLoadingListener(this);
        }
        initViews(view);
    }

    protected void initViews(View view) {
    }

    public void bindHost(HttpResultView<Resp> view) {
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** First load when the screen is bound. */
    protected void initData() {
        autoRefresh();
    }

    protected void autoRefresh() {
        loadData();
    }

    /** Loads the first page (also the error view's retry). */
    protected void loadData() {
        loadFirstPage();
    }

    protected void loadFirstPage() {
        requestData();
    }

    protected void requestData() {
    }

    /** Called before a pull-to-refresh reloads. */
    protected void refreshData() {
        prepareRefresh();
    }

    protected void prepareRefresh() {
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onAutoLoad() {
    }

    /** The user leaves the screen. */
    public void onExit() {
    }

    public void onResume() {
    }

    public void onPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    /** Sends the text of a feedback row; action runs once it is accepted. */
    public void submitFeedback(String content, String topicId, Runnable action) {
    }

    /** The user closed the row at the position. */
    public void onItemClosed(int position) {
    }

    public void onLikeChanged(int position, int liked) {
    }

    public void onScrollOffset(int offset, int offsetMax) {
    }

    public void onSizeChange(int width, int height) {
    }

    public void onLoadStateChanged(int state, int count) {
    }

    public void onFeedEvent(GetFeed feed, MotionEvent event) {
    }

    /** The app bar of the screen is fully expanded again. */
    protected void onExpanded() {
    }

    // ------------------------------------------------------------ FeedActionListener

    @Override
    public void onFeedTouch(GetFeed feed, MotionEvent event) {
        onFeedEvent(feed, event);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        if (listView != null) {
            listView.getAdapterWrapper().notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    @Override
    public void onFeedClick(GetFeed feed) {
    }

    /** A feedback row's close button. */
    @Override
    public void onItemPlayed(int position) {
        onItemClosed(position);
    }

    @Override
    public GetMediaPlayer getActiveMediaPlayer() {
        return getMediaPlayer();
    }

    @Override
    public void onFeedChanged(int position, GetFeed feed) {
        if (listView != null && position >= 0) {
            listView.getAdapterWrapper().notifyItemChanged(position);
        }
    }

    @Override
    public GetMediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new GetMediaPlayer(host == null ? null : host.getActivity(), 0);
            mediaPlayer.init();
        }
        return mediaPlayer;
    }

    @Override
    public void onMediaPlay(GetMediaPlayer.Media media) {
        getMediaPlayer().play(media);
    }

    @Override
    public void onMediaStop(GetMediaPlayer.Media media) {
        getMediaPlayer().pause(media);
    }

    /** A feedback row's send button: title is the text, message the topic id. */
    @Override
    public void showConfirmDialog(String title, String message, Runnable runnable) {
        submitFeedback(title, message, runnable);
    }

    @Override
    public void openImageViewer(List<Image> images, int selectedIndex) {
        BaseActivity activity = host.getActivity();
        ImagePreviewActivity.start(activity, ImagePreviewBuilder.with(activity)
                .setSavable(true)
                .setShowIndicator(true)
                .setImages(new ArrayList<>(images))
                .setExtraParams(new ExtraParams(selectedIndex, null))
                .build());
    }
}
