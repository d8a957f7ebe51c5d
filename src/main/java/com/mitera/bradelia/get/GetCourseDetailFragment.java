/*
 * Shows one course's resources as a vertical list of ResourceFeedModel rows built from a
 * GetCourseDetailResponse passed in the arguments, and keeps each row's playing and progress state
 * in step with playback broadcasts. initView reads the arguments, registers courseReceiver for the
 * change, stop and send actions, fills the adapter, and requests a play-state sync when a course
 * is queued; onDestroy unregisters the receiver. Tapping a chapter converts the whole list into
 * PlayModels and starts playback at the matching resource. Broadcasts whose PlayModel.courseId
 * equals courseId set isPlaying flags and copy progress into the matching ResourceBean.
 */
package com.mitera.bradelia.get;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.adapter.model.ResourceFeedModel;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.mitera.bradelia.get.net.request.GetCourseDetailResponse;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.window.manager.CourseQueueManager;
import com.mitera.bradelia.window.helper.PlayBroadcastHelper;
import com.mitera.bradelia.window.model.PlayModel;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

public class GetCourseDetailFragment extends LazyLoadFragment implements FeedActionListener {

    /**
     * Bundle keys shared by newInstance and initView; if only one side is renamed, initView
     * silently falls back to its defaults.
     */
    private static final String FRAGMENT_NEED_HEAD = "FRAGMENT_NEED_HEAD";
    private static final String FRAGMENT_COURSE_DATA = "FRAGMENT_COURSE_DATA";
    private static final String FRAGMENT_FROM = "FRAGMENT_FROM";
    private static final String FRAGMENT_FIRST = "FRAGMENT_FIRST";

    private RecyclerView recyclerView;
    private GetFeedCommonAdapter adapter;
    private TextView titleView;
    /**
     * Controls the tab event in onLazyLoad: when it starts as false, the first onLazyLoad sends
     * nothing and sets it true, so only later calls send.
     */
    private boolean first;
    /**
     * Copied from the response in initView; broadcasts are applied only when their
     * PlayModel.courseId equals it, and it stays null if the course data was missing.
     */
    private String courseId;
    private int from;
    private GetCourseDetailResponse courseResponse;

    /**
     * 监听课程切换或停止的广播
     */
    private BroadcastReceiver courseReceiver = new BroadcastReceiver() {
        // For change and send actions, DATA_COURSE supplies the id now playing and
        // FRONT_DATA_COURSE, which may be null, is the model whose progress is saved. For stop,
        // the stopped model supplies both.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.mitera.bradelia.get.window.service.change.course".equals(action)
                    || "com.mitera.bradelia.get.window.service.send.course".equals(action)) {
                // The extra must be present, yet its value can still be null, and that case ends
                // the handler at the null check below.
                if (intent.hasExtra("DATA_COURSE")) {
                    PlayModel playModel =
                            (PlayModel) intent.getSerializableExtra("DATA_COURSE");
                    PlayModel preModel = null;
                    if (intent.getSerializableExtra("FRONT_DATA_COURSE") != null) {
                        preModel = (PlayModel) intent.getSerializableExtra("FRONT_DATA_COURSE");
                    }

                    if (playModel == null) {
                        return;
                    }

                    //是否当前课程
                    if (LText.equal(courseId, playModel.courseId)) {
                        // With a null preModel only the isPlaying flags change; no progress is
                        // written.
                        updatePlayState(playModel.playId, preModel);
                    }
                }
            }

            if ("com.mitera.bradelia.get.window.service.stop.course".equals(action)) {
                if (intent.getSerializableExtra("DATA_COURSE") != null) {
                    PlayModel playModel =
                            (PlayModel) intent.getSerializableExtra("DATA_COURSE");
                    if (playModel == null) {
                        return;
                    }

                    //是否当前课程
                    if (LText.equal(courseId, playModel.courseId)) {
                        // Passing the model twice makes the stopped resource the matched id and
                        // records its final progress and end state.
                        updatePlayState(playModel.playId, playModel);
                    }
                }
            }
        }
    };

    /**
     * from is stored with putSerializable, which boxes the int; initView reads it back with
     * getInt, which returns the boxed Integer's value.
     */
    public static GetCourseDetailFragment newInstance(boolean isNeedHeader, GetCourseDetailResponse courseDetailResponse, int from, boolean first) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FRAGMENT_NEED_HEAD, isNeedHeader);
        bundle.putSerializable(FRAGMENT_COURSE_DATA, courseDetailResponse);
        bundle.putSerializable(FRAGMENT_FROM, from);
        bundle.putBoolean(FRAGMENT_FIRST, first);

        GetCourseDetailFragment fragment = new GetCourseDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.get_fragment_course_detail;
    }

    @Override
    protected void initView(View convertView) {
        Bundle bundle = getArguments();
        // Registration happens before the missing-data check, so the receiver is registered even
        // when initView returns early; onDestroy unregisters it in both cases.
        PlayBroadcastHelper.register(getActivity(), courseReceiver,
                "com.mitera.bradelia.get.window.service.change.course",
                "com.mitera.bradelia.get.window.service.stop.course",
                "com.mitera.bradelia.get.window.service.send.course");
        boolean isNeedHeader = bundle.getBoolean(FRAGMENT_NEED_HEAD, false);

        List<FeedModel> list = new ArrayList<>();
        // On this early return, adapter stays null and courseResponse stays null, so
        // onItemRangeChanged, updatePlayState and onLazyLoad all return without doing anything.
        if (bundle.getSerializable(FRAGMENT_COURSE_DATA) == null) {
            T.ss("");
            return;
        }
        this.courseResponse = (GetCourseDetailResponse) bundle.getSerializable(FRAGMENT_COURSE_DATA);
        this.from = bundle.getInt(FRAGMENT_FROM, 1);
        this.first = bundle.getBoolean(FRAGMENT_FIRST, true);

        // hasChapter == 1 uses the server list itself as the rows. Any other value wraps all
        // resources into a single row; for example, hasChapter 0 with five resources gives one row
        // whose resourceList holds those five.
        ArrayList<ResourceBean> resourceBeans = buildResourceList(courseResponse.resourceList, courseResponse.hasChapter == 1);
        courseId = courseResponse.courseId;
        for (ResourceBean resourceBean : resourceBeans) {
            list.add(new ResourceFeedModel(resourceBean));
        }

        recyclerView = (RecyclerView) findView(convertView, R.id.mRecycleView);
        recyclerView.setNestedScrollingEnabled(false);
        titleView = (TextView) findView(convertView, R.id.tv_course_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GetFeedCommonAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // The header title shows only when FRAGMENT_NEED_HEAD was true; it is hidden by default.
        titleView.setVisibility(isNeedHeader ? View.VISIBLE : View.GONE);

        adapter.setItems(list);
        // A play-state sync is requested only when CourseQueueManager has a current course;
        // otherwise the rows keep the state from the response.
        if (CourseQueueManager.getInstance().getCurrentCourse() != null) {
            PlayBroadcastHelper.syncPlayState(getActivity());
        }
    }

    @Override
    protected void onLazyLoad() {
        // Nothing is tracked when initView returned early for lack of course data.
        if (courseResponse == null) {
            return;
        }
        if (first) {
            EventTracker.obtain()
                    .action("get-detail-course-tab")
                    .param("", "1")
                    .param("", courseResponse.courseId)
                    .param("", courseResponse.lid)
                    .param("", "0")
                    .send();
        } else {
            first = true;
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onItemPlayed(int position) {

    }

    /**
     * A chapter of the course card was tapped: it plays from that chapter.
     */
    @Override
    public void onCourseItemClick(int index, int position) {
        onItemRangeChanged(index, position);
    }

    @Override
    public void onItemRangeChanged(int resourceIndex, int position) {
        if (adapter == null) {
            return;
        }

        // Positions outside 0..size-1 are ignored before any playlist is built.
        List<FeedModel> lists = adapter.getData();
        if (position < 0) {
            return;
        }

        if (position >= lists.size()) {
            return;
        }

        FeedModel feedModel = lists.get(position);
        // Every row is converted, not just the tapped one, so the playlist covers the whole course
        // and index only chooses where playback starts.
        ArrayList<PlayModel> playList = ResourceBean.convert(lists, courseResponse);

        int index = 0;
        String resourceId = "";
        int studyStatus = 0;
        if (feedModel instanceof ResourceFeedModel) {
            ResourceFeedModel courseFeedModel = (ResourceFeedModel) feedModel;
            if (courseFeedModel.resource != null) {
                // resourceIndex selects the chapter inside the tapped row and is not
                // range-checked, so it must be a valid index into that row's resourceList.
                resourceId = courseFeedModel.resource.resourceList.get(resourceIndex).resourceId;
                studyStatus = courseFeedModel.resource.resourceList.get(resourceIndex).studyStatus;
            }
        }

        //选择第几个
        if (!LText.isEmptyOrNull(resourceId)) {
            // Scans the playlist for a playId equal to the tapped resource id; if several match,
            // the last one wins, and if the id is empty or nothing matches, playback starts at 0.
            // studyStatus 2 is what updatePlayState writes for a finished item, so a finished
            // resource has its progress reset to 0 and isEnd cleared, which makes it replay from
            // the start.
            for (int i = 0, len = playList.size(); i < len; i++) {
                if (LText.equal(resourceId, playList.get(i).playId)) {
                    index = i;
                    if (studyStatus == 2) {
                        playList.get(i).progress = 0;
                        playList.get(i).isEnd = false;
                    }
                }
            }
        }
        // Uses the activity field inherited from LazyLoadFragment as the context for starting
        // playback.
        PlayBroadcastHelper.startPlay(activity, playList, index);
    }

    @Override
    public void onFeedChanged(int position, GetFeed getFeed) {

    }

    @Override
    public void showConfirmDialog(String title, String content, Runnable okCallback) {

    }

    @Override
    public void onMediaPlay(GetMediaPlayer.Media media) {

    }

    @Override
    public void onMediaStop(GetMediaPlayer.Media media) {

    }

    @Override
    public GetMediaPlayer getMediaPlayer() {
        return null;
    }

    @Override
    public void openImageViewer(List<Image> imageList, int position) {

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
    public int getCurrentPosition() {
        return 6;
    }


    /**
     * 改变显示状态播放,暂停
     *
     * @param playId    当前播放id
     * @param playModel 播放模型
     */
    private void updatePlayState(String playId, PlayModel playModel) {
        if (adapter == null) {
            return;
        }

        if (playId == null) {
            return;
        }

        List<FeedModel> lists = adapter.getData();
        if (lists == null) {
            return;
        }

        // isPlaying is recomputed for every resource in every row, so only resources whose id
        // equals playId end up true. Only resources matching playModel.playId get doneDuration and
        // studyStatus written. Example: playId "B" with playModel for "A" at progress 30, not
        // ended, gives A isPlaying false, doneDuration 30, studyStatus 1, and B isPlaying true.
        for (FeedModel feedModel : lists) {
            if (feedModel instanceof ResourceFeedModel) {
                ResourceFeedModel courseFeedModel = (ResourceFeedModel) feedModel;
                // Each ResourceFeedModel row here needs a non-null resource with a non-null
                // resourceList.
                List<ResourceBean> resourceBeans = courseFeedModel.resource.resourceList;
                for (ResourceBean resourceBean : resourceBeans) {
                    //正在播放
                    resourceBean.isPlaying = LText.equal(resourceBean.resourceId, playId);

                    if (playModel == null) {
                        continue;
                    }

                    if (!LText.equal(resourceBean.resourceId, playModel.playId)) {
                        continue;
                    }

                    //已播放的时长
                    resourceBean.doneDuration = playModel.progress;
                    resourceBean.studyStatus = playModel.isEnd ? 2 : 1;
                }
            }
        }
        // The whole list is refreshed because any row may have changed its flags.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty list for null input. When chapters exist it returns sourceList itself, not
     * a copy. Otherwise it returns a one-element list whose bean wraps all the resources.
     */
    private ArrayList<ResourceBean> buildResourceList(ArrayList<ResourceBean> sourceList, boolean hasChapter) {
        ArrayList<ResourceBean> appendResource = new ArrayList<>();
        if (sourceList == null) {
            return appendResource;
        }

        if (hasChapter) {
            return sourceList;
        } else {
            ResourceBean resourceBean = new ResourceBean();
            resourceBean.resourceList = sourceList;
            appendResource.add(resourceBean);
        }

        return appendResource;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initView registers, including when initView returned
        // early.
        PlayBroadcastHelper.unregister(getActivity(), new BroadcastReceiver[]{courseReceiver});
    }
}
