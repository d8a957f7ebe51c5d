package com.mitera.bradelia.module.block.requester;

import android.app.Activity;

import com.mitera.bradelia.common.PageCallback;

import net.bradelia.api.BlockPayResponse;
import net.bradelia.api.bean.ServerDialogBean;

/**
 * Pays an item with a coupon (item type 19) from the bean balance; the listener gets the title and text of the
 * dialog the server answers with (null without one).
 */
public class BeanBlockRequester extends BaseBlockRequester {

    private final OnBlockPaidListener listener;

    public <T extends Activity & PageCallback> BeanBlockRequester(T page, OnBlockPaidListener listener) {
        super(page, page);
        this.listener = listener;
    }

    /** Pays with the url-encoded pay parameters. */
    public void request(String params) {
        send(0, params);
    }

    @Override
    void onPaid(BlockPayResponse response) {
        ServerDialogBean dialog = response.dialog;
        if (listener != null) {
            listener.onPaid(dialog == null ? null : dialog.title, dialog == null ? null : dialog.content);
        }
    }
}
