/*
 * Drives the community screens end to end against the shared TestApi server. Each test queues a
 * JSON reply for a MomentApi URL, then signs in through StartDriver. It then opens a screen by
 * handing a protocol link to ZPProtocolRouter and follows the activity that starts. It checks both
 * the request the screen sent, via api.last or awaitRequest, and the texts the screen rendered.
 * The server starts once per class and is reset before each test, and the account is cleared after
 * each test so the next sign-in starts fresh. feeds and feed build the JSON bodies the list
 * screens parse.
 */
package com.mitera.bradelia.get;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.MomentApi;
import com.mitera.bradelia.get.widget.GetFeedListView;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.AppTitleView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * The community (Get) as a signed-in user reaches it through the app's protocol links: the feed,
 * a topic's feed, writing a post, the user's own posts, a feed's video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class GetCommunityTest {

    /**
     * Static so that startServer and stopServer, which run once for the whole class, can reach it.
     * Each test only resets it.
     */
    private static TestApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        api = TestApi.start();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Resets the shared server before each test, so every test queues its own replies.
        api.reset();
    }

    @After
    public void tearDown() {
        // Each test signs in again through open or a StartDriver helper, so the account is cleared
        // after it.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void feedShowsTheFeeds() throws Exception {
        // The first feed request carries the sceneId from the link and starts at offset 0.
        api.reply(MomentApi.feedListUrl, feeds("First feed text", "Second feed text"));
        Activity feed = open("getfeed&sceneId=s1");

        ApiServerStub.Recorded request = api.last(MomentApi.feedListUrl);
        assertEquals("s1", request.param("sceneId"));
        assertEquals("0", request.param("offset"));
        List<String> texts = listTexts(feed);
        assertTrue(texts.toString(), texts.contains("First feed text"));
        assertTrue(texts.toString(), texts.contains("Second feed text"));
    }

    @Test
    public void topicFeedShowsTopicAndItsFeeds() throws Exception {
        api.reply(MomentApi.feedListUrl, feeds("First feed text", "Second feed text"));
        // The topicfeed link type opens GetTopicFeedActivity instead of the plain feed screen and
        // sends the topicId on with the request.
        Activity topic = open("topicfeed&topicId=t1");

        assertEquals(GetTopicFeedActivity.class, topic.getClass());
        assertEquals("t1", api.last(MomentApi.feedListUrl).param("topicId"));
        // The header text is the reply's topicName, "Interviews", with a "#" before it.
        assertTrue(StartDriver.texts(topic.getWindow().getDecorView()).contains("#Interviews"));
        List<String> texts = listTexts(topic);
        assertTrue(texts.toString(), texts.contains("First feed text"));
    }

    @Test
    public void feedReplyNotSuccessShowsServerMessage() throws Exception {
        // A nonzero code counts as failure. Its message becomes the toast, and fl_error is shown
        // in place of the list.
        api.reply(MomentApi.feedListUrl, "{\"code\":1,\"message\":\"Feed busy\"}");
        Activity feed = open("getfeed&sceneId=s1");
        assertEquals("Feed busy", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.fl_error).getVisibility());
    }

    @Test
    public void writingAKnowledgePointFromTheTopicSendsIt() throws Exception {
        // The topic lets the user write knowledge points, so its entry shows.
        api.reply(MomentApi.feedListUrl, feeds("First feed text", "Second feed text")
                .replace("\"hasMore\"", "\"hasPubKnowldge\":true,\"hasMore\""));
        // The publish call is answered with code 0 and a contentId, so sending succeeds.
        api.reply(MomentApi.postContentUrl, "{\"code\":0,\"contentId\":\"p9\"}");
        Activity topic = open("topicfeed&topicId=t1");
        // tvKP is the entry the reply's hasPubKnowldge flag enables. Clicking it starts
        // GetPostActivity, which follow waits for up to the given time.
        StartDriver.click(topic.findViewById(R.id.tvKP));
        Activity post = StartDriver.follow(topic, 2000);
        assertEquals(GetPostActivity.class, post.getClass());

        EditText content = post.findViewById(R.id.etPostContent);
        // "short" is 5 characters, below the 10-character minimum. Publishing is refused with a
        // toast and no request reaches the server.
        content.setText("short");
        clickPublish(post);
        assertEquals("请至少输入 10 个字", ShadowToast.getTextOfLatestToast());
        assertTrue(api.all(MomentApi.postContentUrl).isEmpty());

        // This text is 33 characters, above the minimum, so publish sends it along with the
        // topic's id.
        content.setText("Ask what the team ships each week");
        clickPublish(post);
        // The request is awaited instead of read with last, so the check does not run before the
        // request has been recorded.
        ApiServerStub.Recorded sent = api.server.awaitRequest(TestApi.path(MomentApi.postContentUrl), 5000);
        assertNotNull(sent);
        assertEquals("t1", sent.param("topicId"));
        assertEquals("Ask what the team ships each week", sent.param("content"));
        // Following the post screen lets its success handling run: a toast, then RESULT_OK set for
        // the screen that opened it.
        StartDriver.follow(post, 1000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
    }

    @Test
    public void myPostsListsThePosts() throws Exception {
        api.reply(MomentApi.myPostUrl, feeds("My first post", "My second post"));
        // The mypost type with postType 1 opens GetMyPostActivity. Its texts are read from the
        // whole window rather than only from list_view.
        Activity mine = open("mypost&postType=1");
        assertEquals(GetMyPostActivity.class, mine.getClass());
        assertNotNull(api.last(MomentApi.myPostUrl));
        List<String> texts = StartDriver.texts(mine.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("My first post", "My second post")));
    }

    @Test
    public void myPostsLoadMoreFailedAsksForTheSamePageAgain() throws Exception {
        // Thirty posts with hasMore true fill page 1 and make the list long enough to scroll to
        // its end, where loading page 2 begins.
        StringBuilder page = new StringBuilder("{\"code\":0,\"hasMore\":true,\"list\":[");
        for (int i = 1; i <= 30; i++) {
            page.append(i > 1 ? "," : "").append(feed("f" + i, "My post " + i, "Ann"));
        }
        api.reply(MomentApi.myPostUrl, page.append("]}").toString());
        Activity mine = open("mypost&postType=1");
        assertEquals("1", api.last(MomentApi.myPostUrl).param("page"));

        // Page 2 fails at the end of the list; reaching the end again asks for page 2 once more.
        api.reply(MomentApi.myPostUrl, "{\"code\":1,\"message\":\"Posts busy\"}");
        RecyclerView recycler = ((GetFeedListView) mine.findViewById(R.id.list_view)).getRecyclerView();
        // Scrolling to the last item starts loading page 2. Waiting for the failure toast makes
        // sure that request has been sent and its failure handled.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        StartDriver.waitFor(() -> "Posts busy".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", api.last(MomentApi.myPostUrl).param("page"));
        // Clears the recorded requests so the retry's request is the one awaited.
        api.server.clearRequests();
        // Moving up 200 pixels first lets the next jump reach the end anew. The request it sends
        // must still ask for page 2, so the failure did not advance the page number.
        recycler.scrollBy(0, -200);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        assertEquals("2", StartDriver.awaitRequest(api, MomentApi.myPostUrl).param("page"));
    }

    @Test
    public void videoOfAFeedOpensTheVideoPage() throws Exception {
        // The first item has contentType 3, with a file URL, a cover image and a duration of 90.
        // The second item is an ordinary text feed.
        api.reply(MomentApi.feedListUrl, "{\"code\":0,\"hasMore\":false,\"list\":[{\"contentId\":\"v1\",\"contentType\":3,"
                + "\"content\":\"A video\",\"file\":{\"url\":\"http://localhost/v1.mp4\",\"duration\":90},"
                + "\"coverImg\":{\"url\":\"http://localhost/v1.png\"}}," + feed("f2", "Second feed text", "Bob") + "]}");
        Activity feed = open("getfeed&sceneId=s1");
        RecyclerView recycler = ((GetFeedListView) feed.findViewById(R.id.list_view)).getRecyclerView();
        // Called for its layout, so child 0 of the recycler exists before its video view is
        // clicked.
        listTexts(feed);
        StartDriver.click(recycler.getChildAt(0).findViewById(R.id.txv_video));
        Activity video = StartDriver.follow(feed, 2000);

        assertEquals(GetVideoPlayActivity.class, video.getClass());
        // The video page gets the feed's file as a serialised GetRouter.Video under key_video.
        GetRouter.Video extra = (GetRouter.Video) video.getIntent().getSerializableExtra("key_video");
        assertEquals("http://localhost/v1.mp4", extra.getVideoUrl());
        // A duration of 90 is shown as 01:30: one minute and thirty seconds.
        assertTrue(StartDriver.texts(video.getWindow().getDecorView()).contains("01:30"));
    }

    // ------------------------------------------------------------------ driving

    /** Taps the title bar's publish button. */
    private static void clickPublish(Activity post) {
        // The publish control is the title bar's action text view, so it is reached through
        // AppTitleView instead of by an id of its own.
        StartDriver.click(((AppTitleView) post.findViewById(R.id.appTitleView)).getTvBtnAction());
        StartDriver.idle();
    }

    @Test
    public void jobSeekersOwnFeedsListFromTheirLink() throws Exception {
        api.reply(MomentApi.myGetUrl, feeds("My first answer", "My second answer"));
        // Signs in through the job-seeker helper with a job of id 501, unlike open, which signs in
        // as an employer.
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        // The myget link carries sourceType=6, which the screen passes on to the server as a
        // request parameter.
        new ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=myget&sourceType=6").handleProtocol();
        Activity mine = StartDriver.follow(main, 2000);

        assertEquals(GetMyFeedActivity.class, mine.getClass());
        assertEquals("6", api.last(MomentApi.myGetUrl).param("sourceType"));
        List<String> texts = listTexts(mine);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("My first answer", "My second answer")));
    }

    /** Signs in as an employer and opens the protocol link of the type (with its parameters). */
    private Activity open(String typeAndParams) throws Exception {
        // The link is opened from the main screen that signIn returns, and follow returns the
        // activity the link starts.
        Activity main = StartDriver.signIn(api, 1);
        new ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=" + typeAndParams).handleProtocol();
        return StartDriver.follow(main, 2000);
    }

    private static List<String> listTexts(Activity activity) {
        GetFeedListView list = activity.findViewById(R.id.list_view);
        assertNotNull(list);
        // layout measures and lays out the list's RecyclerView so its rows exist as views before
        // texts collects their text.
        return StartDriver.texts(StartDriver.layout(list.getRecyclerView()));
    }

    /**
     * One page with hasMore false and topicName Interviews, holding two text feeds by different
     * users in topic t1. Tests use it as is or edit it with replace.
     */
    private static String feeds(String first, String second) {
        return "{\"code\":0,\"hasMore\":false,\"topicName\":\"Interviews\",\"list\":["
                + feed("f1", first, "Ann") + "," + feed("f2", second, "Bob") + "]}";
    }

    /**
     * Builds one text feed (contentType 1) as JSON. The id, text and user are inserted unescaped,
     * so they must not contain quotes or backslashes.
     */
    private static String feed(String id, String text, String user) {
        return "{\"contentId\":\"" + id + "\",\"contentType\":1,\"content\":\"" + text + "\",\"topicId\":\"t1\","
                + "\"topicName\":\"Interviews\",\"lid\":\"l-" + id + "\",\"postUserInfo\":{\"name\":\"" + user + "\"}}";
    }

}
