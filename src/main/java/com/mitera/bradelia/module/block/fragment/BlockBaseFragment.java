package com.mitera.bradelia.module.block.fragment;

import com.mitera.bradelia.base.BaseFragment;

/**
 * Base of the pages BlockActivity shows for a blocked action (VIP cards, item purchase, upgrade).
 * BlockActivity forwards its activity results to the shown page.
 */
public abstract class BlockBaseFragment extends BaseFragment {
}
