package com.mitera.bradelia.module.boss.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsara.lbase.util.Scale;

/**
 * Spacing of a vertical education list: a 16dp gap above every row but the first.
 */
public class EducationalBackgroundDecoration2 extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position > 0 ? Scale.dip2px(view.getContext(), 16) : 0, 0, 0);
    }
}
