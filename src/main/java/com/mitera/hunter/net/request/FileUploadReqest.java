/*
 * Uploads a file through the upload base class. The constructor stores the endpoint the caller
 * passes, getUrl returns it, and the exposed fields carry the file, its name, its multipart type
 * and its source. The reply is a FileUploadResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import java.io.File;

import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.BossUploadApiRequest;

/**
 * 文件上传请求
 */
public class FileUploadReqest extends BossUploadApiRequest<FileUploadResponse> {
    @Expose
    public String source; //上传的操作来源

    @Expose
    public String editType;

    @Expose
    public String pri;

    @Expose
    public File file;

    @Expose
    public String fileName;

    @Expose
    public String multipartType;

    @Expose
    public int fileType;

    public String url;


    /**
     * urlParam becomes the endpoint as is; a null here makes getUrl return null.
     */
    public FileUploadReqest(HttpCallback<FileUploadResponse> httpCallback, String urlParam) {
        super(httpCallback);
        url = urlParam;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
