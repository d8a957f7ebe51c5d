// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central):
// told when the content reaches its end and more should be loaded.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called to load the next page; call finishLoadMore on the layout when done. */
public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
