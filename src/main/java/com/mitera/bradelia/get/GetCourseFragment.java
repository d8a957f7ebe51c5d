/*
 * Shows a paged list of recommended courses inside a lazily loaded tab. The `page` field drives
 * requests: `requestFirstPage` sets it to 1, `onLoadMore` advances it, and a failed load-more
 * steps it back. Each request carries `page` and one of two callbacks. `firstPageCallback`
 * replaces the adapter items through `showCourses`; `loadMoreCallback` appends them through
 * `appendCourses`. The `lid` from the latest first page is handed to every renderer through the
 * adapter's `TitleProvider`.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.adapter.TitleProvider;
import com.mitera.bradelia.get.adapter.model.course.CourseModel;
import com.mitera.bradelia.get.adapter.model.course.OperationCourseModel;
import com.mitera.bradelia.get.adapter.renderer.course.CourseOperationRenderer;
import com.mitera.bradelia.get.adapter.renderer.course.GroupRecommendRenderer;
import com.mitera.bradelia.get.adapter.renderer.course.LearningRenderer;
import com.mitera.bradelia.get.adapter.renderer.course.SingleRecommendRenderer;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.mitera.bradelia.get.net.request.GetCourseRecommendRequest;
import com.mitera.bradelia.get.net.request.GetCourseRecommendResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.d;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetCourseFragment extends LazyLoadFragment implements b_2, d {

    private ZPUIRefreshLayout refreshLayout;
    private CourseAdapter adapter;
    /**
     * Stays 0 until the first request, so `onLazyLoad` can tell that nothing has been loaded yet.
     */
    private int page = 0;
    /**
     * Set only by `showCourses`, never by `appendCourses`, so renderers keep the first page's
     * value while more pages are appended.
     */
    private String lid;


    static GetCourseFragment newInstance() {
        Bundle args = new Bundle();
        GetCourseFragment fragment = new GetCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.get_fragment_get_course;
    }

    @Override
    protected void initView(View rootView) {
        // `dividerSize` below is 20dp in pixels. For example, at a density of 3 it is 60px.
        refreshLayout = rootView.findViewById(R.id.zpuirl);
        RecyclerView courseRv = rootView.findViewById(R.id.rv_course);
        final int dividerSize = Scale.dip2px(activity, 20f);
        courseRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the bottom and the sides get space, so the first item sits flush with the
                // top of the list.
                outRect.bottom = dividerSize;
                outRect.left = dividerSize;
                outRect.right = dividerSize;
            }
        });
        adapter = new CourseAdapter(activity, new TitleProvider() {
            @Override
            public String getTitle() {
                return lid;
            }
        });
        courseRv.setAdapter(adapter);
        // The fragment registers itself under both interfaces; the casts pick which `a` overload
        // receives it.
        refreshLayout.a((d) this);
        refreshLayout.a((b_2) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the tab is shown and at most the first page was requested.
        // This avoids discarding pages a user has already scrolled through.
        if (getUserVisibleHint() && page <= 1) {
            requestFirstPage();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {

    }

    @Override
    protected void onLazyLoad() {
        // Calls `e()` only if no request has ever been made.
        if (page == 0) {
            refreshLayout.e();
        }
    }

    @Override
    public void onRefresh(j refreshlayout) {
        requestFirstPage();
    }

    private void requestFirstPage() {
        page = 1;
        // `page` must be set before `requestCourses`, which copies its current value into the
        // request.
        requestCourses(firstPageCallback);
    }

    @Override
    public void onLoadMore(j refreshlayout) {
        // Incremented before the request is built; `loadMoreCallback.onFailed` undoes it, so a
        // retry asks for the same page.
        page++;
        requestCourses(loadMoreCallback);
    }

    private ApiRequestCallback<GetCourseRecommendResponse> firstPageCallback =
            new ApiRequestCallback<GetCourseRecommendResponse>() {
                @Override
                public void onSuccess(HttpResponse2<GetCourseRecommendResponse> response2) {
                    showCourses(response2.data);
                }

                @Override
                public void onComplete() {
                    refreshLayout.b();
                }

                @Override
                public void onFailed(HttpError httpError) {
                    T.ss(httpError.getErrorReason());
                }
            };

    private ApiRequestCallback<GetCourseRecommendResponse> loadMoreCallback =
            new ApiRequestCallback<GetCourseRecommendResponse>() {
                @Override
                public void onSuccess(HttpResponse2<GetCourseRecommendResponse> response2) {
                    appendCourses(response2.data);
                }

                @Override
                public void onComplete() {
                    refreshLayout.c();
                }

                @Override
                public void onFailed(HttpError httpError) {
                    // Reverts the increment from `onLoadMore`. For example, a failed request for
                    // page 3 leaves `page` at 2.
                    page--;
                    T.ss(httpError.getErrorReason());
                }
            };

    private void requestCourses(final ApiRequestCallback<GetCourseRecommendResponse> callback) {
        // The request reads `page` at this moment, so later changes to the field do not alter a
        // request already sent.
        GetCourseRecommendRequest request = new GetCourseRecommendRequest(callback);
        request.page = page;
        HttpExecutor.execute(request);
    }

    private void showCourses(@NonNull GetCourseRecommendResponse response) {
        CourseModel.ExposeParams exposeParams = new CourseModel.ExposeParams();
        // The same value goes into the tracking parameters and into `lid`, which renderers read as
        // their title.
        lid = exposeParams.p4 = response.lid;
        List<CourseModel> courses = CourseModel.buildItems(response, exposeParams);
        List<OperationInfo> operationInfoList = response.operationInfoList;
        //运营点添加到列表中
        if (operationInfoList != null && operationInfoList.size() > 0) {
            for (OperationInfo operationInfo : operationInfoList) {
                LList.addElement(courses, new OperationCourseModel(operationInfo), operationInfo.recommendIndex);
            }
        }

        // On an empty result the old items stay in the adapter and `b(hasMore)` is not called.
        if (LList.isEmpty(courses)) {
            T.ss("暂无小课");
            return;
        }
        refreshLayout.b(response.hasMore);
        adapter.setItems(courses);
        adapter.notifyDataSetChanged();
        EventTracker.obtain().action("get-course-list")
                .param("p", exposeParams.p)
                .param("p2", exposeParams.p2)
                .param("p4", exposeParams.p4)
                .param("p6", exposeParams.p6).send();
    }

    private void appendCourses(@NonNull GetCourseRecommendResponse response) {
        // Passing null skips exposure parameters, and appended pages get no operation entries and
        // send no tracking event.
        List<CourseModel> courses = CourseModel.buildItems(response, null);
        // An empty page returns before `b(hasMore)`, so the layout keeps its earlier more-data
        // state.
        if (LList.isEmpty(courses)) {
            return;
        }
        refreshLayout.b(response.hasMore);
        adapter.addItems(courses);
        adapter.notifyDataSetChanged();
    }

    public static class CourseAdapter extends RendererRecyclerViewAdapter<CourseModel> {

        /**
         * All four renderers share one `TitleProvider`, so they all see the current `lid`.
         */
        CourseAdapter(Context context, TitleProvider titleProvider) {
            super(context);
            registerRenderer(new LearningRenderer(context, titleProvider));
            registerRenderer(new SingleRecommendRenderer(context, titleProvider));
            registerRenderer(new GroupRecommendRenderer(context, titleProvider));
            registerRenderer(new CourseOperationRenderer(context, titleProvider));
        }
    }
}
