package com.mitera.bradelia.module.commend.search;

import com.google.gson.annotations.Expose;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;
import com.mitera.bradelia.config.AppConfig2;

import net.bradelia.base.BaseApiRequest;

/**
 * The job seeker's search: one page of jobs (type 3) or companies (type 2) for the words, with
 * the conditions as a JSON object in extra (see SearchBaseFragment).
 */
public class GeekSearchPrimaryRequest extends BaseApiRequest<GeekSearchPrimaryResponse> {
    /** The address of the search (host + /api/geek/search/primary). */
    public static final String URL = AppConfig2.fromName("URL_GEEK_SEARCH_PRIMARY");

    @Expose
    public String extra;

    public GeekSearchPrimaryRequest(HttpCallback<GeekSearchPrimaryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
