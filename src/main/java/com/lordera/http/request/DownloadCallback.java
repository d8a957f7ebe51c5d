/*
 * Abstract listener for a single file download, keyed by URL. DownloadHandler posts success, fail
 * and onProgress to the main thread, and start and onProgress do nothing unless overridden.
 */
package com.lordera.http.request;

import com.lordera.http.error.HttpError;

import java.io.File;

public abstract class DownloadCallback {

    public abstract void onSuccess(String url, File file);

    public abstract void onFial(String url, HttpError httpError);

    public abstract void success(String url, File file);

    public abstract void fail(String url, HttpError httpError);

    public  void  onProgress(String url, float progress){}

    public  void  start(String url){}
}
