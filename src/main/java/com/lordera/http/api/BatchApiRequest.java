package com.lordera.http.api;

import com.lordera.http.config.HttpConfig;
import com.lordera.http.config.RequestParams;
import com.lordera.http.request.HttpCallback;

import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONArray;

/**
 * Several API calls in one: every @Expose field that holds an ApiRequest is a sub-request. They
 * travel as one parameter named getBatchRequestKey(), a JSON array with one text per
 * sub-request: "method=" + its method name (its path after the API root, '/' as '.') followed
 * by "&name=value" for each of its parameters (form-encoded). The reply holds one object per
 * method, read into the fields of the batch response class.
 */
public abstract class BatchApiRequest<T> extends ApiRequest<T> {

    public BatchApiRequest(HttpCallback<T> callback) {
        super(callback);
    }

    /** Name of the parameter that carries the sub-requests. */
    public abstract String getBatchRequestKey();

    /** Batch requests that name no url go to HttpConfig's batch url. */
    @Override
    protected String resolveUrl() {
        String url = getUrl();
        return url != null ? url : HttpConfig.getInstance().batchUrl;
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = super.getParams();
        JSONArray methods = new JSONArray();
        for (Map.Entry<String, Object> entry : exposedValues(this).entrySet()) {
            Object value = entry.getValue();
            if (value instanceof ApiRequest) {
                methods.put(encodeSubRequest((ApiRequest<?>) value));
            }
        }
        params.put(getBatchRequestKey(), methods.toString());
        return params;
    }

    /** One sub-request as "method=a.b.c&name=value...", its own common parameters left out. */
    static String encodeSubRequest(ApiRequest<?> request) {
        StringBuilder text = new StringBuilder("method=").append(methodName(request.resolveUrl()));
        for (Map.Entry<String, Object> entry : exposedValues(request).entrySet()) {
            if (entry.getValue() instanceof java.io.File) {
                continue;
            }
            text.append('&').append(formEncode(entry.getKey()))
                    .append('=').append(formEncode(toParamValue(entry.getValue())));
        }
        return text.toString();
    }

    /** The path of a url after its API root (the segment "api"), with '/' turned into '.'. */
    static String methodName(String url) {
        if (url == null) {
            return "";
        }
        HttpUrl parsed = HttpUrl.parse(url);
        String path = parsed != null ? parsed.encodedPath() : url;
        int api = path.indexOf("/api/");
        if (api >= 0) {
            path = path.substring(api + "/api/".length());
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path.replace('/', '.');
    }

    private static String formEncode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
