/*
 * Reuses the base dynamic holder's binding unchanged and only supplies its own layout resource.
 * The nested factory returns a new holder for each parent passed in.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.BarItem;

public class DynamicType1ViewHolder extends BaseDynamicViewHolder {

    public DynamicType1ViewHolder(ViewGroup rootView) {
        super(rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dynamic_type1;
    }

    public static class DynamicType1Factory extends BaseDynamicFactory {
        @Override
        ViewHolder<BarItem> createViewHolder(ViewGroup rootView) {
            return new DynamicType1ViewHolder(rootView);
        }
    }
}
