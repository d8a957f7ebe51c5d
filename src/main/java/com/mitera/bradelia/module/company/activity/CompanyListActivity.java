/*
 * Lists companies for the topic id passed to start(), loading them page by page through
 * GeekGetBrandListRequest. Pull-to-refresh resets page to 1 and uses refreshCallback, which
 * replaces the brands list. Reaching the end of the list increments page and uses
 * firstPageCallback, which appends to the list. Both callbacks end in refreshList. It gives the
 * shared list to the adapter, enables auto-loading only while the server reports more pages, and
 * toggles the empty image. Tapping a row opens CompanyDetailActivity for that brand.
 */
package com.mitera.bradelia.module.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.main.adapter.CompanyListAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekGetBrandListRequest;
import net.bradelia.api.GetBrandListResponse;
import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 按专题分页展示的公司列表
 */
public class CompanyListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, SwipeRefreshListView.OnPullRefreshListener,
        SwipeRefreshListView.OnAutoLoadingListener {

    private SwipeRefreshListView listView;

    private CompanyListAdapter adapter;

    /**
     * A single list shared by both callbacks and the adapter. It is cleared only on a successful
     * refresh, so load-more pages accumulate.
     */
    private final List<ServerBrandListItemBean> brands = new ArrayList<>();

    /**
     * Page number of the latest request. onLoadMore raises it before requesting, and a failed
     * load-more lowers it back, so after a failure on page 3 the next attempt asks for page 3
     * again.
     */
    private int page = 1;
    /**
     * Taken from the last successful response; refreshList uses it to decide whether auto-loading
     * stays enabled.
     */
    private boolean hasMore;

    private ImageView emptyView;

    public static void start(Activity activity, String topicId) {
        Intent intent = new Intent(activity, CompanyListActivity.class);
        intent.putExtra("key_topic_id", topicId);
        ActivityNavigator.startActivity(activity, intent);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        AppTitleView appTitleView = findViewById(R.id.appTitleView);
        appTitleView.setDefaultBackAction();
        appTitleView.setTitle("公司");

        listView = findViewById(R.id.positionList);
        emptyView = findViewById(R.id.iv_empty);
        listView.setOnPullRefreshListener(this);
        // No auto-loading listener is set here; refreshList adds it once a response says more
        // pages exist.
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.autoRefresh();
    }

    private void loadNextPage() {
        requestBrands(firstPageCallback);
    }

    private void refreshBrands() {
        requestBrands(refreshCallback);
    }

    /**
     * The page value is read from the field at call time, so the field must be updated before this
     * call, as onRefresh and onLoadMore do.
     */
    private void requestBrands(ApiRequestCallback<GetBrandListResponse> callback) {
        GeekGetBrandListRequest request = new GeekGetBrandListRequest(callback);
        request.topicId = getTopicId();
        request.page = String.valueOf(page);
        HttpExecutor.execute(request);
    }

    private String getTopicId() {
        return getIntent().getStringExtra("key_topic_id");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServerBrandListItemBean item = (ServerBrandListItemBean) parent.getItemAtPosition(position);
        // Rows without a brand id above zero are rejected with a toast.
        if (item == null || item.brandId <= 0) {
            T.ss("数据异常");
            return;
        }
        Intent intent = new Intent(this, CompanyDetailActivity.class);
        intent.putExtra(AppConstants.DATA_BRAND_ID, item.brandId);
        intent.putExtra(AppConstants.DATA_LID, item.lid);
        intent.putExtra("key_sf", "3");
        intent.putExtra(AppConstants.DATA_POSITION, position);
        ActivityNavigator.startActivity(this,intent);
    }

    private ApiRequestCallback<GetBrandListResponse> firstPageCallback  =new ApiRequestCallback<GetBrandListResponse>() {
        @Override
        public void onSuccess(HttpResponse2<GetBrandListResponse> response) {
            GetBrandListResponse data = response.data;
            // A response without data leaves the list and hasMore unchanged.
            if (data != null) {
                hasMore = data.hasMore;
                List<ServerBrandListItemBean> _brands = data.brandList;
                if (_brands != null) {
                    brands.addAll(_brands);
                }
                refreshList();
            }
        }

        @Override
        public void onComplete() {
            listView.completeRefresh();
        }

        @Override
        public void onFailed(HttpError error) {
            // Undoes the increment from onLoadMore so the failed page can be requested again; page
            // never drops below 1 here.
            if (page > 1) {
                page--;
            }
            T.ss(error.getErrorReason());
        }
    };

    private ApiRequestCallback<GetBrandListResponse> refreshCallback = new ApiRequestCallback<GetBrandListResponse>() {
        @Override
        public void onSuccess(HttpResponse2<GetBrandListResponse> response) {
            GetBrandListResponse data = response.data;
            if (data != null) {
                // Clearing only after a successful response keeps the old rows when a refresh
                // fails.
                brands.clear();
                hasMore = data.hasMore;
                List<ServerBrandListItemBean> _brands = data.brandList;
                if (_brands != null) {
                    brands.addAll(_brands);
                }
                refreshList();
            }
        }

        @Override
        public void onComplete() {
            listView.completeRefresh();
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }
    };

    private void refreshList() {
        if (adapter == null) {
            adapter = new CompanyListAdapter(this);
            adapter.setData(brands);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(brands);
            adapter.notifyDataSetChanged();
        }

        // Passing null removes the listener, so when hasMore is false, reaching the end no longer
        // triggers onLoadMore.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        emptyView.setVisibility(LList.getCount(brands) > 0 ? View.GONE : View.VISIBLE);

        // 仅首次展示时播放列表进入动画
        if (listView.getTag() == null) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
            listView.getRefreshableView().setLayoutAnimation(controller);
            // Any non-null tag marks the animation as set up, so later calls skip this block.
            listView.setTag(this);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshBrands();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadNextPage();
    }
}
