package com.lordera.http.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lordera.http.HttpExecutor;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.config.RequestParams;
import com.lordera.http.gson.GsonProvider;
import com.lordera.http.model.HttpRequest;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.request.callback.ResponseHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One API call: the subclass names the url and method, its @Expose fields are the parameters
 * (GET: query, POST: form body), and the callback's type argument is the response class the
 * reply is parsed into. Run it with HttpExecutor.execute(request).
 */
public abstract class ApiRequest<T> {

    /**
     * Extra parameters sent as they are, besides the @Expose fields (which win on a clash).
     */
    public Map<String, String> extra_map = new java.util.LinkedHashMap<>();

    private HttpCallback<T> callback;
    private volatile Call call;
    private volatile boolean canceled;

    public ApiRequest() {
    }

    public ApiRequest(HttpCallback<T> callback) {
        this.callback = callback;
    }

    public abstract String getUrl();

    public abstract RequestMethod getMethod();

    /** Headers of this request; subclasses add the shared ones. */
    public RequestHeaders getHeaders() {
        return new RequestHeaders();
    }

    public HttpCallback<T> getCallback() {
        return callback;
    }

    public void setCallback(HttpCallback<T> callback) {
        this.callback = callback;
    }

    /** The method actually sent: GET when the subclass names none. */
    protected RequestMethod resolveMethod() {
        RequestMethod method = getMethod();
        return method == null ? RequestMethod.GET : method;
    }

    /**
     * The parameters sent: the common parameters of HttpConfig's AppInfo first, then extra_map,
     * then every non-null @Expose field of this request (a later one wins on a name clash). Numbers, booleans and strings go as text, other objects as JSON.
     */
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        addCommonParams(params);
        if (extra_map != null) {
            for (Map.Entry<String, String> entry : extra_map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        for (Map.Entry<String, Object> entry : exposedValues(this).entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File || value instanceof ApiRequest || isFileCollection(value)) {
                // files go as multipart parts, sub-requests through BatchApiRequest
                continue;
            }
            params.put(entry.getKey(), toParamValue(value));
        }
        return params;
    }

    /** The url the request goes to before any query is added: getUrl(). */
    protected String resolveUrl() {
        return getUrl();
    }

    /** The full url: for GET with the parameters in the query. */
    public String getRequestUrl() {
        String url = resolveUrl();
        if (resolveMethod() != RequestMethod.GET || url == null) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** The body sent for POST: the parameters as a form. */
    protected RequestBody createRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** Builds the OkHttp request: method, url (with query for GET), headers and body. */
    public Request createRequest() {
        RequestMethod method = resolveMethod();
        Request.Builder builder = new Request.Builder().url(getRequestUrl());
        RequestHeaders headers = getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (method == RequestMethod.POST) {
            builder.post(createRequestBody());
        } else {
            builder.get();
        }
        return builder.build();
    }

    /** The OkHttp callback that turns the reply into callback events. */
    public Callback getRawResponseCallback() {
        return new ResponseHandler<>(callback);
    }

    /**
     * Sends the request on the shared client. The callback gets onStart on the calling thread,
     * then its reply or failure as ResponseHandler and the callback classes describe.
     */
    public void start() {
        canceled = false;
        Request request = createRequest();
        if (callback != null) {
            callback.request = new HttpRequest(request.url().toString(), request.method(), System.currentTimeMillis());
            callback.setUrl(request.url().toString());
            callback.onStart();
        }
        Call newCall = HttpExecutor.getClient().newCall(request);
        call = newCall;
        HttpExecutor.track(newCall);
        newCall.enqueue(getRawResponseCallback());
    }

    /** Cancels the call if it is still running; its callback then gets no reply. */
    public void cancelRequest() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    private static void addCommonParams(RequestParams params) {
        HttpConfig config = HttpConfig.getInstance();
        if (config.appInfo == null) {
            return;
        }
        Object common;
        try {
            common = config.appInfo.getCommonParams();
        } catch (RuntimeException e) {
            return;
        }
        if (common == null) {
            return;
        }
        for (Class<?> c = common.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(common);
                    if (value != null && !params.containsKey(field.getName())) {
                        params.put(field.getName(), toParamValue(value));
                    }
                } catch (Exception ignored) {
                    // a field that cannot be read is left out
                }
            }
        }
    }

    /**
     * The non-null @Expose (serialize = true) fields of a request, from the subclass up to
     * ApiRequest, by wire name (@SerializedName when present, else the field name).
     */
    protected static Map<String, Object> exposedValues(Object request) {
        Map<String, Object> values = new java.util.LinkedHashMap<>();
        java.util.List<Class<?>> chain = new java.util.ArrayList<>();
        for (Class<?> c = request.getClass(); c != null && c != ApiRequest.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Expose expose = field.getAnnotation(Expose.class);
                if (expose == null || !expose.serialize() || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(request);
                    if (value != null) {
                        SerializedName name = field.getAnnotation(SerializedName.class);
                        values.put(name != null ? name.value() : field.getName(), value);
                    }
                } catch (IllegalAccessException ignored) {
                    // a field that cannot be read is left out
                }
            }
        }
        return values;
    }

    /** A non-empty collection holding only files (sent as file parts, one per file). */
    protected static boolean isFileCollection(Object value) {
        if (!(value instanceof java.util.Collection) || ((java.util.Collection<?>) value).isEmpty()) {
            return false;
        }
        for (Object item : (java.util.Collection<?>) value) {
            if (!(item instanceof File)) {
                return false;
            }
        }
        return true;
    }

    /** Text of a parameter value: strings, numbers, booleans and chars as they are, else JSON. */
    protected static String toParamValue(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return GsonProvider.getInstance().getGson().toJson(value);
    }
}
