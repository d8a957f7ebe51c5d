// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central):
// "a.j" is the shrunk name of api.RefreshLayout that some callers still import; it adds nothing.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** The RefreshLayout interface under its shrunk name (SmartRefreshLayout implements it). */
public interface j extends RefreshLayout {
}
