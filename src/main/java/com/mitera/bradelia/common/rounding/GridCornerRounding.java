/*
 * Works out the corner radii for each cell in a grid of items laid out row by row, in three
 * columns or optionally two. The aim is that only the outer corners of the whole block are
 * rounded. A corner is set to zero whenever a cell touches a neighbour on either side that meets
 * at that corner. Example with five items in three columns: the rows are 0 1 2 and 3 4. Cell 2
 * rounds its top-right and bottom-right corners. Cell 4 rounds top-right and bottom-right too,
 * because there is no cell 5.
 */
package com.mitera.bradelia.common.rounding;

import com.facebook.drawee.generic.RoundingParams;
import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.Scale;

import java.util.List;

/**
 * 按九宫格，在部分 View 周围圆角
 */
public class GridCornerRounding {

    /**
     * Only the list's size is read, to decide which positions exist.
     */
    private final List<?> items;

    private boolean twoColumns = false;

    private GridCornerRounding(List<?> items) {
        this.items = items;
    }

    public void setTwoColumns(boolean twoColumns) {
        this.twoColumns = twoColumns;
    }

    public static GridCornerRounding create(List<?> items) {
        return new GridCornerRounding(items);
    }


    public RoundingParams getRoundingParams(int position) {
        // The radius is 6dp, converted to pixels on every call.
        final int radius = Scale.dip2px(App.getAppContext(), 6f);
        // Corners are given in the order top-left, top-right, bottom-right, bottom-left.
        return RoundingParams.fromCornersRadii(
                hasTopOrLeftNeighbor(position) ? 0f : radius,
                hasTopOrRightNeighbor(position) ? 0f : radius,
                hasBottomOrRightNeighbor(position) ? 0f : radius,
                hasBottomOrLeftNeighbor(position) ? 0f : radius
        );
    }

    private boolean hasTopOrLeftNeighbor(int position) {
        return hasLeftNeighbor(position) || hasUpNeighbor(position);
    }

    private boolean hasTopOrRightNeighbor(int position) {
        return hasUpNeighbor(position) || hasRightNeighbor(position);
    }

    private boolean hasBottomOrRightNeighbor(int position) {
        return hasDownNeighbor(position) || hasRightNeighbor(position);
    }

    private boolean hasBottomOrLeftNeighbor(int position) {
        return hasLeftNeighbor(position) || hasDownNeighbor(position);
    }

    private boolean hasLeftNeighbor(int position) {
        // Both positions must sit in the same row. For position 0, Java division gives -1/3 == 0,
        // so the row test passes and the index check is what rejects it.
        return position / getColumnCount() == (position - 1) / getColumnCount()
                && isValidIndex(position - 1);
    }

    private boolean hasUpNeighbor(int position) {
        // Moving one full row up or down is just an index check, because the layout is row by row.
        return isValidIndex(position - getColumnCount());
    }

    private boolean hasRightNeighbor(int position) {
        // Position 2 fails here: it is in row 0, but 3/3 gives row 1.
        return position / getColumnCount() == (position + 1) / getColumnCount()
                && isValidIndex(position + 1);
    }

    private boolean hasDownNeighbor(int position) {
        return isValidIndex(position + getColumnCount());
    }

    private int getColumnCount() {
        return twoColumns ? 2 : 3;
    }

    private boolean isValidIndex(int position) {
        return position >= 0 && position < items.size();
    }
}
