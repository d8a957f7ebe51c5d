package com.sankuai.waimai.router.core;


/**
 * Told when a request is done. The default one only logs failures.
 */
public class OnCompleteListener {
    public static final OnCompleteListener DEFAULT = new OnCompleteListener();

    public void onSuccess(UriRequest request) {
    }

    public void onError(UriRequest request, int resultCode) {
        Debugger.info("request failed (" + resultCode + "): " + request.getPath());
    }
}
