package com.mitera.bradelia.module.login.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a section header (a strip with the section name) above the first row of each section of
 * an alphabetically grouped list; the header of the section at the top stays pinned. A section is
 * a run of rows with the same name from the SectionNameListener; rows with an empty name get none.
 */
public class CountrySectionItemDecorator extends RecyclerView.ItemDecoration {

    /** Names the section of each row. */
    public interface SectionNameListener {
        String getGroupName(int position);
    }

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private SectionNameListener listener;
    private int groupHeight;
    private int paddingLeft;

    public CountrySectionItemDecorator(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        groupHeight = (int) (22 * density);
        paddingLeft = (int) (16 * density);
        backgroundPaint.setColor(0xFFF5F5F5);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(SectionNameListener listener) {
        this.listener = listener;
    }

    public void setGroupBackgroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    /** Same as setGroupBackgroundColor. */
    public void setBackgroundColor(int color) {
        setGroupBackgroundColor(color);
    }

    public void setGroupTextColor(int color) {
        textPaint.setColor(color);
    }

    /** Same as setGroupTextColor. */
    public void setTextColor(int color) {
        setGroupTextColor(color);
    }

    /** Text size in pixels. */
    public void setGroupTextSize(int size) {
        textPaint.setTextSize(size);
    }

    /** Header height in pixels. */
    public void setGroupHeight(int height) {
        this.groupHeight = height;
    }

    /** Same as setGroupHeight. */
    public void setSectionHeight(int height) {
        setGroupHeight(height);
    }

    /** Left padding of the header text in pixels. */
    public void setGroupPaddingLeft(int padding) {
        this.paddingLeft = padding;
    }

    private String nameAt(int position) {
        if (listener == null || position < 0) {
            return "";
        }
        String name = listener.getGroupName(position);
        return name == null ? "" : name;
    }

    private boolean isGroupStart(int position) {
        return position == 0 || !TextUtils.equals(nameAt(position - 1), nameAt(position));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && !TextUtils.isEmpty(nameAt(position)) && isGroupStart(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = nameAt(position);
            if (position < 0 || TextUtils.isEmpty(name) || !isGroupStart(position)) {
                continue;
            }
            drawHeader(c, name, left, right, child.getTop() - groupHeight);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String name = nameAt(position);
        if (position < 0 || TextUtils.isEmpty(name)) {
            return;
        }
        int top = parent.getPaddingTop();
        // The pinned header is pushed up by the next section's header.
        String next = nameAt(position + 1);
        if (!TextUtils.isEmpty(next) && !next.equals(name) && first.getBottom() < top + groupHeight) {
            top = first.getBottom() - groupHeight;
        }
        drawHeader(c, name, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top);
    }

    private void drawHeader(Canvas c, String name, int left, int right, int top) {
        c.drawRect(left, top, right, top + groupHeight, backgroundPaint);
        textPaint.getTextBounds(name, 0, name.length(), textBounds);
        c.drawText(name, left + paddingLeft, top + (groupHeight + textBounds.height()) / 2f, textPaint);
    }
}
