package com.mitera.bradelia.module.main.viewholder;

import android.view.ViewGroup;

import com.mitera.bradelia.module.main.entity.BarItem;

/**
 * Makes the view holder of one dynamic bar type.
 */
public abstract class BaseDynamicFactory {

    abstract ViewHolder<BarItem> createViewHolder(ViewGroup rootView);

    /**
     * A new holder for a bar shown in the parent.
     */
    public ViewHolder<BarItem> build(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * The factory of the bar type: banner, grid cell or (any other type) the plain row.
     */
    public static BaseDynamicFactory forType(int type) {
        switch (type) {
            case BarItem.TYPE_BANNER:
                return new DynamicBannerViewHolder.BannerHolderFactory();
            case BarItem.TYPE_GRID:
                return new DynamicGridType7ViewHolder.DynamicGridType7Factory();
            default:
                return new DynamicType1ViewHolder.DynamicType1Factory();
        }
    }
}
