/*
 * Adds pull-to-refresh, a toolbar installed as the support action bar and an error layout with a
 * retry button on top of BaseFeedHelper. An offset listener on the AppBarLayout turns refreshing
 * on only while the bar is fully expanded, and on each collapse change it restacks the header, bar
 * and content, shows or hides the divider, and calls one of two subclass hooks. A pull calls
 * refreshData and retry calls loadData.
 */
package com.mitera.bradelia.get.helper;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.base.HttpResponse;

/**
 * Feed helper with a collapsing app bar over a swipe-refresh list. Subclasses react to scrolling
 * through onCollapsed and onPartlyCollapsed.
 */
public abstract class AbstractGetFeedHelper<Resp extends HttpResponse> extends BaseFeedHelper<Resp> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-visible so helpers in this package can use them; they stay null until initView has
     * run.
     */
    SwipeRefreshLayout refreshLayout;
    Toolbar toolbar;
    FrameLayout errorLayout;
    private View topDivider;

    AbstractGetFeedHelper(int headerLayoutId, int contentLayoutId) {
        super(headerLayoutId, contentLayoutId);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_get);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        topDivider = findViewById(R.id.topDivider);
        errorLayout = (FrameLayout) findViewById(R.id.fl_error);
        MTextView tvRetry = (MTextView) findViewById(R.id.tv_retry);

        // The title is blanked before setSupportActionBar, which makes the toolbar the activity's
        // action bar.
        toolbar.bringToFront();
        toolbar.setTitle("");
        host.getAppCompatActivity().setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the outline provider removes the bar's elevation shadow; the check is there
            // because the call exists only from API 21.
            appBarLayout.setOutlineProvider(null);
        }
        refreshLayout.setOnRefreshListener(this);
        // verticalOffset is 0 when expanded and grows more negative as it collapses, so refreshing
        // is allowed only at 0. Example with range 200: -200 is collapsed, -50 is partly
        // collapsed, and 0 takes neither branch.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            int totalScrollRange = appBarLayout1.getTotalScrollRange();
            int absoluteVerticalOffset = Math.abs(verticalOffset);
            // 下拉刷新设置
            refreshLayout.setEnabled(verticalOffset >= 0);

            if (absoluteVerticalOffset >= totalScrollRange) {
                onCollapsed();
                //appbar折叠态
                topDivider.setVisibility(View.VISIBLE);
                // Order matters: the content is raised last so it stays above the bar.
                appBarLayout.bringToFront();
                contentView.bringToFront();
            } else if (absoluteVerticalOffset > 0) {
                onPartlyCollapsed();
                //appbar部分折叠态
                toolbar.setTitle("");
                topDivider.setVisibility(View.INVISIBLE);
                headerView.bringToFront();
                contentView.bringToFront();
            }
        });
        // Retry repeats the first load, while a pull gives a refresh.
        tvRetry.setOnClickListener(v -> loadData());
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    protected void onCollapsed() {
    }

    protected void onPartlyCollapsed() {
    }

}
