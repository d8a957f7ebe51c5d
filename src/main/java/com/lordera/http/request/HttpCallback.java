/*
 * Base callback for one HTTP request. ResponseHandler first calls parseResponse on the OkHttp
 * thread, then passes the result to dealResponse or an HttpError to dealFail on that same thread.
 * It posts onLoginError and onVerify to the main thread.
 */
package com.lordera.http.request;

import com.lordera.http.HttpResponse2;
import com.lordera.http.model.HttpRequest;
import com.lordera.http.error.AbsRequestException;
import com.lordera.http.error.HttpError;

import java.io.IOException;

import okhttp3.Response;

/**
 * description ：网络请求回调基类
 */
public abstract class HttpCallback<T> {

    /**
     * ResponseHandler reads request.requestTime when posting onVerify, so this must be set before
     * a verify response can arrive.
     */
    public HttpRequest request;

    private String url;

    /**
     * 服务器返回了token过期或失效时回调
     */
    public void onLoginError(String msg) {

    }

    /**
     * 服务器返回需要进行验证时回调
     */
    public void onVerify(int code, String msg, long requestTime) {

    }

    public void onStart() {
    }

    /**
     * Called directly on the OkHttp callback thread, not the main thread, so any UI work here has
     * to be posted by the implementation.
     */
    public abstract void dealFail(HttpError httpError);

    public abstract void onComplete();

    /**
     * Also called on the OkHttp callback thread, right after parseResponse succeeds.
     */
    public abstract void dealResponse(HttpResponse2<T> data);

    /**
     * 处理子线程的消息
     *
     * @param data
     */
    public void handleInChildThread(HttpResponse2<T> data) {
    }

    /**
     * 处理子线程的消息
     *
     * @param error
     */
    public void handleErrorInChildThread(HttpError error) {
    }

    /**
     * 该方法在子线程中运行
     *
     * @param response processed response
     * @return HttpResponse2
     * @throws IOException
     */
    public abstract HttpResponse2<T> parseResponse(Response response) throws IOException, AbsRequestException;

    /**
     * 结果回调
     *
     * @param data Object
     */
    public abstract void onSuccess(HttpResponse2<T> data);

    /**
     * 错误回调
     *
     * @param error HttpError
     */
    public abstract void onFailed(HttpError error);

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
