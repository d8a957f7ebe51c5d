/*
 * Base for the steps of a multi-step completion process. onViewCreated runs the subclass's
 * setupViews and then schedules the optional keyboard display. The navigation helpers forward to
 * the host activity when it implements CompleteProcessCallback, which onAttach captures.
 */
package com.mitera.bradelia.module.completecompany.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.completecompany.itf.CompleteProcessCallback;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.zalsara.lbase.util.LList;

public abstract class BaseCompleteProcessFragment extends BaseFragment {
    private CompleteProcessCallback processCallback;

    /**
     * Subclasses return true here to raise the soft keyboard about 200 ms after their views are
     * set up.
     */
    public boolean shouldShowKeyboard() {
        return false;
    }

    /**
     * BaseAppServiceFragment and BaseSeniorFragment override this to return false.
     */
    public boolean isNavigable() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // Runs 200 ms after setupViews, and only for subclasses that return true from
        // shouldShowKeyboard. The keyboard is shown for the focused view; without a focused view
        // toggleSoftInput flips the keyboard's current state.
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shouldShowKeyboard()) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focus = activity.getCurrentFocus();
                    if (imm != null && focus != null) {
                        imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
                    } else if (imm != null) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }, 200);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement CompleteProcessCallback, processCallback stays null:
        // goNext and goBack then do nothing, and canGoNext and canGoBack return false.
        if (activity instanceof CompleteProcessCallback) {
            this.processCallback = (CompleteProcessCallback) activity;
        }
    }

    protected void goNext() {
        if (processCallback != null) {
            processCallback.goNext();
        }
    }

    protected void goBack() {
        if (processCallback != null) {
            processCallback.goBack();
        }
    }

    protected boolean canGoNext() {
        return processCallback != null && processCallback.hasNext();
    }


    protected boolean canGoBack() {
        return processCallback != null && processCallback.hasBack();
    }


    /**
     * Returns the brand id of the first brand in the logged-in user's boss info. It is 0 when
     * there is no logged-in user, no boss info or no first brand element. For example, a boss with
     * brands 7 and 9 gives 7.
     */
    protected long getBrandId() {
        UserBean userBean = UserManager.getLoginUser();
        if (null == userBean || null == userBean.bossInfo) {
            return 0;
        }
        BrandInfoBean firstBrand = LList.getElement(userBean.bossInfo.brandList, 0);
        return firstBrand != null ? firstBrand.brandId : 0;
    }

    /**
     * Called from onViewCreated each time the view is created, after super and before the delayed
     * keyboard check, so the views exist when it runs.
     */
    public abstract void setupViews();
}
