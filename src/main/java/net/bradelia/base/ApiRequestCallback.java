/*
 * Base callback that turns a parsed response into success or failure calls on the main thread.
 * dealResponse checks the response's BaseData: on success it runs handleInChildThread on the
 * current thread, then posts onSuccess and onComplete through MainExecutor. Any other result
 * becomes an HttpError sent through dealFail, which logs, runs handleErrorInChildThread and posts
 * onFailed and onComplete. Login and verification errors are broadcast as intents, and each ends
 * in onComplete.
 */
package net.bradelia.base;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitera.bradelia.common.dns.HttpDnsHelper;
import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.L;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.HttpResponse2;
import com.lordera.http.model.BaseData;
import com.lordera.http.error.AbsRequestException;
import com.lordera.http.error.HttpError;
import com.lordera.http.request.JsonCallback;
import com.lordera.http.request.MainExecutor;
import com.lordera.mms.utils.ExceptionReporter;
import com.lordera.mms.utils.TWLException;
import com.lordera.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Response;

public abstract class ApiRequestCallback<T extends BaseData> extends JsonCallback<T> {


    @Override
    public HttpResponse2<T> parseResponse(Response response) throws IOException, AbsRequestException {
        return super.parseResponse(response);
    }


    @Override
    public void dealResponse(final HttpResponse2<T> response) {
        L.d("requestTime", "==========:" + request.requestTime);
        BaseData bean = response.data;
        if (bean.isSuccess()) {
            // Runs before the main-thread post, so its work is finished before onSuccess sees the
            // response.
            handleInChildThread(response);
            MainExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(response);
                    onComplete();
                }
            });
        } else if (bean.isServerCommonError()) {
            String msg = bean.message;
            if (TextUtils.isEmpty(msg)) {
                msg = "服务器公共异常：" + bean.code;
            }

            //服务器异常
            HttpError error = new HttpError(bean.code, msg);
            error.setData(bean);
            dealFail(error);
        } else {
            String msg = bean.message;
            if (TextUtils.isEmpty(msg)) {
                msg = "服务器业务异常：" +bean.code;
            }

            //服务器异常
            HttpError error = new HttpError(bean.code, msg);
            error.setData(bean);
            dealFail(error);
        }

        // Checked after whichever branch ran, so a code of 8 is reported as an extra event on top
        // of the normal handling.
        if (bean.code == 8) {
            ExceptionReporter.report(new TWLException(11114, new Exception("sig error")));
        }
    }

    @Override
    public void dealFail(final HttpError error) {
        // Logging happens only for errors that carry an exception. The detailed line and the
        // cached DNS results are written only while the device reports a network connection, but
        // RequestErrorLogger gets every such error.
        if (error.getException() != null) {
            Exception e =  error.getException();
            if (e != null) {
                if (NetworkUtils.isNetworkConnected(LBase.getContext())) {
                    TLog.info("api_error", "Error from ApiRequestCallback:%d||%s||%s", LBase.getCurrentNetType(), getUrl() == null ? "null" : getUrl(), e.toString());
                    HttpDnsHelper.logCachedResults();
                }

                RequestErrorLogger.log(getUrl(), "error:" + e.toString());
            }
        }
        // A throw from handleErrorInChildThread is swallowed, and the finally block still posts
        // onFailed and onComplete, so callers always get their completion call.
        try {
            handleErrorInChildThread(error);
        } catch (Throwable e2) {
            e2.printStackTrace();
        } finally {
            MainExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onFailed(error);
                    onComplete();
                }
            });
        }
    }


    @Override
    public void onLoginError(String error) {
        // After the inherited handling, the error text goes out as a local broadcast; only
        // onComplete is posted afterwards, not onFailed.
        super.onLoginError(error);

        Intent intent = new Intent();
        intent.setAction(ConfigKeys.receiverLoginErrorAction);
        intent.putExtra(ConfigKeys.dataString, error);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        LocalBroadcastManager.getInstance(LBase.getApplication().getContext()).sendBroadcast(intent);

        MainExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onComplete();
            }
        });
    }

    @Override
    public void onVerify(final int code, String error, final long id) {
        Intent intent = new Intent();
        intent.setAction(ConfigKeys.receiverMachineVerifyAction);
        intent.putExtra(ConfigKeys.dataString, error);
        intent.putExtra(ConfigKeys.dataInt, code);
        intent.putExtra(ConfigKeys.dataLong, id);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Unlike onLoginError, this posts onFailed with the given code and an empty message before
        // onComplete. The post is queued before the intent is sent through Context.sendBroadcast
        // rather than LocalBroadcastManager.
        MainExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpError error = new HttpError(code, "");
                onFailed(error);
                onComplete();
            }
        });
        LBase.getContext().sendBroadcast(intent);
    }
}
