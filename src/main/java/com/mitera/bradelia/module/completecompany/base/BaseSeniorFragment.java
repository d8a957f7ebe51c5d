/*
 * Base for the senior-entry steps, which isNavigable leaves out of navigation. It takes a
 * SeniorCallback from the attaching context when the context implements it. It finds the step's
 * BrandSenior in the shared list held by CompleteCompanyManager, using the SENIOR_INDEX argument,
 * which is 0 when there are no arguments.
 */
package com.mitera.bradelia.module.completecompany.base;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.itf.SeniorCallback;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public abstract class BaseSeniorFragment extends BaseCompleteProcessFragment {
    private SeniorCallback seniorCallback;

    @Override
    public boolean isNavigable() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SeniorCallback) {
            this.seniorCallback = (SeniorCallback) context;
        }
    }

    protected SeniorCallback getSeniorCallback() {
        return seniorCallback;
    }

    protected GetBrandInfoResponse.BrandSenior getCurrentSenior() {
        Bundle args = getArguments();
        int index = args != null ? args.getInt("SENIOR_INDEX", 0) : 0;
        List<GetBrandInfoResponse.BrandSenior> seniors = CompleteCompanyManager.getInstance().getBrandSeniors();
        return LList.getElement(seniors, index);
    }

    protected GetBrandInfoResponse.BrandSenior getCurrentSeniorOrCreate() {
        Bundle args = getArguments();
        int index = args != null ? args.getInt("SENIOR_INDEX", 0) : 0;
        List<GetBrandInfoResponse.BrandSenior> seniors = CompleteCompanyManager.getInstance().getBrandSeniors();
        GetBrandInfoResponse.BrandSenior current = LList.getElement(seniors,index);
        // A missing entry is created and inserted at the index into the manager's shared list, so
        // later lookups of that index return the same object.
        if (null == current){
            current = new GetBrandInfoResponse.BrandSenior();
            seniors.add(index,current);
        }
        return current;
    }
}
