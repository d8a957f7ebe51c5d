/*
 * Delegate that inflates a static placeholder layout and binds nothing, so every row it produces
 * looks the same whatever item it is given.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

public class EmptyAdapter extends BaseRecyclerAdapter {

    EmptyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View emptyItem = inflate(R.layout.empty, parent, false);
        return new RecyclerView.ViewHolder(emptyItem) {
        };
    }

    @Override
    public void bindViewHolder(@NonNull AdapterItem item, @NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public boolean matchesItem(@NonNull AdapterItem item) {
        return true;
    }
}
