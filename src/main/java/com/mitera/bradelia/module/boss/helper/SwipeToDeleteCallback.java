/*
 * An ItemTouchHelper callback that reports a leftward swipe to its OnSwipeListener as an adapter
 * position. While a swipe is in progress it also paints the strip the row uncovers, then lets the
 * default drawing move the row. The listener also supplies the Context whose screen density sizes
 * the label, so the listener must be non-null when the callback is built.
 */
package com.mitera.bradelia.module.boss.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe a row to the left to delete it: the row slides over a red "删除" band and the listener
 * gets the row's position. Rows cannot be dragged.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private final OnSwipeListener listener;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeToDeleteCallback(OnSwipeListener listener) {
        // No drag flags and LEFT as the only swipe direction, so a drag never starts and right
        // swipes do nothing.
        super(0, ItemTouchHelper.LEFT);
        this.listener = listener;
        backgroundPaint.setColor(Color.parseColor("#F35B5B"));
        textPaint.setColor(Color.WHITE);
        // The size 15 is in dp: on a screen of density 2 the label is drawn at 30 px.
        float density = listener.getContext().getResources().getDisplayMetrics().density;
        textPaint.setTextSize(15 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // If the adapter changed during the swipe, getAdapterPosition can be NO_POSITION (-1), and
        // that value is handed on as is.
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // dX is negative only while the row moves left, so a row at rest (dX 0) gets no band.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            View item = viewHolder.itemView;
            // The band starts at the right edge shifted by dX: a row whose right edge is at 1080,
            // swiped by -200, uncovers 880 to 1080.
            float left = item.getRight() + dX;
            c.drawRect(left, item.getTop(), item.getRight(), item.getBottom(), backgroundPaint);
            // ascent is negative, so subtracting half of descent plus ascent puts the text's
            // middle on the row's middle.
            float textY = item.getTop() + item.getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            // x is the middle of the uncovered strip, so the label follows the swipe; in the
            // example above it is 980.
            c.drawText("删除", item.getRight() + dX / 2f, textY, textPaint);
        }
        // The super call moves the row by dX; without it the row would not follow the finger.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Told which row was swiped away.
     */
    public interface OnSwipeListener {

        void onSwiped(int position);

        Context getContext();
    }
}
