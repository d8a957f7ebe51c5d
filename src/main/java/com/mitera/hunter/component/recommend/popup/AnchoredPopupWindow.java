package com.mitera.hunter.component.recommend.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup window of the head-hunter's drop-down pickers: a PopupWindow made from a context
 * and shown anchored under a view.
 */
public class AnchoredPopupWindow extends PopupWindow {

    public AnchoredPopupWindow(Context context) {
        super(context);
    }

    /** Shows the popup right under the anchor, or toggles it off when it is showing. */
    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}
