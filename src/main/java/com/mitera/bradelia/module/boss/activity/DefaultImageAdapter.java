/*
 * Binds a list of image URI strings into tiles, showing the selection mark only on the tile whose
 * position equals selectedPosition. Clicks are handed to DefaultImageClickListener together with
 * this adapter and the holder, so selectedPosition and outer are reachable from there.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

import java.util.List;

/**
 * The default background images of the chooser; one of them may be selected.
 */
class DefaultImageAdapter extends RecyclerView.Adapter<DefaultImageViewHolder> {

    final DefaultImageCallback outer;
    final List<String> items;
    /**
     * -1 means no tile is selected, so at first no tile shows the mark.
     */
    int selectedPosition = -1;

    DefaultImageAdapter(DefaultImageCallback outer, List<String> items) {
        this.outer = outer;
        this.items = items;
    }

    @NonNull
    @Override
    public DefaultImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DefaultImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_default_background_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultImageViewHolder holder, int position) {
        holder.imageView.setImageURI(items.get(position));
        holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so a recycled view never keeps the listener of its
        // earlier position.
        holder.itemView.setOnClickListener(new DefaultImageClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
