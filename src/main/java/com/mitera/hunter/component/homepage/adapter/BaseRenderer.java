/*
 * Base class for renderers that create and bind one kind of view holder for home items. Subclasses
 * implement createViewHolder and bindViewHolder, and use inflate with the inflater built from the
 * constructor's context. A view type number is stored for the renderer. matchesItemType uses
 * reflection to test whether an item belongs to the model type the subclass declared.
 */
package com.mitera.hunter.component.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;
import com.zalsara.lbase.util.L;

import java.lang.reflect.ParameterizedType;

/**
 * 渲染基类
 *
 * @param <M> 数据类型
 * @param <VH> ViewHolder 类型
 */
public abstract class BaseRenderer<M extends HunterHomeItemModel, VH extends RecyclerView.ViewHolder> {

    private static final String TAG = BaseRenderer.class.getSimpleName();
    /**
     * Stays -1 until setViewType assigns a type.
     */
    private int viewType = -1;
    private final LayoutInflater inflater;
    private Context context;

    public BaseRenderer(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public View inflate(int resource, ViewGroup parent, boolean attachToParent) {
        return inflater.inflate(resource, parent, attachToParent);
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(M item, VH holder);

    // Checks the item against the first type argument of the subclass's generic superclass
    protected boolean matchesItemType(HunterHomeItemModel item) {
        Class<?> clazz = null;
        try {
            // Reads the generic superclass of the runtime class, so it only works when the
            // concrete class itself extends BaseRenderer with concrete type arguments. A raw
            // superclass, or a type variable as the argument, fails a cast here. That exception is
            // logged, leaving clazz null.
            ParameterizedType superClassType = (ParameterizedType) getClass().getGenericSuperclass();
            if (superClassType != null) {
                clazz = (Class<?>) superClassType.getActualTypeArguments()[0];
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
        // For example, with a class declared as extending BaseRenderer<FooModel, FooHolder>, clazz
        // is FooModel, and any FooModel or subclass instance matches. A null item never matches,
        // because isInstance(null) is false.
        return clazz != null && clazz.isInstance(item);
    }

}
