// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// A menu of text items at a screen point (same menu as ZPUIPopupMenu).
package zpui.lib.ui.popup;

import android.app.Activity;

/** A menu of text items at a screen point (same menu as ZPUIPopupMenu). */
public final class ActionSheet {

    private ActionSheet() {
    }

    /** Builds the menu; see ZPUIPopupMenu.Builder. */
    public static class Builder extends ZPUIPopupMenu.Builder {

        public Builder(Activity activity) {
            super(activity);
        }
    }
}
