package com.mitera.bradelia.module.main.adapter;

import android.content.Context;

/**
 * The company list page's rows (ServerBrandListItemBean): the rows of BrandListAdapter.
 */
public class CompanyListAdapter extends BrandListAdapter {

    public CompanyListAdapter(Context context) {
        super(context);
    }
}
