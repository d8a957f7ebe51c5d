/*
 * Feeds a RecyclerView from its owning GetUnlikeDialog. The row count and row text come from
 * owner.items, and a tap reports the choice to owner.listener and then dismisses the owner's
 * dialog. owner, its items and its listener are read directly, so they need to be set before the
 * list binds.
 */
package com.mitera.bradelia.get.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.get.R;

class UnlikeAdapter extends RecyclerView.Adapter<GetUnlikeDialog.UnlikeViewHolder> {

    GetUnlikeDialog owner;

    @Override
    public GetUnlikeDialog.UnlikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return owner.new UnlikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.get_item_unlike , parent, false));
    }

    @Override
    public void onBindViewHolder(final GetUnlikeDialog.UnlikeViewHolder holder, int position) {
        holder.textView.setText(owner.items.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is reported 1-based, so tapping the first row passes 1 and the
                // third row passes 3.
                owner.listener.onUnlike(holder.getAdapterPosition()+1);
                owner.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return owner.items.size();
    }

}
