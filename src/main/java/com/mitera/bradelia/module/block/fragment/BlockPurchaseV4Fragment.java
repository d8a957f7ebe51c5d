package com.mitera.bradelia.module.block.fragment;

import android.os.Bundle;

/**
 * The fixed-price V4 block page (buy the item at its one price).
 */
public class BlockPurchaseV4Fragment extends BlockV4Fragment {

    public static BlockPurchaseV4Fragment newInstance(Bundle args) {
        BlockPurchaseV4Fragment fragment = new BlockPurchaseV4Fragment();
        fragment.setArguments(args);
        return fragment;
    }
}
