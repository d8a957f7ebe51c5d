package com.lordera.http.config;

import org.json.JSONObject;

/**
 * Told when a reply body is not JSON: the url of the request and a report object holding the
 * url and the raw result.
 */
public interface JsonParseErrorListener {
    void onParseFailed(String url, JSONObject resonse);
}
