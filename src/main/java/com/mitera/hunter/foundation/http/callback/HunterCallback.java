/*
 * Callback base for hunter requests. Its three overrides of ApiRequestCallback have empty bodies,
 * so an instance used as-is ignores failure, success and completion. A subclass can override only
 * the events it needs.
 */
package com.mitera.hunter.foundation.http.callback;

import com.lordera.http.HttpResponse2;
import com.lordera.http.model.BaseData;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

/**
 * 猎头底层通信处理回调
 */
public class HunterCallback<R extends BaseData> extends ApiRequestCallback<R> {

    @Override
    public void onFailed(HttpError error) {
    }

    @Override
    public void onSuccess(HttpResponse2<R> response) {
    }

    @Override
    public void onComplete() {
    }

}
