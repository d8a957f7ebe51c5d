package com.sankuai.waimai.router.dispatch;

import android.content.Intent;

import com.sankuai.waimai.router.core.ActivityRequest;

/**
 * Starts the intent built for a request and returns the request's result code.
 */
public interface ActivityLauncher {

    int startActivity(ActivityRequest request, Intent intent);
}
