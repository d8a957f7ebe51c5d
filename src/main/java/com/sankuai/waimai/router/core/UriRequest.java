package com.sankuai.waimai.router.core;

import android.content.Context;

/**
 * A request to the router: the context it comes from, the path it asks for and the result code
 * once it is handled (200 done, 404 no such path, 500 failed).
 */
public class UriRequest {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;

    private final Context context;
    private final String path;
    private int resultCode;

    public UriRequest(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void complete(int code) {
        this.resultCode = code;
    }
}
