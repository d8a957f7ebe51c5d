package com.mitera.bradelia.module.main;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.ArrayList;

/**
 * Told the filters chosen in a filter dialog.
 */
public interface FilterResultCallback {
    void onResult(ArrayList<FilterBean> filterBeenList);
}
