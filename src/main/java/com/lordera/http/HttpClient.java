/*
 * Runs proxied HTTP requests on one shared OkHttpClient and reports each outcome through
 * ProxyResultHandler.proxy_result, keyed by the request's requestId. execute sends a POST only
 * when the method is exactly "post"; every other method string is sent as a GET, with the parsed
 * headers copied on. Calls are enqueued, so results arrive on OkHttp's callback threads. A
 * received response, whatever its status, passes the status, headers as a JSON object, Set-Cookie
 * values as a JSON array, the Base64 body and a final flag of 1. Every failure passes -1, null,
 * null, the exception text and 0.
 */
package com.lordera.http;

import android.text.TextUtils;

import com.mitera.bradelia.module.webview.ProxyResultHandler;
import com.zalsara.lbase.util.L;
import com.lordera.util.Base64Util;
import com.lordera.util.GsonUtils;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    private OkHttpClient client;
    /**
     * Built when the class loads, so createClient and its TLS setup run once and all callers share
     * the same client and timeouts.
     */
    private static HttpClient instance = new HttpClient();

    private HttpClient() {
        client = createClient();
    }

    public static HttpClient getInstance() {
        return instance;
    }

    public void execute(final HttpRequest request, final ProxyResultHandler callback) {
        try {
            // The comparison is case-sensitive, so "POST" or a null method falls through to the
            // GET branch.
            if ("post".equals(request.method)) {//post
                String type = null;
                if (request.headers != null) {
                    // Lookup is by exact key, so a header sent as "content-type" is not found here
                    // and the body is created with no media type.
                    type = request.headers.get("Content-Type");
                }
                // A null body string throws inside create and is reported through the outer catch
                // as a failure for this requestId.
                final RequestBody requestBody = RequestBody.create(TextUtils.isEmpty(type) ? null : MediaType.parse(type), request.body);
                Request.Builder builder = new Request.Builder()
                        .url(request.url)
                        .post(requestBody);
                if (request.headers != null) {
                    for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                        // addHeader keeps duplicates rather than replacing them, so a Content-Type
                        // header is sent as given even though it also shaped the body's media
                        // type.
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                final Request re = builder.build();
                final Call call = client.newCall(re);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        L.d("spider", "====post====:" + e.toString());
                        callback.proxy_result(request.requestId, -1, null, null, e.toString(), 0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try{
                            // The whole response body is read into memory before anything is
                            // reported back.
                            byte[] temp = response.body().bytes();
                            if(temp == null){
                                temp = new byte[0];
                            }
                            final byte[] data = temp;

                            Headers headers = response.headers();
                            Map<String, String> headersMap = new HashMap<String, String>();
                            List<String> cookie = new ArrayList<>();

                            // Headers are walked by index so every repeated name is seen. Each
                            // Set-Cookie value goes into the list, while for other repeated names
                            // the map keeps only the last value: two Set-Cookie lines give a
                            // two-element array, two Vary lines give one map entry. The name match
                            // is case-sensitive, so a lowercase set-cookie lands in the map
                            // instead.
                            for (int i = 0, size = headers.size(); i < size; i++) {
                                if("Set-Cookie".equals(headers.name(i))){
                                    // Quotes get a backslash here and Gson then escapes that
                                    // backslash again, so a cookie value a"b appears as "a\\\"b"
                                    // in the JSON text.
                                    cookie.add(headers.value(i).replace("\"", "\\\""));
                                }else{
                                    headersMap.put(headers.name(i), headers.value(i));
                                }
                            }

                            String headerString = GsonUtils.getGson().toJson(headersMap);
                            String cookieStr = GsonUtils.getGson().toJson(cookie);
                            final int status = response.code();
                            // The final 1 marks a received response. The body travels as Base64
                            // text, so binary content survives the string hand-off.
                            callback.proxy_result(request.requestId, status, headerString, cookieStr, Base64Util.encode(data), 1);
                        }catch (Exception e){
                            // Any exception while reading or encoding the response, such as the
                            // connection dropping mid-body, is reported like a network failure
                            // with -1 and flag 0.
                            callback.proxy_result(request.requestId, -1, null, null, e.toString(), 0);
                        }
                    }
                });
            }else {
                // Any method other than exactly "post", including "put", "delete" or null, becomes
                // a GET, and request.body is not sent.
                Request.Builder builder = new Request.Builder().url(request.url);
                if (request.headers != null) {
                    for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                final Request re = builder.build();
                final Call call = client.newCall(re);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        L.d("spider", "====get====:" + e.toString());
                        callback.proxy_result(request.requestId, -1, null, null, e.toString(), 0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            byte[] temp = response.body().bytes();
                            if(temp == null){
                                temp = new byte[0];
                            }
                            final byte[] data = temp;

                            Headers headers = response.headers();
                            Map<String, String> headersMap = new HashMap<String, String>();
                            List<String> cookie = new ArrayList<>();

                            // Same header and cookie split as the POST callback; if either
                            // callback changes, the other must change the same way to keep results
                            // consistent.
                            for (int i = 0, size = headers.size(); i < size; i++) {
                                if("Set-Cookie".equals(headers.name(i))){
                                    cookie.add(headers.value(i).replace("\"", "\\\""));
                                }else{
                                    headersMap.put(headers.name(i), headers.value(i));
                                }
                            }
                            String headerString = GsonUtils.getGson().toJson(headersMap);
                            String cookieStr = GsonUtils.getGson().toJson(cookie);
                            final int status = response.code();
                            callback.proxy_result(request.requestId, status, headerString, cookieStr, Base64Util.encode(data), 1);
                        }catch (Exception e){
                            callback.proxy_result(request.requestId, -1, null, null, e.toString(), 0);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // An exception while building or sending the request is logged and reported to the
            // callback as a failure for this requestId.
            L.d("spider","====http====eee:"+e.toString());
            callback.proxy_result(request.requestId, -1, null, null, e.toString(), 0);
        }
    }

    private OkHttpClient createClient(){
        X509TrustManager trustManager = createTrustManager();
        // The custom socket factory is installed only when the system trust manager was found;
        // otherwise the builder keeps OkHttp's default TLS setup.
        SSLSocketFactory socketFactory = trustManager != null ? createSocketFactory(trustManager) : null;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if(trustManager != null && socketFactory != null){
            builder.sslSocketFactory(socketFactory, trustManager);
        }

        // Every request through this client gets a 30 s write timeout, a 30 s read timeout and a
        // 15 s connect timeout.
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .connectTimeout(15000L, TimeUnit.MILLISECONDS);

        OkHttpClient client = builder.build();
        return client;
    }

    private SSLSocketFactory createSocketFactory(TrustManager tm) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; server certificates are
            // checked by the given trust manager.
            sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new AssertionError(e); // The system has no TLS. Just give up.
        }
    }

    /**
     * 返回系统默认的证书校验，获取失败时返回null
     */
    private X509TrustManager createTrustManager(){
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CA
            // certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found. Any exception above is swallowed and
            // yields null, which createClient treats as keeping the defaults.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
