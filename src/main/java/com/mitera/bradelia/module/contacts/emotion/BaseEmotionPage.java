package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A popup of emoticons (GIFs) shown above the chat input while the user types: subclasses build
 * the page from the items (showPage) and refresh it (updatePage); attachTo shows it over the
 * input.
 */
public abstract class BaseEmotionPage extends PopupWindow {
    protected final Context context;
    /** What the page shows: the item width for GIF rows, or the kind of page. */
    protected final int type;

    public BaseEmotionPage(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Builds the page from the items, heightInPixel high. */
    public abstract void showPage(int heightInPixel, List<GifItem> items);

    /** Shows other items in the page already built. */
    public abstract void updatePage(int heightInPixel, List<GifItem> items);

    /** Shows the page just above anchor, at its right end; nothing without a built page. */
    public void attachTo(View anchor) {
        if (anchor == null || getContentView() == null || anchor.getWindowToken() == null || isShowing()) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = getContentView().getMeasuredHeight();
        showAtLocation(anchor, Gravity.END | Gravity.TOP, 0, location[1] - height);
    }

    /** Closes the page. */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** Same as {@link #close()}. */
    public void hide() {
        close();
    }
}
