/*
 * Adds pull-to-refresh and an error layout with a retry button to BaseFeedHelper, without any
 * collapsing bar. A pull calls refreshData and retry calls loadData, and the views are looked up
 * in initView after the base views exist.
 */
package com.mitera.bradelia.get.helper;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitera.bradelia.get.R;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.base.HttpResponse;

/**
 * 支持下拉刷新
 * 没有滑动折叠
 */
public abstract class AbstractGetFeedHelper2<Resp extends HttpResponse> extends BaseFeedHelper<Resp> implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;
    FrameLayout errorLayout;

    AbstractGetFeedHelper2(int headerLayoutId, int contentLayoutId) {
        super(headerLayoutId, contentLayoutId);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_get);
        errorLayout = (FrameLayout) findViewById(R.id.fl_error);
        MTextView tvRetry = (MTextView) findViewById(R.id.tv_retry);

        // The pull gesture is never disabled here, unlike the collapsing variant.
        refreshLayout.setOnRefreshListener(this);
        tvRetry.setOnClickListener(v -> loadData());
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

}
