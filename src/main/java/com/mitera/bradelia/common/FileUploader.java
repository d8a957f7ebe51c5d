/*
 * Uploads one file as a multipart POST to the fixed upload address, and the caller's callback
 * receives the FileUploadResponse.
 */
package com.mitera.bradelia.common;

import com.google.gson.annotations.Expose;
import com.lordera.http.HttpExecutor;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;
import com.mitera.bradelia.config.AppConfig2;

import java.io.File;

import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BossUploadApiRequest;

/**
 * Uploads a file to the app's file store; the callback gets its address.
 */
public class FileUploader {
    public static void upload(File file, ApiRequestCallback<FileUploadResponse> callback) {
        // Each call builds a fresh request carrying the caller's callback.
        UploadRequest request = new UploadRequest(callback);
        request.file = file;
        // A null file does not stop the request; it goes out with an empty file name.
        request.fileName = file == null ? "" : file.getName();
        request.multipartType = "file";
        HttpExecutor.execute(request);
    }

    /** The multipart upload of one file. */
    static class UploadRequest extends BossUploadApiRequest<FileUploadResponse> {
        @Expose
        public File file;
        @Expose
        public String fileName;
        @Expose
        public String multipartType;

        UploadRequest(HttpCallback<FileUploadResponse> callback) {
            super(callback);
        }

        @Override
        public String getUrl() {
            // Every upload goes to the same address; a call cannot pick another one.
            return AppConfig2.URL_FILE_UPLOAD;
        }

        @Override
        public RequestMethod getMethod() {
            return RequestMethod.POST;
        }
    }
}
