/*
 * Download callback base that forwards results to onFial and onSuccess and logs failures while the
 * network is connected.
 */
package net.bradelia.base;

import com.mitera.bradelia.common.dns.HttpDnsHelper;
import com.zalsara.lbase.LBase;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.error.HttpError;
import com.lordera.http.request.DownloadCallback;
import com.lordera.util.NetworkUtils;

import java.io.File;

public abstract class BaseFileDownloadCallback extends DownloadCallback {
    @Override
    public void fail(String path, HttpError error) {
        // The subclass callback runs first, so the logging below never delays it.
        onFial(path, error);

        try {
            if (NetworkUtils.isNetworkConnected(LBase.getContext())) {
                // Errors without an exception are logged with the text unkown.
                String msg = (error.getException() != null) ? error.getException().toString() : "unkown";
                TLog.info("api_error", "Error from BaseFileDownloadCallback:%d||%s||%s", LBase.getCurrentNetType(), path, msg);
                HttpDnsHelper.logCachedResults();
            }

        } catch (Exception e){
            // 日志异常不影响回调
        }
    }

    @Override
    public void success(String path, File file) {
        onSuccess(path, file);
    }

    /**
     * Redeclared abstract so every subclass must implement both outcomes.
     */
    @Override
    public abstract void onFial(final String path, HttpError error);

    @Override
    public abstract void onSuccess(String path, File file);
}
