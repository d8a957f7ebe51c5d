/*
 * Turns a routed ActivityRequest into a started activity. The request's extras and flags are
 * copied onto the intent, then either startActivityForResult or startActivity is chosen, and 200
 * or 500 is recorded on the request as well as returned. INSTANCE is the shared launcher.
 */
package com.sankuai.waimai.router.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.core.ActivityRequest;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Default intent handler: starts the activity from the request's context (for a result when the
 * context is an activity and the request has a request code).
 */
public class DefaultActivityLauncher implements ActivityLauncher {
    public static final ActivityLauncher INSTANCE = new DefaultActivityLauncher();

    @Override
    public int startActivity(ActivityRequest request, Intent intent) {
        Context context = request.getContext();
        // A missing context or intent fails with 500 before anything is started.
        if (context == null || intent == null) {
            request.complete(UriRequest.CODE_ERROR);
            return UriRequest.CODE_ERROR;
        }
        try {
            intent.putExtras(request.getExtras());
            if (request.getFlags() != 0) {
                intent.addFlags(request.getFlags());
            }
            // The default request code -1 fails this test, so the page opens without waiting for a
            // result; a code of 0 still counts.
            if (context instanceof Activity && request.getRequestCode() >= 0) {
                ((Activity) context).startActivityForResult(intent, request.getRequestCode());
            } else {
                // Starting an activity from a context that is not an activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            request.complete(UriRequest.CODE_SUCCESS);
            return UriRequest.CODE_SUCCESS;
        } catch (Exception e) {
            // Any exception while starting, such as no activity matching the intent, goes to the
            // router logger and ends as 500.
            com.sankuai.waimai.router.core.Debugger.fatal(e);
            request.complete(UriRequest.CODE_ERROR);
            return UriRequest.CODE_ERROR;
        }
    }
}
