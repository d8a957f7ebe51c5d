/*
 * Holds the loading row's frame animation and starts it on request.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

/**
 * 详情页 Loading Holder（CTB 样式）。
 */
public class JobLoadingCtBViewHolder extends RecyclerView.ViewHolder {

    private AnimationDrawable loadingAnimation;

    public JobLoadingCtBViewHolder(View itemView) {
        super(itemView);
        // The cast needs the image's drawable to be an AnimationDrawable. If the view has no
        // drawable, the field is null and startAnimation does nothing.
        loadingAnimation = (AnimationDrawable) ((ImageView) itemView.findViewById(R.id.iv_loading)).getDrawable();
    }

    public void startAnimation() {
        // 开启加载动画
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }
}
