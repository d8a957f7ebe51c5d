/*
 * A variant of the item listener keyed by an id plus edit and delete flags instead of the full
 * item. It hands a null item to the parent and sends clicks to onSimpleItemClick.
 */
package com.mitera.bradelia.module.completecompany.manager.workexp.listener;

import android.view.View;

import net.bradelia.api.GetBrandInfoResponse;

public abstract class OnWorkExpSimpleItemClickListener extends OnWorkExpItemClickListener {

    public int brandWorkTasteId;
    public boolean showEdit;
    public boolean showDelete;

    public OnWorkExpSimpleItemClickListener(int brandWorkTasteId, boolean showEdit, boolean showDelete, int position) {
        super(null, position);
        this.brandWorkTasteId = brandWorkTasteId;
        this.showEdit = showEdit;
        this.showDelete = showDelete;
    }

    /**
     * Left empty because onClick below no longer calls it, and the parent's workTaste is always
     * null here.
     */
    @Override
    public void onItemClick(View view, GetBrandInfoResponse.BrandWorkTasteVO workTaste, int position) {
    }

    @Override
    public void onClick(View v) {
        onSimpleItemClick(v, brandWorkTasteId, showEdit, showDelete, position);
    }

    public abstract void onSimpleItemClick(View view, int brandWorkTasteId, boolean showEdit, boolean showDelete, int position);
}
