package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;

/**
 * The Get feed list: a pull-to-refresh list with one replaceable scroll callback, which the feed
 * helpers swap in and out (null removes it).
 */
public class GetFeedListView extends SwipeRefreshRecyclerView {

    private RecyclerView.OnScrollListener scrollCallback;

    public GetFeedListView(Context context) {
        super(context);
    }

    public GetFeedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the scroll callback; null only removes the current one. */
    public void setOnScrollCallback(RecyclerView.OnScrollListener callback) {
        if (scrollCallback != null) {
            getRecyclerView().removeOnScrollListener(scrollCallback);
        }
        scrollCallback = callback;
        if (callback != null) {
            getRecyclerView().addOnScrollListener(callback);
        }
    }
}
