/*
 * Sets each grid cell's offsets so the gaps between columns and rows are all spacing pixels. The
 * column is position % span, and each item is treated as one span wide. span comes from a
 * GridLayoutManager when one is set, otherwise from the constructor.
 */
package com.mitera.bradelia.views.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid list: spacing pixels between columns and rows, and also
 * around the grid when includeEdge is true.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item without an adapter position, such as one being removed, keeps the offsets it was
        // given.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int span = spanCount;
        if (parent.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager) {
            span = Math.max(1, ((androidx.recyclerview.widget.GridLayoutManager) parent.getLayoutManager()).getSpanCount());
        }
        int column = position % span;
        if (includeEdge) {
            // For example, span 3 and spacing 30: columns get left/right 30/10, 20/20 and 10/30.
            // Each inner gap is 10+20 = 30, and each outer edge is 30.
            outRect.left = spacing - column * spacing / span;
            outRect.right = (column + 1) * spacing / span;
            if (position < span) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Here span 3 and spacing 30 give 0/20, 10/10 and 20/0, so inner gaps are 30 and the
            // outer edges 0.
            outRect.left = column * spacing / span;
            outRect.right = spacing - (column + 1) * spacing / span;
            // Only rows after the first get a top gap.
            if (position >= span) {
                outRect.top = spacing;
            }
        }
    }
}
