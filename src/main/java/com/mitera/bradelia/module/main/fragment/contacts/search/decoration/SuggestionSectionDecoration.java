/*
 * Draws sectioned search results. Each run of rows with the same non-empty group name gets a
 * header above its first row, each named row gets a thin divider below it, and the current group's
 * header stays pinned at the top while scrolling. getItemOffsets reserves the space that onDraw
 * later paints into, and onDrawOver paints the pinned header over the rows. All three ask the
 * GroupNameProvider for names by position, so it must be set before the list lays out. The paints
 * and textBounds are shared scratch state reused on each draw.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.Scale;

public class SuggestionSectionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Scratch rect reused by every getTextBounds call, so measuring text during drawing allocates
     * nothing.
     */
    private final Rect textBounds = new Rect();
    private final Paint backgroundPaint = new Paint();
    private final TextPaint textPaint = new TextPaint();
    private final Paint dividerPaint = new Paint();
    private GroupNameProvider groupNameProvider;
    /**
     * Space reserved above each group's first row and the height of the pinned header, converted
     * once from 56 via Scale.dip2px.
     */
    private int headerHeight;
    private int dividerHeight;

    public void setGroupNameProvider(GroupNameProvider groupNameProvider) {
        this.groupNameProvider = groupNameProvider;
    }

    public SuggestionSectionDecoration(@NonNull Context context) {
        this.headerHeight = Scale.dip2px(context, 56);
        backgroundPaint.setColor(Color.WHITE);
        dividerHeight = Scale.dip2px(context, 0.3f);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.app_divider));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Scale.dip2px(context, 18));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            View v = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(v);
            String groupName = groupNameProvider.getGroupName(adapterPos);
            // Rows with an empty group name get neither a header nor a divider.
            if (TextUtils.isEmpty(groupName)) continue;
            if (isGroupStart(adapterPos)) {
                //group header above the first item of a group
                c.drawRect(left, v.getTop() - headerHeight, right, v.getTop(), backgroundPaint);
                textPaint.getTextBounds(groupName, 0, groupName.length(), textBounds);
                // The baseline sits half the header height minus half the text height above the
                // row's top, which centres the text. With a 112 px header and 36 px tall text
                // bounds, it lands 56 - 18 = 38 px above the top.
                c.drawText(groupName, parent.getPaddingLeft(), v.getTop() - ((headerHeight >> 1) - (textBounds.height() >> 1)), textPaint);
            }
            //bottom divider
            float bottom = v.getBottom();
            c.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible row decides which group's header is pinned.
        int p1 = lm.findFirstVisibleItemPosition();

        String prevGroupName = groupNameProvider.getGroupName(p1);
        String nextGroupName = groupNameProvider.getGroupName(p1 + 1);
        // Nothing is pinned when either the first visible row or the row after it has no group
        // name.
        if (TextUtils.isEmpty(prevGroupName) || TextUtils.isEmpty(nextGroupName)) {
            return;
        }
        View view1 = parent.findViewHolderForLayoutPosition(p1).itemView;

        boolean drawPartial = false;
        //当前item来到屏幕顶部时，矫正
        if (!prevGroupName.equals(nextGroupName) && (view1.getHeight() + view1.getTop() < headerHeight)) {
            // This save is matched by the restore at the end only when drawPartial is set, so the
            // translation does not carry over to later drawing.
            c.save();
            drawPartial = true;
            c.translate(0, (view1.getHeight() + view1.getTop() - headerHeight));

        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        float top = parent.getPaddingTop();
        float bottom = parent.getPaddingTop() + headerHeight;

        textPaint.getTextBounds(prevGroupName, 0, prevGroupName.length(), textBounds);
        c.drawRect(left, top, right, bottom, backgroundPaint);
        // Same centring as in onDraw, measured up from the header's bottom edge at top +
        // headerHeight.
        c.drawText(prevGroupName, parent.getPaddingLeft(), top + headerHeight - ((headerHeight >> 1) - (textBounds.height() >> 1)), textPaint);

        if (drawPartial) {
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPos = parent.getChildLayoutPosition(view);
        // Views without a layout position get no offsets added here.
        if (adapterPos < 0) {
            return;
        }
        // A group start with an empty name gets no header space and no divider. A named group
        // start gets headerHeight above for onDraw to fill, and every other row gets the divider
        // height below.
        if (isGroupStart(adapterPos)) {
            if (TextUtils.isEmpty(groupNameProvider.getGroupName(adapterPos))) {
                outRect.top = 0;
            } else {
                outRect.top = headerHeight;
                outRect.bottom = dividerHeight;
            }
        } else {
            outRect.bottom = dividerHeight;
        }
    }


    /**
     * Position 0 always starts a group. Any other row starts one when its name differs from the
     * previous row's, compared null-safely, so names A, A, B make positions 0 and 2 group starts.
     */
    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        return !TextUtils.equals(groupNameProvider.getGroupName(position - 1), groupNameProvider.getGroupName(position));
    }


    /**
     * Supplies the section name for an adapter position; an empty or null name means the row has
     * no header or pinned header.
     */
    public interface GroupNameProvider {
        String getGroupName(int position);
    }
}
