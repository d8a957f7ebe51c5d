/*
 * Adapts a View click into onItemClick, passing along the work-experience item and list position
 * captured at construction so subclasses don't need to look them up.
 */
package com.mitera.bradelia.module.completecompany.manager.workexp.listener;

import android.view.View;

import net.bradelia.api.GetBrandInfoResponse;

public abstract class OnWorkExpItemClickListener implements View.OnClickListener {

    public GetBrandInfoResponse.BrandWorkTasteVO workTaste;
    public int position;

    public OnWorkExpItemClickListener(GetBrandInfoResponse.BrandWorkTasteVO workTaste, int position) {
        this.workTaste = workTaste;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        onItemClick(v, workTaste, position);
    }

    public abstract void onItemClick(View view, GetBrandInfoResponse.BrandWorkTasteVO workTaste, int position);

}
