/*
 * No-op ApmCallback; subclass it anonymously with a concrete type argument so HttpClient can
 * resolve the response class from its generic superclass.
 */
package com.mitera.apm.common.net;

import java.io.IOException;

import okhttp3.Call;

public class EmptyApmCallback<Resp extends ApmResponse> implements ApmCallback<Resp> {
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onSuccess(Call call, Resp response) {

    }
}
