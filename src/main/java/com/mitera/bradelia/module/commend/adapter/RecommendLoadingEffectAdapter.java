/*
 * Supplies a placeholder list of exactly three identical loading rows, each inflated from
 * item_loading_effect. Each row's shimmer animation starts when the row is bound.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitera.bradelia.R;

public class RecommendLoadingEffectAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared with a raw type, so the holder must be cast back. Every holder
        // comes from createLoadingViewHolder, which keeps the cast valid.
        bindLoadingViewHolder((LoadingEffectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLoadingViewHolder(parent, viewType);
    }

    public LoadingEffectViewHolder createLoadingViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_effect, parent, false);
        return new LoadingEffectViewHolder(view);
    }

    public void bindLoadingViewHolder(LoadingEffectViewHolder holder, int position) {
        // Position is ignored, because every row is the same placeholder.
        holder.shimmerContainer.startShimmer();
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data.
        return 3;
    }

    public static class LoadingEffectViewHolder extends RecyclerView.ViewHolder {

        public ShimmerFrameLayout shimmerContainer;

        LoadingEffectViewHolder(View itemView) {
            super(itemView);
            shimmerContainer = itemView.findViewById(R.id.shimmer_container);
        }
    }
}
