package com.mitera.bradelia.module.block.listener;

/**
 * Told when the user asks to buy a blocked privilege from a privilege view.
 */
public interface PrivilegePurchaseListener {
    /**
     * @param isExperience whether the trial price is bought
     * @param priceId      the chosen price (0 when none is chosen)
     * @param params       the purchase URL's "params" value
     * @param business     the block's business type
     */
    void onPurchase(boolean isExperience, long priceId, String params, int business);
}
