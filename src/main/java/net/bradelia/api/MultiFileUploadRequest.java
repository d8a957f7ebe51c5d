/*
 * POSTs an upload through BossUploadApiRequest to a URL supplied by the caller, carrying a source
 * string and a list of files.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BossUploadApiRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiFileUploadRequest extends BossUploadApiRequest<MultiFileUploadResponse> {
    @Expose
    public String source;
    /** The files to upload, each sent as a "file_list" part. */
    @Expose
    public List<File> file_list = new ArrayList<>();
    public String url;

    public MultiFileUploadRequest(com.lordera.http.request.HttpCallback<MultiFileUploadResponse> httpCallback, String url) {
        super(httpCallback);
        this.url = url;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
