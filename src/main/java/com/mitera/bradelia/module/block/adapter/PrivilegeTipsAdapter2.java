package com.mitera.bradelia.module.block.adapter;

import android.content.Context;

/**
 * The privilege tips of the secret-geek item purchase page; same rows as PrivilegeTipsAdapter.
 */
public class PrivilegeTipsAdapter2 extends PrivilegeTipsAdapter {

    public PrivilegeTipsAdapter2(Context context) {
        super(context);
    }
}
