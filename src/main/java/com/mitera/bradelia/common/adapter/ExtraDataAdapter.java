/*
 * Adds a fixed extra value, given at construction, to a delegate whose holders are AbsHolder
 * subclasses. Default binding only stores the item on the holder, and any exception from that is
 * logged, not thrown.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalsara.lbase.util.L;

public abstract class ExtraDataAdapter<M extends AdapterItem, VH extends AbsHolder<M>, I> extends BaseRecyclerAdapter<M, VH> {

    private static final String TAG = ExtraDataAdapter.class.getSimpleName();
    private final I extra;

    public ExtraDataAdapter(Context context, I extra) {
        super(context);
        this.extra = extra;
    }

    @Override
    public void bindViewHolder(@NonNull M item, @NonNull VH holder) {
        try {
            holder.setItem(item);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    public I getExtra() {
        return extra;
    }

}
