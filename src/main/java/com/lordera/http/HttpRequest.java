/*
 * Holder for one proxied request; the constructor parses headerString as a JSON object of string
 * pairs into headers.
 */
package com.lordera.http;

import com.lordera.util.GsonUtils;

import java.util.Map;

public class HttpRequest {
    public String requestId;
    public String method;
    public String url;
    public Map<String, String> headers;

    public String body;

    public HttpRequest(String requestId, String url, String method, String headerString, String body) {
        this.requestId = requestId;
        this.url = url;
        this.body  = body;
        this.method = method;

        try{
            // Malformed JSON is swallowed and a null string makes Gson return null, so headers may
            // be null; HttpClient checks for that before using it.
            this.headers = GsonUtils.getGson().fromJson(headerString, new com.google.gson.reflect.TypeToken<Map<String, String>>() {}.getType());
        }catch (Exception e){
        }
    }
}
