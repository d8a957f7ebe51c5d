package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel with filled-in samples (e.g. of a work experience) that the user can open while
 * editing. Its children are the samples; {@link #show(int)} shows the one at the index.
 */
public class ShowDataSampleView extends FrameLayout {

    private boolean showing;

    public ShowDataSampleView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ShowDataSampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public ShowDataSampleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Opens the panel on the sample at the index (the only one when there are no others). */
    public void show(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(i == index || getChildCount() == 1 ? VISIBLE : GONE);
        }
        showing = true;
        setVisibility(VISIBLE);
        setAlpha(0f);
        animate().alpha(1f).setDuration(200).start();
    }

    /** Closes the panel. */
    public void hide() {
        showing = false;
        animate().cancel();
        setVisibility(GONE);
    }
}
