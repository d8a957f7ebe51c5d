/*
 * Abstract per-type delegate, not itself a RecyclerView adapter: subclasses build a holder for a
 * parent view and bind an item of type M to it. matchesItem decides by reflection whether an item
 * belongs to this delegate. The class also keeps a context, an inflater built from it and a
 * settable position.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsara.lbase.util.L;

import java.lang.reflect.ParameterizedType;

public abstract class BaseRecyclerAdapter<M extends AdapterItem, VH extends RecyclerView.ViewHolder> {

    private static final String TAG = BaseRecyclerAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Starts at -1 and changes only through setPosition; this class never reads it.
     */
    private int position = -1;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract VH createViewHolder(@NonNull ViewGroup parent);

    public abstract void bindViewHolder(@NonNull M item, @NonNull VH holder);

    public View inflate(@LayoutRes int resource, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    public Context getContext() {
        return context;
    }

    /** Matches items that are instances of this adapter's first type argument. */
    protected boolean matchesItem(@NonNull AdapterItem item) {
        Class<?> clazz = null;
        try {
            // Uses the type arguments the runtime subclass gave its superclass: for Foo extends
            // ContainerAdapter<News, H, X>, only News instances match. A superclass without type
            // arguments, or a first argument that is not a concrete class, makes a cast throw,
            // which is logged and yields false.
            ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
            if (type != null) {
                clazz = (Class<?>) type.getActualTypeArguments()[0];
            }
        } catch (Exception e) {
          L.e(TAG, e.getMessage());
        }
        if (clazz != null) {
            return clazz.isInstance(item);
        }
        return false;
    }
}
