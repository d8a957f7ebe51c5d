/*
 * Adapter delegate whose holders wrap an item layout in a shared outer layout with a FrameLayout
 * slot. createViewHolder inflates the outer layout, places the subclass's item layout inside the
 * slot, and hands the outer view to createHolder. Subclasses supply both layout ids, the slot id
 * and the holder factory.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zalsara.lbase.util.L;

public abstract class ContainerAdapter<M extends AdapterItem, VH extends AbsHolder<M>, I>
        extends ExtraDataAdapter<M, VH, I> {

    private static final String TAG = ContainerAdapter.class.getSimpleName();

    public ContainerAdapter(Context context, I extra) {
        super(context, extra);
    }

    /** Inflates the outer layout and puts the item layout into its container. */
    @NonNull
    @Override
    public VH createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; the inner layout
        // is added to the slot by hand for the same reason.
        View root = inflate(getLayoutResId(), parent, false);
        FrameLayout container = root.findViewById(getContainerId());
        int varResId = getItemLayoutId();
        // An item layout id of 0 or a missing slot skips the inner layout and only logs, so the
        // holder is still built around the bare outer layout.
        if (varResId != 0 && container != null) {
            container.addView(inflate(varResId, container, false));
        } else {
            L.e(TAG, "varResId: " + varResId + ", container: " + container);
        }
        return createHolder(root);
    }

    protected abstract int getLayoutResId();

    protected abstract VH createHolder(@NonNull View view);

    @IdRes
    protected abstract int getContainerId();

    @LayoutRes
    protected abstract int getItemLayoutId();
}
