// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// sets the look shared by every refresh layout of the app.
package zpui.lib.ui.refreshlayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Process-wide defaults of refresh layouts; call once at start. */
public final class RefreshLayoutSetup {

    /** The app's teal, used for the refresh spinner. */
    public static final int PRIMARY_COLOR = 0xFF12ADA9;

    private RefreshLayoutSetup() {
    }

    /** Refresh layouts made after this use the app's spinner colour. */
    public static void init() {
        SmartRefreshLayout.setDefaultColorSchemeColors(PRIMARY_COLOR);
    }
}
