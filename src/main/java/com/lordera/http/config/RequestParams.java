package com.lordera.http.config;

import java.util.LinkedHashMap;

/**
 * Parameters of one request as names and string values, in the order they were added. GET
 * requests send them in the query, POST requests as a form body.
 */
public class RequestParams extends LinkedHashMap<String, String> {
}
