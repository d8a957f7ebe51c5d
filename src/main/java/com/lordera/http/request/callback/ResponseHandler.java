/*
 * Adapts an OkHttp response to an HttpCallback. Successful statuses are parsed on the OkHttp
 * thread and passed to dealResponse. HTTP, IO, parse and unexpected errors become HttpErrors for
 * dealFail on that same thread. Login and verification exceptions are posted to the main thread.
 */
package com.lordera.http.request.callback;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.http.error.LoginException;
import com.lordera.http.error.NeedVerifyException;
import com.lordera.http.error.ParseException;
import com.lordera.http.error.ServerException;
import com.lordera.http.error.UnknownException;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.request.MainExecutor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseHandler<T> implements Callback {

    private HttpCallback<T> callback;

    public ResponseHandler(HttpCallback<T> callback) {
        this.callback = callback;

    }

    @Override
    public void onFailure(Call call, IOException e) {
        // With no callback nothing is delivered, but a failed call is still cancelled.
        if (callback != null) {

            notifyError(new HttpError(HttpError.CODE_LOCAL, "网络异常，请检查网络后重试", e));

        }
        if (!call.isCanceled()) {
            call.cancel();
        }


    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (callback != null) {
            try {
                try {
                    // A non-2xx status skips parsing and reports the status code in both the
                    // message and the ServerException.
                    if (response.isSuccessful()) {

                        HttpResponse2<T> responseData = callback.parseResponse(response);
                        deliverResponse(callback, responseData);
                    } else {
                        notifyError(new HttpError(HttpError.CODE_LOCAL, "服务端异常，请稍后重试 " + response.code(), new ServerException("http response code is :" + response.code())));
                    }
                } catch (IOException e) {
                    // IO errors while reading the body are reported to dealFail as network errors.
                    notifyError(new HttpError(HttpError.CODE_LOCAL, "网络异常，请检查网络后重试", e));
                } catch (JsonParseException e) {
                    // Gson raises JsonParseException for JSON that does not fit the model, and
                    // JsonCallback raises ParseException for non-JSON or null results. Both give
                    // the same message.
                    notifyError(new HttpError(HttpError.CODE_LOCAL, "数据解析失败，请稍后重试", e));

                } catch (ParseException e) {
                    notifyError(new HttpError(HttpError.CODE_LOCAL, "数据解析失败，请稍后重试", e));
                } catch (LoginException e) {
                    notifyLoginError(e);
                } catch (NeedVerifyException e) {
                    notifyVerify(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyError(new HttpError(HttpError.CODE_LOCAL, "未知异常，请稍后重试 :" + e.getMessage(), new UnknownException(Log.getStackTraceString(e))));
                }
            } finally {
                // The body is closed even after parseResponse has read it.
                if (response.body() != null) {
                    response.body().close();
                }

            }
        }
    }

    private void notifyError(HttpError error) {
        if (callback != null) {
            callback.dealFail(error);
        }
    }

    private void notifyLoginError(LoginException e) {
        // Only reached from inside the callback != null check in onResponse.
        MainExecutor.getInstance().post(() -> callback.onLoginError(e.msg));
    }

    private void notifyVerify(NeedVerifyException e) {
        // requestTime is read when the posted runnable runs on the main thread, not when the
        // exception is caught.
        MainExecutor.getInstance().post(() -> callback.onVerify(e.code, e.msg, callback.request.requestTime));
    }


    private void deliverResponse(HttpCallback<T> callback, final HttpResponse2<T> response) {

        callback.dealResponse(response);


    }
}
