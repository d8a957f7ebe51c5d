/*
 * Decides where a horizontally scrolling linear list comes to rest: it picks the first visible
 * item, or the next one when less than half of the first still shows, and scrolls so that item's
 * start meets the list's padded start. Other layout managers and vertical lists use the centre
 * snapping of the base class, and nothing snaps once the last item is fully visible.
 */
package com.mitera.bradelia.views.snap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so that an item lines up with the list's start edge, instead of its
 * centre. At the end of the list the last item is left where it is.
 */
public class StartSnapHelper extends LinearSnapHelper {

    /**
     * Cached between calls and tied to the layout manager it was made for.
     */
    private OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = helper(layoutManager);
            // Positive when the item sits right of the padded start, e.g. an item start of 40 with
            // 16 of left padding gives a 24 px scroll. The vertical distance stays 0.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int first = linear.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // Returning null means no snap, so once the last item is fully in view the list is not
        // pulled back to align the first one.
        if (linear.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View firstView = layoutManager.findViewByPosition(first);
        if (firstView == null) {
            return null;
        }
        OrientationHelper helper = helper(layoutManager);
        int visibleEnd = helper.getDecoratedEnd(firstView);
        // Keeps the first item while at least half its width shows: width 200 ending at 120 stays
        // (120 >= 100), while ending at 80 gives way to the next item.
        if (visibleEnd >= helper.getDecoratedMeasurement(firstView) / 2 && visibleEnd > 0) {
            return firstView;
        }
        // May be null when the next position has no view, which also means no snap.
        return layoutManager.findViewByPosition(first + 1);
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt only when a different layout manager is passed.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
