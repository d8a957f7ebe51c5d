/*
 * Fallback renderer that inflates the empty layout into a bare ViewHolder and binds nothing to it.
 */
package com.mitera.hunter.component.homepage.adapter.render;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.hunter.component.homepage.adapter.BaseRenderer;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;

public class EmptyRenderer extends BaseRenderer {

    public EmptyRenderer(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; this row
        // needs no view lookups.
        return new RecyclerView.ViewHolder(inflate(R.layout.empty, viewGroup, false)) {};
    }

    @Override
    public void bindViewHolder(HunterHomeItemModel hunterHomeItemModel, RecyclerView.ViewHolder o) {

    }

    @Override
    public boolean matchesItemType(HunterHomeItemModel item) {
        // Returns true for any item, so this renderer matches whatever item it is asked about.
        return true;
    }
}
