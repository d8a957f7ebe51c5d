package com.mitera.bradelia.module.block.fragment;

import android.os.Bundle;

/**
 * The selectable-price V4 block page (upgrade to a chosen option).
 */
public class BlockUpgradeV4Fragment extends BlockV4Fragment {

    public static BlockUpgradeV4Fragment newInstance(Bundle args) {
        BlockUpgradeV4Fragment fragment = new BlockUpgradeV4Fragment();
        fragment.setArguments(args);
        return fragment;
    }
}
