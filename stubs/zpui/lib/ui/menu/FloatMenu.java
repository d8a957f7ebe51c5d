// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// A floating menu of text items at a screen point (same menu as ZPUIPopupMenu).
package zpui.lib.ui.menu;

import android.app.Activity;

import zpui.lib.ui.popup.ZPUIPopupMenu;

/** A floating menu of text items at a screen point (same menu as ZPUIPopupMenu). */
public final class FloatMenu {

    private FloatMenu() {
    }

    /** Builds the menu; see ZPUIPopupMenu.Builder. */
    public static class Builder extends ZPUIPopupMenu.Builder {

        public Builder(Activity activity) {
            super(activity);
        }
    }
}
