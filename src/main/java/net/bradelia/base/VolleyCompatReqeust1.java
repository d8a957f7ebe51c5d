/*
 * Adapts a request described by setter-filled URL, method and parameters to ApiRequest<String>,
 * and delivers its raw OkHttp response to a RequestCallback. Callers set the URL, method, params
 * and callback, then call start, which also fires the callback's onStart. getRawResponseCallback
 * wraps the callback and URL in a ResponseCallback. In onResponse that object reads the body,
 * passes it through ZpDataProcessor.processZpData and asks the callback to parse it. It then posts
 * onComplete or onFaild to MainExecutor. Failures are classed as NET_ERROR, SERVER_ERROR,
 * JSON_ERROR or OTHER, while an AutoLoginException goes to onLoginError.
 */
package net.bradelia.base;

import com.zalsara.lbase.LBase;
import com.zalsara.lbase.net.AutoLoginException;
import com.zalsara.lbase.net.Failed;
import com.zalsara.lbase.net.Params;
import com.zalsara.lbase.net.RequestCallback;
import com.zalsara.lbase.net.RequestCallbackProxy;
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

public class VolleyCompatReqeust1 extends ApiRequest<String> {
    /**
     * Params form handed to onStart; stays the empty Params from the constructor when only
     * setParams(RequestParams) is used.
     */
    private Params volleyParams;
    /**
     * What getParams returns for sending; both parameter fields start as empty objects rather than
     * null.
     */
    private RequestParams params;
    private String url;
    private RequestMethod method;
    /**
     * Null until setRequestCallback is called; while null, start skips onStart and the response
     * callback drops responses.
     */
    private RequestCallbackProxy requestCallback;

    public VolleyCompatReqeust1(HttpCallback<String> listener) {
        super(listener);
        volleyParams = new Params();
        params = new RequestParams();
    }

    @Override
    public void start() {
        // super.start runs first, then onStart receives the method's ordinal, getRequestUrl() and
        // volleyParams; setMethod must have been called, because getMethod().ordinal() needs a
        // non-null method.
        super.start();
        if (requestCallback != null) {
            requestCallback.onStart(null, getMethod().ordinal(), getRequestUrl(), volleyParams);
        }
    }

    public void setRequestCallback(RequestCallback requestCallback) {
        // Each call wraps the given callback in a new proxy, replacing any earlier one.
        this.requestCallback = new RequestCallbackProxy(requestCallback);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Params volleyParams) {
        this.volleyParams = volleyParams;
        // Keeps both forms in step: ParamsConverter turns the Params into the RequestParams that
        // getParams returns.
        this.params = ParamsConverter.convert(volleyParams);
    }

    public void setParams(RequestParams params) {
        // Replaces only the sent params; volleyParams keeps its earlier value, which is what
        // onStart still receives.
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
        // Builds the same User-Agent header as BaseApiReqeust, anew on each call.
        RequestHeaders headers = new RequestHeaders();
        headers.add("User-Agent", LBase.getFullUserAgent());
        return headers;
    }

    @Override
    public Callback getRawResponseCallback() {
        // Reads requestCallback and url at the moment it is called, so both must be set before the
        // request runs; a later setter call does not reach the returned object.
        return new ResponseCallback(requestCallback, url);
    }


    /**
     * Owns the callback for one response. After a success is delivered the reference is cleared,
     * and onResponse returns at once when it is null.
     */
    public static class ResponseCallback implements Callback {

        private RequestCallbackProxy callback;
        String url;

        public ResponseCallback(RequestCallbackProxy callback, String url) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Reports NET_ERROR only when a callback exists, then cancels the call unless it is
            // already canceled.
            if (callback != null) {
                notifyFailure(e, Failed.NET_ERROR);
            }

            if (!call.isCanceled()) {
                call.cancel();
            }
        }

        protected void notifySuccess(final Object[] results) {

            // Delivery is posted to MainExecutor, so onComplete does not run on the thread that
            // parsed the response; the callback is cleared there afterwards.
            MainExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onComplete(results);
                    }
                    callback = null;
                }
            });
        }

        private void notifyFailure(final Exception exception, final Failed failed) {
            MainExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The exception is stored on the Failed value before onFaild receives both.
                    failed.setException(exception);
                    callback.onFaild(failed, exception);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // With no callback there is nobody to notify, so the response is ignored.
            if (callback == null) {
                return;
            }
            try {
                // isSuccessful covers HTTP 2xx. A 404, for example, goes to the else branch with
                // the message "http response code is :404" and SERVER_ERROR.
                if (response.isSuccessful()) {
                    // The body string is read once here and passed with the url through
                    // processZpData before parsing.
                    String string = ZpDataProcessor.processZpData(response.body().string(), url);
                    // Response headers are not copied; the parser receives an empty map.
                    HashMap<String, String> headers = new HashMap<>();

                    // Parsing runs on the thread executing onResponse, not on MainExecutor; only
                    // the delivery of the result is posted.
                    Object[] objects = callback.onParseByChildThread(string, headers);
                    notifySuccess(objects);
                } else {
                    Failed failed = Failed.SERVER_ERROR;
                    notifyFailure(new ServerException("http response code is :" + response.code()), failed);
                }
            } catch (IOException e) {
                // An IOException is rethrown to OkHttp and is not reported through the callback.
                throw e;
            } catch (JSONException e) {
                notifyFailure(e, Failed.JSON_ERROR);
            } catch (AutoLoginException e) {
                // AutoLoginException skips the Failed path and calls onLoginError directly,
                // without posting to MainExecutor.
                callback.onLoginError();
            } catch (Exception e) {
                notifyFailure(e, Failed.OTHER);
            } finally {
                // Closes the body whether parsing succeeded or threw, guarding against a null
                // body.
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }
    }
}
