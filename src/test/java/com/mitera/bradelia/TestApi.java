package com.mitera.bradelia;

import com.mitera.bradelia.config.AppConfig2;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * The API stand-in as a test uses it: one server for the test class, a new folder of JSON replies
 * for each test, and the sign-in replies of a job seeker and an employer.
 */
public final class TestApi {

    public final ApiServerStub server;
    private File dir;

    private TestApi(ApiServerStub server) {
        this.server = server;
    }

    /** Starts the stand-in on a free port and points "api.host" at it. */
    public static TestApi start() throws IOException {
        TestApi api = new TestApi(ApiServerStub.start(null));
        api.reset();
        return api;
    }

    /** A new empty folder of replies and no recorded requests. */
    public void reset() throws IOException {
        dir = Files.createTempDirectory("test-api").toFile();
        server.setResponseDir(dir);
        server.clearRequests();
    }

    public void stop() {
        server.stop();
    }

    /** Answers the URL's path with the JSON body. */
    public void reply(String url, String json) throws IOException {
        File file = new File(dir, path(url).substring(1) + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The last request received for the URL's path, or null. */
    public ApiServerStub.Recorded last(String url) {
        return server.lastRequest(path(url));
    }

    /** The requests received for the URL's path, oldest first. */
    public List<ApiServerStub.Recorded> all(String url) {
        return server.getRequests(path(url));
    }

    /** The path of a full URL (or the path itself). */
    public static String path(String url) {
        if (url.startsWith("/")) {
            return url;
        }
        try {
            return new URL(url).getPath();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(url, e);
        }
    }

    /** The sign-in reply for the identity (0 job seeker, 1 employer). */
    public void replyLogin(int identity) throws IOException {
        reply(AppConfig2.URL_LOGIN, "{\"code\":0,\"message\":\"Success\",\"uid\":1001,\"identity\":" + identity
                + ",\"t\":\"token-1\",\"wt\":\"wt-1\",\"secretKey\":\"key-1\"}");
    }

    /** The employer's account (Wang Boss, job 901) and a find tab listing Zhang San and Li Si. */
    public void replyBossAccount() throws IOException {
        reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\"},\"jobDetail\":[{\"jobId\":901,\"positionName\":\"Java\","
                + "\"jobStatus\":0}]}}}");
        reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpboss.app.recomment.list\":{\"code\":0,"
                + "\"zpData\":{\"hasMore\":false,\"geekList\":[" + geek(31, "Zhang San") + "," + geek(32, "Li Si") + "]}}}}");
    }

    /** The job seeker's account (Li Lei, expectation 77 Java in Beijing). */
    public void replyGeekAccount() throws IOException {
        reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},"
                + "\"f1TabsConfig\":[{\"code\":1,\"name\":\"Recommended\",\"flag\":1}],"
                + "\"expectPositionList\":[{\"expectId\":77,\"position\":100101,\"positionName\":\"Java\","
                + "\"location\":101010100,\"locationName\":\"Beijing\"}]}}}}");
    }

    /** The job seeker's recommended jobs, as the JSON objects given (see job()). */
    public void replyGeekJobs(String jobs) throws IOException {
        reply(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH, "{\"code\":0,\"zpData\":{"
                + "\"zpgeek.app.geek.recommend.joblist\":{\"code\":0,\"hasMore\":false,\"jobList\":[" + jobs + "]}}}");
    }

    /** The search's hot words: one group, "Popular", of the two words given. */
    public void replyHotWords(String first, String second) throws IOException {
        reply(AppConfig2.URL_HOT_WORD_SEARCH, "{\"code\":0,\"zpData\":{\"hotSearchList\":["
                + "{\"type\":1,\"title\":\"Popular\",\"words\":[\"" + first + "\",\"" + second + "\"]}]}}");
    }

    public static String job(long id, String name) {
        return "{\"jobId\":" + id + ",\"jobName\":\"" + name + "\",\"brandName\":\"Brand " + id
                + "\",\"salaryDesc\":\"10-20K\",\"bossId\":" + (id + 1000) + "}";
    }

    public static String geek(long id, String name) {
        return "{\"geekId\":" + id + ",\"geekName\":\"" + name + "\",\"jobId\":901,\"expectId\":" + (id + 100)
                + ",\"securityId\":\"s" + id + "\",\"salary\":\"15-25K\"}";
    }
}
