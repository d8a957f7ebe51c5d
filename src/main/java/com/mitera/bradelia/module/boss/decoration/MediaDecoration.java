package com.mitera.bradelia.module.boss.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsara.lbase.util.Scale;

/**
 * Spacing of a horizontal media strip: 20dp before the first cell, 8dp between cells and 20dp
 * after the last.
 */
public class MediaDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        int edge = Scale.dip2px(view.getContext(), 20);
        int gap = Scale.dip2px(view.getContext(), 8);
        outRect.set(position == 0 ? edge : 0, 0, position == count - 1 ? edge : gap, 0);
    }
}
