/*
 * A RecyclerView view holder that finds child views of its item view by id and caches each one
 * found in a SparseArray, so later lookups skip findViewById.
 */
package com.mitera.hunter.foundation.widget.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> viewCache = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }


    public <T extends View> T getView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            // Only views that were found are cached, so an id with no view is searched again on
            // every call.
            view = itemView.findViewById(resId);
            if (view != null) {
                viewCache.put(resId, view);
            }
        }

        return (T) view;
    }
}
