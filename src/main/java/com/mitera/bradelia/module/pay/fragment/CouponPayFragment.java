/*
 * Fragment with no views or state of its own; releasing resources does nothing.
 */
package com.mitera.bradelia.module.pay.fragment;

import com.mitera.bradelia.base.BaseFragment;

public class CouponPayFragment extends BaseFragment {

    @Override
    public void releaseResources() {

    }
}
