package com.lordera.ab.net;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * Reports to the A/B server that a page of an experiment was shown (type "page") or one of its
 * elements clicked (type "click").
 */
public class HttpAbReportRequest extends BaseApiRequest<HttpResponse> {
    /** The path of the request under the API root. */
    public static final String PATH = "ab/report";

    @Expose
    public String type;
    @Expose
    public String project_key;
    @Expose
    public String app_version;
    @Expose
    public long user_id;
    @Expose
    public int role;
    @Expose
    public String screen_path;
    @Expose
    public String last_path;
    @Expose
    public String element_path;
    @Expose
    public int ver_id;
    @Expose
    public String exp_id;

    public HttpAbReportRequest(HttpCallback<HttpResponse> callback) {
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
