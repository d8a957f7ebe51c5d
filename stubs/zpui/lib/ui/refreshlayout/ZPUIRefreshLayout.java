// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// the app's pull-to-refresh layout, a SmartRefreshLayout with the library's defaults.
package zpui.lib.ui.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** SmartRefreshLayout (refresh on pull-down, load-more at the end of the content). */
public class ZPUIRefreshLayout extends SmartRefreshLayout {

    public ZPUIRefreshLayout(Context context) {
        super(context);
    }

    public ZPUIRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZPUIRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Ends whatever is in progress, the refresh and the load-more. */
    public void finishLoading() {
        finishRefresh();
        finishLoadMore();
    }
}
