// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central):
// "b.d" is the shrunk name of listener.OnRefreshListener that some callers still import.
package com.scwang.smartrefresh.layout.b;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** OnRefreshListener whose callback takes the layout under its shrunk type name. */
public interface d extends OnRefreshListener {

    void onRefresh(j refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh((j) refreshLayout);
    }
}
