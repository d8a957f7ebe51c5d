/*
 * Lets an ApiRequestCallback drive an ApiRequest<String> whose URL, method and parameters are
 * filled through setters. Once they are set, start runs the base request and then the callback's
 * onStart. getRawResponseCallback hands OkHttp an ApiResponseCallback that holds the callback and
 * URL. That object checks the HTTP status, runs the body through ZpDataProcessor.processZpData and
 * has the callback parse it into one ApiResult. It then posts onComplete or onFailed to
 * MainExecutor. Errors are classed as NET_ERROR, SERVER_ERROR, JSON_ERROR or OTHER, and an
 * AutoLoginException is routed to onLoginError.
 */
package net.bradelia.base;

import com.zalsara.lbase.LBase;
import com.zalsara.lbase.net.ApiRequestCallback;
import com.zalsara.lbase.net.ApiRequestCallbackProxy;
import com.zalsara.lbase.net.AutoLoginException;
import com.zalsara.lbase.net.Failed;
import com.zalsara.lbase.net.Params;
import com.zalsara.lbase.net.result.ApiResult;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.config.RequestParams;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.request.MainExecutor;
import com.lordera.http.request.ZpDataProcessor;
import com.lordera.http.error.ServerException;
import com.lordera.http.api.ApiRequest;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * volley HttpRequest兼容类
 */

public class VolleyCompatReqeust2 extends ApiRequest<String> {
    /**
     * Params form passed to onStart; when only setParams(RequestParams) is called it remains the
     * empty Params created in the constructor.
     */
    private Params volleyParams;
    /**
     * The parameters getParams reports for sending; both parameter fields are initialised to empty
     * objects, never left null by the constructor.
     */
    private RequestParams params;
    private String url;
    private RequestMethod method;
    /**
     * Stays null until setApiRequestCallback; in that state start does not call onStart and
     * responses are dropped.
     */
    private ApiRequestCallbackProxy requestCallback;

    public VolleyCompatReqeust2(HttpCallback<String> listener) {
        super(listener);
        volleyParams = new Params();
        params = new RequestParams();
    }

    @Override
    public void start() {
        // The base start runs before onStart, which gets the method ordinal, getRequestUrl() and
        // volleyParams; a method must be set first, since ordinal() is called on getMethod().
        super.start();
        if (requestCallback != null) {
            requestCallback.onStart(null, getMethod().ordinal(), getRequestUrl(), volleyParams);
        }
    }

    public void setApiRequestCallback(ApiRequestCallback apiRequestCallback) {
        // A fresh proxy wraps each callback passed in; calling this again discards the previous
        // proxy.
        this.requestCallback = new ApiRequestCallbackProxy(apiRequestCallback);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Params volleyParams) {
        this.volleyParams = volleyParams;
        // ParamsConverter derives the RequestParams from the Params, so the sent parameters and
        // the ones reported to onStart match.
        this.params = ParamsConverter.convert(volleyParams);
    }

    public void setParams(RequestParams params) {
        // Sets only the sent parameters; onStart keeps seeing whatever volleyParams held before.
        this.params = params;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestParams getParams() {
        return params;
    }

    @Override
    public RequestMethod getMethod() {
        return method;
    }

    @Override
    public RequestHeaders getHeaders() {
        // A new header set with only the User-Agent from LBase.getFullUserAgent is built per call.
        RequestHeaders headers = new RequestHeaders();
        headers.add("User-Agent", LBase.getFullUserAgent());
        return headers;
    }

    @Override
    public Callback getRawResponseCallback() {
        // The callback and url are read now, when OkHttp's callback is requested; setters called
        // afterwards do not affect the object returned here.
        return new ApiResponseCallback(requestCallback, url);
    }


    /**
     * Holds the callback for one response; the reference is set to null once a result is
     * delivered, which makes later onResponse calls return immediately.
     */
    public static class ApiResponseCallback implements Callback {

        private ApiRequestCallbackProxy callback;
        String url;

        public ApiResponseCallback(ApiRequestCallbackProxy callback, String url) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // NET_ERROR is reported only if a callback is present; the call is then canceled
            // unless already canceled.
            if (callback != null) {
                notifyFailure(e, Failed.NET_ERROR);
            }

            if (!call.isCanceled()) {
                call.cancel();
            }

        }

        protected void notifySuccess(final ApiResult result) {

            // The result is handed over on MainExecutor rather than on the parsing thread, and the
            // callback is released there after onComplete.
            MainExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onComplete(result);
                    }
                    callback = null;
                }
            });
        }

        private void notifyFailure(final Exception exception, final Failed failed) {
            MainExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Failed carries the exception before onFailed is called with both.
                    failed.setException(exception);
                    callback.onFailed(failed, exception);
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Without a callback the response has no receiver and is skipped.
            if (callback == null) {
                return;
            }
            try {
                // Only HTTP 2xx counts as success. A 500, for instance, yields a ServerException
                // reading "http response code is :500" with SERVER_ERROR.
                if (response.isSuccessful()) {
                    // The body is consumed as a string here, then processZpData transforms it
                    // together with the url.
                    String string = ZpDataProcessor.processZpData(response.body().string(), url);
                    // The parser is given an empty header map; the response's own headers are not
                    // passed on.
                    HashMap<String, String> headers = new HashMap<>();

                    // onParseByChildThread runs on the thread that called onResponse; only the
                    // delivery of its ApiResult moves to MainExecutor.
                    ApiResult apiResult = callback.onParseByChildThread(string, headers);
                    notifySuccess(apiResult);
                } else {
                    Failed failed = Failed.SERVER_ERROR;
                    notifyFailure(new ServerException("http response code is :" + response.code()), failed);
                }
            } catch (IOException e) {
                // An IOException propagates back to OkHttp instead of being turned into a callback
                // failure.
                throw e;
            } catch (JSONException e) {
                notifyFailure(e, Failed.JSON_ERROR);
            } catch (AutoLoginException e) {
                // An AutoLoginException bypasses the Failed classes and invokes onLoginError on
                // the current thread.
                callback.onLoginError();
            } catch (Exception e) {
                notifyFailure(e, Failed.OTHER);
            } finally {
                // The body is closed in every outcome of the try, provided the response has one.
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }
    }
}
