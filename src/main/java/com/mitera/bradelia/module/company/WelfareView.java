package com.mitera.bradelia.module.company;

import net.bradelia.api.BossGetBrandWelfareResponse;

/**
 * The welfare screen as WelfarePresenter sees it.
 */
public interface WelfareView {
    /** The brand's welfare modules and chosen items have arrived. */
    void onDataLoaded(BossGetBrandWelfareResponse response);

    /**
     * A save has finished; message (may be empty) is shown before going on, step is the save
     * type the screen passed in.
     */
    void showMessage(String message, int step);
}
