package com.lordera.ab.net;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Asks the A/B server for the experiments of this project and app version: the screens, their
 * elements and what each reports.
 */
public class HttpEchoVIewInfoRequest extends BaseApiRequest<HttpEchoViewInfoResponse> {
    /** The path of the request under the API root. */
    public static final String PATH = "ab/echo/viewInfo";

    @Expose
    public String project_key;
    @Expose
    public String app_version;

    public HttpEchoVIewInfoRequest(HttpCallback<HttpEchoViewInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.buildUrl(PATH);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
