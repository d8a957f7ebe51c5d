/*
 * Lists the user's courses page by page and keeps each row's study state in step with playback
 * reported by broadcasts. A refresh sets page to 1 and load-more raises it before loadCourses
 * fetches that page. Page 1 replaces the adapter data and later pages append. A receiver
 * registered in onCreate and unregistered in onDestroy matches a broadcast's course and resource
 * by id, marks the playing resource and updates the study states. Adapter callbacks open course
 * details with a tracking event, start playback through PlayBroadcastHelper, or delete a course on
 * the server and then remove its row.
 */
package com.mitera.bradelia.get;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.adapter.GetMyCourseAdapter;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.GetMyCourseBean;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.mitera.bradelia.get.net.request.GetCourseDeleteRequest;
import com.mitera.bradelia.get.net.request.GetCourseMycourseRequest;
import com.mitera.bradelia.get.net.request.GetCourseMycourseResponse;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.window.helper.PlayBroadcastHelper;
import com.mitera.bradelia.window.model.PlayModel;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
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

public class GetMyCourseActivity extends BaseActivity2 implements GetMyCourseAdapter.CourseActionListener, OnLoadMoreListener, OnRefreshListener {

    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AppTitleView titleView;
    private GetMyCourseAdapter adapter;

    /**
     * Page requested by loadCourses. Load-more raises it before the request, and onFailed lowers
     * it again when it is above 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_activity_my_course);
        initViews();
        initAdapter();
        initRefresh();

        // courseReceiver is a field initializer, so it already exists when it is registered here
        // for the change and stop actions.
        PlayBroadcastHelper.register(this, courseReceiver, "com.mitera.bradelia.get.window.service.change.course",
                "com.mitera.bradelia.get.window.service.stop.course");
    }

    /**
     * Both actions run the same update. A broadcast without a DATA_COURSE extra is ignored, and
     * the extra is cast straight to PlayModel.
     */
    private BroadcastReceiver courseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mitera.bradelia.get.window.service.change.course".equals(action)) {
                //课程更新
                if (intent.hasExtra("DATA_COURSE")) {
                    PlayModel playModel = (PlayModel) intent.getSerializableExtra("DATA_COURSE");
                    onCourseChanged(playModel);
                }
            }

            if ("com.mitera.bradelia.get.window.service.stop.course".equals(action)) {
                //课程停止播放   暂停
                if (intent.hasExtra("DATA_COURSE")) {
                    PlayModel playModel = (PlayModel) intent.getSerializableExtra("DATA_COURSE");
                    onCourseChanged(playModel);
                }
            }
        }
    };

    /**
     * 课程播放或者结束播放，更新对应条目的学习状态
     */
    private void onCourseChanged(PlayModel playModel) {
        if (playModel == null) return;
        if (adapter == null) return;
        int position = findCourseIndex(playModel.courseId);
        // Courses and resources are matched by id. If either one is not found, the row is left
        // unchanged.
        if (position == -1) return;

        GetMyCourseBean course = adapter.getItem(position);
        // This lookup also rewrites isPlaying on every resource of the course, before any status
        // is set.
        int index = findResourceIndex(playModel.playId, course.resourceList);
        if (index == -1) return;

        course.showResourceIndex = index;

        ResourceBean resourceBean = course.resourceList.get(index);
        if (resourceBean != null) {
            // Status codes here are 1 while playing and 2 once the model reports isEnd.
            resourceBean.studyStatus = playModel.isEnd ? 2 : 1;
        }
        // The course counts as finished only when its last resource ends. With 4 resources, ending
        // index 3 sets the course to 2, while ending index 1 keeps it at 1.
        if (index == course.resourceList.size() - 1) {
            course.studyStatus = playModel.isEnd ? 2 : 1;
        } else {
            course.studyStatus = 1;
        }
        // Only the matched row is rebound.
        adapter.notifyItemChanged(position);
    }

    /**
     * Walks the whole list without stopping at a match. Every matching resource gets isPlaying
     * true and the rest get false, and the last match's index is returned. A null list returns -1
     * with no flags touched. No match returns -1 after all flags have been cleared.
     */
    private int findResourceIndex(String playId, ArrayList<ResourceBean> resourceList) {
        if (resourceList == null) return -1;
        int index = -1;

        int size = resourceList.size();
        for (int i = 0; i < size; i++) {
            if (LText.equal(playId, resourceList.get(i).resourceId)) {
                resourceList.get(i).isPlaying = true;
                index = i;
            } else {
                resourceList.get(i).isPlaying = false;
            }
        }
        return index;
    }

    /**
     * Linear search over the adapter's data, where the first matching courseId wins and -1 means
     * none. Every caller checks adapter for null first.
     */
    private int findCourseIndex(String courseId) {
        List<GetMyCourseBean> userLists = adapter.getData();
        int size = userLists.size();
        for (int i = 0; i < size; i++) {
            if (LText.equal(courseId, userLists.get(i).courseId)) {
                return i;
            }
        }
        return -1;
    }

    private void initViews() {
        refreshLayout = (ZPUIRefreshLayout) findViewById(R.id.refresh_my_course);
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_course);
        titleView = (AppTitleView) findViewById(R.id.titleView);
        titleView.setTitle("我的小课");
        titleView.setDefaultBackAction();
    }

    private void initRefresh() {
        refreshLayout.a((OnRefreshListener) this);
        refreshLayout.a((OnLoadMoreListener) this);
        refreshLayout.e();
    }

    private void initAdapter() {
        adapter = new GetMyCourseAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadCourses() {
        GetCourseMycourseRequest request = new GetCourseMycourseRequest(new ApiRequestCallback<GetCourseMycourseResponse>() {

            @Override
            public void onSuccess(HttpResponse2<GetCourseMycourseResponse> response) {
                if (response == null || !response.data.isSuccess()) return;

                // page is read when the response arrives. Page 1 replaces all rows, and any other
                // page appends.
                if (page == 1) {
                    adapter.setNewData(response.data.list);
                } else {
                    adapter.addData(response.data.list);
                }
                refreshLayout.b(response.data.hasMore);
            }

            @Override
            public void onComplete() {
                refreshLayout.c();
                refreshLayout.b();
            }

            @Override
            public void onFailed(HttpError error) {
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, failing on page 3 sets it back to 2.
                if (page > 1) page--;
                T.ss(error.getErrorReason());
            }

        });
        request.page = page;
        HttpExecutor.execute(request);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadCourses();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadCourses();
    }

    @Override
    public void onRemoveCourse(GetMyCourseBean course, int itemPosition) {
        deleteCourse(course, itemPosition);
    }

    @Override
    public void onCourseClick(GetMyCourseBean course) {
        GetRouter.openCourseDetail(this, course.courseId, 0, 9);

        EventTracker.obtain()
                .action("get-detail-course")
                .param("p", 2)
                .param("p2", course.courseId)
                .param("p4", course.lid)
                .send();
    }

    @Override
    public void onStartStudy(GetMyCourseBean course, int itemPosition) {
        if (course == null) return;
        ArrayList<PlayModel> playModels = ResourceBean.convertItem(course);

        // A finished course (studyStatus 2) restarts from item 0. The count check keeps get(0)
        // from running on an empty list, and the first item's progress is reset to 0.
        if (course.studyStatus == 2) {
            itemPosition = 0;
            if (LList.getCount(playModels) > 0) {
                //如果是已学完,播放第一个，但是不显示进度
                playModels.get(0).progress = 0;
            }
        }

        PlayBroadcastHelper.startPlay(this, playModels, itemPosition);
    }

    /**
     * 删除课程
     *
     * @param course 指定课程
     */
    private void deleteCourse(final GetMyCourseBean course, final int position) {
        GetCourseDeleteRequest request = new GetCourseDeleteRequest(new net.bradelia.base.ApiRequestCallback<HttpResponse>() {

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
                showProgressDialog("删除中...");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                if (response == null || !response.data.isSuccess()) {
                    return;
                }

                // Removes the row of the deleted course, looked up by id when the response arrives.
                // The deletion is broadcast only when the adapter exists.
                if (adapter != null){
                    int index = findCourseIndex(course.courseId);
                    if (index != -1) adapter.remove(index);

                    //删除后通知状态更新
                    PlayBroadcastHelper.notifyCourseDeleted(GetMyCourseActivity.this, course.courseId);
                }
            }
        });

        // Only the course id is sent. The progress dialog opens in onStart and closes in
        // onComplete, whether the request succeeds or fails.
        request.courseId = course.courseId;
        HttpExecutor.execute(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so playback broadcasts no longer reach
        // a destroyed activity.
        PlayBroadcastHelper.unregister(this, courseReceiver);
    }
}
