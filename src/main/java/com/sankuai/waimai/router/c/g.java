package com.sankuai.waimai.router.c;


/**
 * Told when a request is done. The default one only logs failures.
 */
public class g {
    public static final g a = new g();

    public void onSuccess(com.sankuai.waimai.router.d.g request) {
    }

    public void onError(com.sankuai.waimai.router.d.g request, int resultCode) {
        com.sankuai.waimai.router.d.c.e("request failed (" + resultCode + "): " + request.getPath());
    }
}
