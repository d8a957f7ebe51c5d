/*
 * OkHttp interceptor that rewrites response bodies after the call returns. When all three
 * zp-encoding, zp-encrypting and zp-compressing headers parse to a valid spec, Signer.decodeBytes
 * decodes the bytes, with the secret key given only for URLs that AppConfig2 marks as needing one.
 * Otherwise, when content-encrypt is yes, the body text goes through Signer.getResultBytes. The
 * decoded bytes replace the body under the original headers, and a result that does not look like
 * a JSON object is reported but still returned.
 */
package net.bradelia.base;

import android.text.TextUtils;
import android.util.Base64;

import com.mitera.bradelia.config.AppConfig2;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.SP;
import com.techwolf.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.BufferedResponseBody;
import com.lordera.signer.Signer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;

public class ApiDecodeInterceptor implements Interceptor {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Starts true and is set false just before the preference dump, so later missing-key failures
     * skip the dump, even when the first dump threw.
     */
    private static volatile boolean dumpLogged = true;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);

        // 如果头部包含zp，走zp的解码逻辑，否则按content-encrypt解码
        ResponseCodec.DecodeSpec params = getDecodeParams(originalResponse);
        try {
            if (params != null) {
                String requestUrl = request.url().toString();
                // The query string is dropped before the lookup, so one path needs a key or not
                // whatever its parameters are.
                boolean needSign = needsSecretKey(requestUrl);
                String skey = needSign ? LBase.getSecretKey() : null;
                byte[] decodedBytes =  null;
                // A key is required but absent. The body is closed unread, the event is reported,
                // and the 9999 placeholder below is returned.
                if (needSign && TextUtils.isEmpty(skey)) {
                    originalResponse.body().close();
                    // skey为null, 上报错误
                    CrashReport.putUserData(LBase.getContext(), "requestUrl", requestUrl);
                    // 上报错误
                    CrashReport.postCatchedException(new ApiDecodeLogoutException());
                    // dump
                    if (dumpLogged) {
                        try {
                            dumpLogged = false;
                            TLog.info("ApiDecodeInterceptor", SP.dump());
                        } catch (Throwable e) {
                            CrashReport.postCatchedException(e);
                        }
                    }
                } else {
                    // bytes() reads the whole body into memory and closes it, so the original body
                    // cannot be read again after this point.
                    byte[] encodedBytes = originalResponse.body().bytes();
                    decodedBytes = Signer.decodeBytes(encodedBytes, skey, params.encoding, params.encrypting, params.compressing);
                    // A bad decode is only reported: decodedBytes is still wrapped and returned,
                    // so the caller receives whatever the decoder produced.
                    if (!isJsonBody(decodedBytes)) {
                        // 上报错误
                        try {
                            // The raw undecoded bytes are logged as Base64 beside the decode spec;
                            // a failure while logging is caught so that the crash report still
                            // goes out.
                            TLog.error("ApiDecodeInterceptor", "ProcessingMethod = [%s], data=[%s]",
                                    params, Base64.encodeToString(encodedBytes, Base64.DEFAULT));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CrashReport.putUserData(LBase.getContext(), "requestUrl", requestUrl);
                        CrashReport.putUserData(LBase.getContext(), "secretKey", "null = " + (skey == null));
                        CrashReport.postCatchedException(new ApiDecodeException());
                    }
                }
                // Still null after the missing-key branch, which never assigns decodedBytes, so
                // the caller parses a body holding code 9999 instead of the server's reply.
                if (decodedBytes == null){
                    decodedBytes = "{\"code\":9999}".getBytes();
                }
                BufferedResponseBody body = new BufferedResponseBody(originalResponse.headers(), Okio.buffer(Okio.source(new ByteArrayInputStream(decodedBytes))));
                originalResponse = originalResponse.newBuilder().body(body).build();
            } else if (this.isContentEncrypted(originalResponse)) {
                String json = originalResponse.body().string();
                byte[] resultBytes;
                // json解码
                if (json == null || json.length() <= 0) {
                    // An empty body becomes zero bytes, which then fail isJsonBody and are
                    // reported.
                    resultBytes = new byte[0];
                } else {
                    resultBytes = Signer.getResultBytes(json, getSecretKeyForUrl(request.url().toString()));
                }
                // 判断json有效性
                if (!isJsonBody(resultBytes)) {
                    // 解码异常
                    TLog.error("ApiDecodeInterceptor", "Signer.getResultBytes decode error. original data = [%s]", request);
                    TLog.error("ApiDecodeInterceptor", json);
                    // 上报错误
                    CrashReport.postCatchedException(new ApiDecodeException());
                }
                BufferedResponseBody body = new BufferedResponseBody(originalResponse.headers(), Okio.buffer(Okio.source(new ByteArrayInputStream(resultBytes))));
                originalResponse = originalResponse.newBuilder().body(body).build();
            }
        } catch (Exception e) {
            throw e;
        }
        return originalResponse;
    }

    /**
     * A cheap shape test, not a parse: the bytes must number more than two, start with '{' and end
     * with '}'. Example: "{a}" passes, while "{}" fails on length, and a JSON array and null also
     * fail.
     */
    private static boolean isJsonBody(byte[] bytes) {
        if (bytes != null) {
            return bytes.length > 2 && bytes[0] == '{' && bytes[bytes.length - 1] == '}';
        }
        return false;
    }

    // 判断响应头content-encrypt是否为yes
    @SuppressWarnings("WeakerAccess")
    public boolean isContentEncrypted(Response response) {
        // Responses that OkHttp says carry no body, such as HEAD replies or 204, are never treated
        // as encrypted.
        boolean hasBody = okhttp3.internal.http.HttpHeaders.hasBody(response);
        if (!hasBody) {
            return false;
        }
        Headers headers = response.headers();
        if (headers == null) {
            return false;
        }
        String encrypt = headers.get("content-encrypt");
        boolean encrypted = encrypt != null && encrypt.equalsIgnoreCase("yes");
        return encrypted;
    }

    // 在头部取zp的配置参数，如果头部没有或参数无效则返回null
    @SuppressWarnings("WeakerAccess")
    public ResponseCodec.DecodeSpec getDecodeParams(Response response) {
        boolean hasBody = okhttp3.internal.http.HttpHeaders.hasBody(response);
        if (!hasBody) {
            return null;
        }
        Headers headers = response.headers();
        if (headers == null) {
            return null;
        }
        String encoding = headers.get("zp-encoding");
        String encrypting = headers.get("zp-encrypting");
        String compressing = headers.get("zp-compressing");
        // All three headers must be present; a response with only some of them falls through to
        // the content-encrypt check in intercept.
        if (encoding == null || encrypting == null || compressing == null) {
            return null;
        }
        ResponseCodec.DecodeSpec spec = new ResponseCodec.DecodeSpec();
        spec.encoding = ResponseCodec.EncodingType.parse(encoding);
        spec.encrypting = ResponseCodec.EncryptingType.parse(encrypting);
        spec.compressing = ResponseCodec.CompressingType.parse(compressing);
        // When isInvalid() rejects the parsed combination, null is returned and intercept falls
        // back to the content-encrypt check.
        if (spec.isInvalid()) {
            return null;
        }
        return spec;
    }

    @SuppressWarnings("WeakerAccess")
    static boolean needsSecretKey(String requestUrl) {
        // Both key helpers ask AppConfig2 with the query-free URL, so they agree on which URLs
        // need a key.
        return AppConfig2.requiresSecretKey(stripQuery(requestUrl));
    }

    @SuppressWarnings("WeakerAccess")
    static String getSecretKeyForUrl(String requestUrl) {
        boolean needSign = AppConfig2.requiresSecretKey(stripQuery(requestUrl));
        return needSign ? LBase.getSecretKey() : null;
    }

    @SuppressWarnings("WeakerAccess")
    static String stripQuery(String url) {
        // Keeps only the text before the first '?'. Example: "/api/list?page=2" becomes
        // "/api/list", and a URL without '?' is returned unchanged.
        if (url.contains("?")) {
            String[] arr = url.split("\\?");
            return arr[0];
        } else {
            return url;
        }
    }

    /**
     * Marker exception that is only passed to CrashReport.postCatchedException, never thrown, so
     * the missing-key case shows up as its own report type.
     */
    private static class ApiDecodeLogoutException extends Exception {
        public ApiDecodeLogoutException() {
            super("ApiDecodeLogoutException");
        }
    }

    /**
     * Marker exception reported, never thrown, when a decoded body fails isJsonBody on either
     * path.
     */
    private static class ApiDecodeException extends Exception {
        public ApiDecodeException() {
            super("ApiDecodeException");
        }
    }
}
