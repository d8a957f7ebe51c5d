/*
 * Contract for a screen that exposes its activity and host view and receives a typed HTTP
 * response.
 */
package com.mitera.bradelia.get.helper;

import android.view.View;

import com.mitera.bradelia.base.BaseActivity;

import net.bradelia.base.HttpResponse;

public interface HttpResultView<Resp extends HttpResponse> {
    BaseActivity getBaseActivity();

    View getHostView();

    void onResult(Resp response);
}
