/*
 * Typed result callback whose type argument HttpClient reads by reflection to pick the Gson model
 * for a response body.
 */
package com.mitera.apm.common.net;

import java.io.IOException;

import okhttp3.Call;

/**
 * @Description: okhttp回调
 */
public interface ApmCallback<Resp extends ApmResponse> {
    void onSuccess(Call call, Resp response);
    void onFailure(Call call, IOException e);
}
