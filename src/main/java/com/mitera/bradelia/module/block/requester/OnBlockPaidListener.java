package com.mitera.bradelia.module.block.requester;

/**
 * Told the title and text of the dialog the server answered a paid item with.
 */
public interface OnBlockPaidListener {
    void onPaid(String title, String desc);
}
