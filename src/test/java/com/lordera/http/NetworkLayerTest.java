/*
 * Drives real request classes through HttpExecutor against ApiServerStub, whose replies come from
 * files the tests write into a reply directory: the URL path plus ".json" gives the body, and the
 * path plus ".status" gives the HTTP status. Each test wraps a Result in a Recording callback,
 * executes the request, then calls Result.await, which idles the main looper until onComplete has
 * run. The assertions then check both sides: what the callback received, and what the server
 * recorded, read through lastRequest. setUp and tearDown swap the reply directory and clear
 * recorded requests around every test.
 */
package com.lordera.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lordera.http.error.HttpError;
import com.mitera.bradelia.config.AppConfig2;
import com.zalsara.lbase.LBase;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServerStub;

import net.bradelia.api.AppShareGeekV2Request;
import net.bradelia.api.AppShareGeekV2Response;
import net.bradelia.api.AvatarEditRequest;
import net.bradelia.api.AvatarEditResponse;
import net.bradelia.base.ApiRequestCallback;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The network layer end to end against the API server stand-in: the request's parameters reach
 * the stand-in, its reply reaches the callback on the main thread, and each error path (HTTP
 * error, a code that is not success, a body that does not parse) reaches onFailed; a download
 * answered with an error status fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LBase.class)
public class NetworkLayerTest {

    /**
     * Shared by every test of the class; started once, with its reply directory replaced per test.
     */
    private static ApiServerStub server;
    private File dir;

    @BeforeClass
    public static void startServer() throws Exception {
        // Sets "api.host" (or reuses its port) before AppConfig2 / HostConfig load.
        server = ApiServerStub.start(null);
    }

    @AfterClass
    public static void stopServer() {
        // JUnit still runs @AfterClass when @BeforeClass throws, so start may have failed and left
        // this null.
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Several tests write different files for the same path (a 500 status, a code 7001 body, a
        // non-JSON body), so each test needs its own empty directory or one test's reply would
        // answer another's call.
        dir = Files.createTempDirectory("api-stub").toFile();
        server.setResponseDir(dir);
        // Without this, lastRequest could return a call made by an earlier test to the same path.
        server.clearRequests();
    }

    @After
    public void tearDown() {
        // Detaches this test's directory so nothing after it is answered from files it wrote.
        server.setResponseDir(null);
    }

    @Test
    public void postRequestSendsExposedFieldsAndDeliversParsedReply() throws Exception {
        String path = pathOf(AppConfig2.URL_APP_SHARE_GEEK_V2);
        // The reply carries code 0, so the callback's onSuccess is expected, with encryptShareId
        // filled from the body by name.
        write(path, ".json", "{\"code\":0,\"message\":\"ok\",\"encryptShareId\":\"E42\"}");

        Result<AppShareGeekV2Response> result = new Result<>();
        AppShareGeekV2Request request = new AppShareGeekV2Request(new Recording<AppShareGeekV2Response>(result) { });
        request.securityId = "sec-1";
        request.geekId = "g7";
        // This test uses the request's own execute, while the others use HttpExecutor.execute, so
        // both entry points are covered.
        request.execute();
        result.await();

        assertNull(result.error.get());
        assertTrue(result.onMainThread.get());
        assertEquals("E42", result.data.get().encryptShareId);
        // completed is checked as well as data, since onComplete must follow onSuccess.
        assertTrue(result.completed.get());

        ApiServerStub.Recorded recorded = server.lastRequest(path);
        assertNotNull(recorded);
        assertEquals("POST", recorded.method);
        assertEquals("sec-1", recorded.param("securityId"));
        assertEquals("g7", recorded.param("geekId"));
        // The recorded parameters must hold the two fields set above and no value for suid.
        assertNull(recorded.param("suid"));
        assertNotNull(recorded.header("User-Agent"));
        // Besides its parameters, every call must carry the User-Agent and traceId headers.
        assertNotNull(recorded.header("traceId"));
    }

    @Test
    public void getRequestSendsQueryAndUnknownPathGetsPlainSuccess() throws Exception {
        String path = pathOf(AppConfig2.URL_AVATAR_EDIT);
        Result<AvatarEditResponse> result = new Result<>();
        AvatarEditRequest request = new AvatarEditRequest(new Recording<AvatarEditResponse>(result) { });
        request.source = 3;
        request.tinyAvatar = "t.png";
        // AvatarEditRequest is sent as GET, so source and tinyAvatar are expected in the query,
        // with the int 3 arriving as the text "3".
        HttpExecutor.execute(request);
        result.await();

        assertNull(result.error.get());
        assertEquals(0, result.data.get().code);
        ApiServerStub.Recorded recorded = server.lastRequest(path);
        assertEquals("GET", recorded.method);
        assertEquals("3", recorded.param("source"));
        assertEquals("t.png", recorded.param("tinyAvatar"));
    }

    @Test
    public void httpErrorReachesOnFailed() throws Exception {
        String path = pathOf(AppConfig2.URL_AVATAR_EDIT);
        // A 500 status is expected to become a local error (CODE_LOCAL) whose reason text includes
        // the status.
        write(path, ".status", "500");
        HttpError error = failWith();
        assertEquals(HttpError.CODE_LOCAL, error.getErrorCode());
        assertTrue(error.getErrorReason(), error.getErrorReason().contains("500"));
    }

    @Test
    public void codeNotSuccessReachesOnFailedWithServerMessage() throws Exception {
        String path = pathOf(AppConfig2.URL_AVATAR_EDIT);
        write(path, ".json", "{\"code\":7001,\"message\":\"not allowed\"}");
        HttpError error = failWith();
        // A body that parses but has a non-zero code fails with the server's own code and message,
        // and the parsed response still rides along as the error's data.
        assertEquals(7001, error.getErrorCode());
        assertEquals("not allowed", error.getErrorReason());
        assertTrue(error.getData() instanceof AvatarEditResponse);
    }

    @Test
    public void bodyThatDoesNotParseReachesOnFailed() throws Exception {
        String path = pathOf(AppConfig2.URL_AVATAR_EDIT);
        write(path, ".json", "this is not json");
        HttpError error = failWith();
        // An unparseable body is also reported as CODE_LOCAL, with the parse exception attached.
        assertEquals(HttpError.CODE_LOCAL, error.getErrorCode());
        assertNotNull(error.getException());
    }

    @Test
    public void batchRequestSendsSubRequestsAndReadsKeyedReplies() throws Exception {
        String path = pathOf(AppConfig2.URL_BATCH);
        // The batch method name comes from the avatar path with "/api/" stripped and slashes
        // turned into dots; a path of /api/avatar/edit would give "avatar.edit", the key
        // TestBatchResponse reads.
        String avatarMethod = pathOf(AppConfig2.URL_AVATAR_EDIT).substring("/api/".length()).replace('/', '.');
        // The API's shape: the data under zpData, each method's reply with its own zpData.
        write(path, ".json", "{\"code\":0,\"message\":\"ok\",\"zpData\":{\"" + avatarMethod
                + "\":{\"code\":0,\"zpData\":{\"message\":\"inner\"}}}}");

        Result<TestBatchResponse> result = new Result<>();
        TestBatchRequest request = new TestBatchRequest(new Recording<TestBatchResponse>(result) { });
        // The inner request gets a null callback; only the batch's callback is expected to run.
        request.avatarRequest = new AvatarEditRequest(null);
        request.avatarRequest.source = 5;
        HttpExecutor.execute(request);
        result.await();

        assertNull(result.error.get());
        assertNotNull(result.data.get().avatar);
        assertEquals("inner", result.data.get().avatar.message);
        ApiServerStub.Recorded recorded = server.lastRequest(path);
        String methods = recorded.param("batch_method_feed");
        assertNotNull(methods);
        // Each sub-request is expected in the batch_method_feed parameter as its method name plus
        // its own parameters, such as source=5.
        assertTrue(methods, methods.contains("method=" + avatarMethod));
        assertTrue(methods, methods.contains("source=5"));
    }

    @Test
    public void uploadSendsFileAndFieldsAsMultipart() throws Exception {
        File file = new File(dir, "photo.bin");
        // Three bytes, so the server must record a file part of length 3.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Result<net.bradelia.api.SuccessResponse> result = new Result<>();
        TestUploadRequest request = new TestUploadRequest(new Recording<net.bradelia.api.SuccessResponse>(result) { });
        request.file = file;
        request.source = "avatar";
        HttpExecutor.execute(request);
        result.await();

        assertNull(result.error.get());
        ApiServerStub.Recorded recorded = server.lastRequest(pathOf(AppConfig2.URL_FILE_UPLOAD));
        assertEquals("POST", recorded.method);
        assertEquals("avatar", recorded.param("source"));
        // For the file part, the recorded parameter holds the file name, and the bytes are in
        // files.
        assertEquals("photo.bin", recorded.param("file"));
        assertEquals(3, recorded.files.get("file").length);
    }

    @Test
    public void downloadAnsweredWithAnErrorStatusReachesFail() throws Exception {
        // The server answers this download path with a 404 status.
        write("/api/avatar/large.png", ".status", "404");
        File saveDir = new File(dir, "saved");
        AtomicReference<File> saved = new AtomicReference<>();
        AtomicReference<HttpError> failed = new AtomicReference<>();
        HttpExecutor.execute(new net.bradelia.base.FileDownloadRequest(server.getBaseUrl() + "/api/avatar/large.png",
                saveDir.getPath(), "avatar.jpg", new net.bradelia.base.BaseFileDownloadCallback() {
            @Override
            public void onFial(String s, HttpError error) {
                failed.set(error);
            }

            @Override
            public void onSuccess(String s, File file) {
                saved.set(file);
            }
        }));
        // Waits until either callback has fired, since only one of them is expected to run.
        com.mitera.bradelia.StartDriver.waitFor(() -> saved.get() != null || failed.get() != null);

        // A 404 must not be written out as the saved file; the failure callback must run instead.
        assertNull("the error page was saved as the download", saved.get());
        assertNotNull(failed.get());
    }

    /** An upload of one file, as the app's upload requests are built. */
    public static class TestUploadRequest extends net.bradelia.base.BossUploadApiRequest<net.bradelia.api.SuccessResponse> {
        @com.google.gson.annotations.Expose
        public File file;
        @com.google.gson.annotations.Expose
        public String source;

        public TestUploadRequest(com.lordera.http.request.HttpCallback<net.bradelia.api.SuccessResponse> callback) {
            super(callback);
        }

        @Override
        public String getUrl() {
            return AppConfig2.URL_FILE_UPLOAD;
        }

        @Override
        public com.lordera.http.config.RequestMethod getMethod() {
            return com.lordera.http.config.RequestMethod.POST;
        }
    }

    /** A batch of one avatar call, as the app's batch requests are built. */
    public static class TestBatchRequest extends net.bradelia.base.BaseBatchApiRequest<TestBatchResponse> {
        /**
         * The exposed sub-request is what the batch base turns into one entry of
         * batch_method_feed.
         */
        @com.google.gson.annotations.Expose
        public AvatarEditRequest avatarRequest;

        public TestBatchRequest(com.lordera.http.request.HttpCallback<TestBatchResponse> callback) {
            super(callback);
        }

        @Override
        public String getUrl() {
            return AppConfig2.URL_BATCH;
        }
    }

    /** Reply of TestBatchRequest: the avatar call's reply under its method name. */
    public static class TestBatchResponse extends net.bradelia.base.HttpResponse {
        /**
         * Matches the key under the batch reply's zpData; the test expects the inner zpData's
         * message to land in avatar.message.
         */
        @com.google.gson.annotations.SerializedName("avatar.edit")
        public AvatarEditResponse avatar;
    }

    /**
     * Sends an AvatarEditRequest with no fields set, so the outcome depends only on the reply
     * files the calling test wrote for that path.
     */
    private HttpError failWith() throws Exception {
        Result<AvatarEditResponse> result = new Result<>();
        HttpExecutor.execute(new AvatarEditRequest(new Recording<AvatarEditResponse>(result) { }));
        result.await();
        // A failing call must deliver no data, run on the main thread, still complete, and carry
        // an error.
        assertNull(result.data.get());
        assertTrue(result.onMainThread.get());
        assertTrue(result.completed.get());
        assertNotNull(result.error.get());
        return result.error.get();
    }

    private void write(String path, String suffix, String content) throws Exception {
        // substring(1) drops the leading slash, so "/api/x" with ".json" becomes dir/api/x.json;
        // mkdirs creates the nested folders first.
        File file = new File(dir, path.substring(1) + suffix);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private static String pathOf(String url) throws Exception {
        // Keeps only the path, so files and recorded requests are keyed the same way whatever host
        // the config holds.
        return new URL(url).getPath();
    }

    /** What one request's callback received; await idles the main looper until it completes. */
    private static class Result<T> {
        final AtomicReference<T> data = new AtomicReference<>();
        final AtomicReference<HttpError> error = new AtomicReference<>();
        final AtomicBoolean completed = new AtomicBoolean();
        /**
         * Starts true and can only be cleared: one callback that runs off the main looper leaves
         * it false for good.
         */
        final AtomicBoolean onMainThread = new AtomicBoolean(true);

        void await() throws InterruptedException {
            // Callbacks are posted to the main looper, which Robolectric only runs when idled, so
            // the loop idles it until onComplete is seen, for up to 10 s.
            long end = System.currentTimeMillis() + 10000;
            while (!completed.get() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // One more idle runs anything posted after onComplete before the assertions read the
            // result.
            ShadowLooper.idleMainLooper();
            assertTrue("callback did not complete", completed.get());
        }
    }

    /**
     * Records into a Result. Used as an anonymous subclass with the response class as its type
     * argument (new Recording<XResponse>(result) { }), as JsonCallback reads the response class
     * from the direct superclass.
     */
    private abstract static class Recording<T extends com.lordera.http.model.BaseData> extends ApiRequestCallback<T> {
        private final Result<T> result;

        Recording(Result<T> result) {
            this.result = result;
        }

        @Override
        public void onSuccess(HttpResponse2<T> response) {
            // Each callback records whether it ran off the main looper before it stores its value.
            check();
            result.data.set(response.data);
        }

        @Override
        public void onFailed(HttpError e) {
            check();
            result.error.set(e);
        }

        @Override
        public void onComplete() {
            check();
            result.completed.set(true);
        }

        private void check() {
            // Compares looper identity; any thread other than the main one has a different looper,
            // or none.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                result.onMainThread.set(false);
            }
        }
    }
}
