package com.sankuai.waimai.router.core;

import android.content.Context;
import android.os.Bundle;

/**
 * A request that opens an activity: the extras, intent flags and request code to open it with.
 */
public class ActivityRequest extends UriRequest {
    private final Bundle extras = new Bundle();
    private int flags;
    private int requestCode = -1;

    public ActivityRequest(Context context, String path) {
        super(context, path);
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    protected void addFlags(int flags) {
        this.flags |= flags;
    }

    /**
     * -1 when the page is opened without waiting for a result.
     */
    public int getRequestCode() {
        return requestCode;
    }

    protected void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
