/*
 * Drives the app's company, circle, question, headline, followed-company and job screens under
 * Robolectric against two stub servers: the API stub `api` and the chat stub `chatServer`, both
 * shared by every test in the class. Each step queues a canned JSON reply with `api.reply` before
 * the tap or link that triggers the request, then opens the next screen with `StartDriver.follow`.
 * The tests then check the parameters the app sent, via `api.last` or `StartDriver.awaitRequest`,
 * and the texts or toasts the screen shows. The private helpers chain into one path, and later
 * tests start further along it: `openBrandFromCompanyTab` feeds `openCircle`, which feeds
 * `openQuestion`, which feeds `openTheme`. The API stub is reset before each test and the account
 * is cleared after it, so every test signs in afresh.
 */
package com.mitera.bradelia.module.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.company.activity.CompanyAggregationActivity;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.main.activity.BossHeadLineActivity;
import com.mitera.bradelia.config.URLConfig;
import com.mitera.bradelia.module.company.activity.ConcernCompanyActivity;
import com.mitera.bradelia.module.company.activity.EditCompanyDetailActivity;
import com.mitera.bradelia.module.completecompany.activity.CompleteCompanyMainActivity;
import com.mitera.bradelia.config.UrlConfig;
import com.mitera.bradelia.module.company.circle.CircleContentActivity;
import com.mitera.bradelia.module.company.circle.CircleDetailActivity;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.helper.CircleRefreshBroadcast;
import com.mitera.bradelia.module.company.question.GeekCircleAskPostActivity;
import com.mitera.bradelia.module.company.question.QuestionAnswerActivity;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.module.company.question.ThemeContentActivity;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.chat.CirclerBottomReplayView;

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

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * A job seeker's company pages as reached from the main screen: the company tab's brands, a
 * brand's detail with its managers, its circle, and the questions asked and answered there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class CompanyScreensTest {

    /**
     * API stub shared by all tests. It is started once for the class and reset before each test.
     */
    private static TestApi api;
    /**
     * Chat stub shared by all tests. Unlike `api`, it is not reset between tests, which is why the
     * quick-question test clears its received messages before use.
     */
    private static ChatServerStub chatServer;

    /**
     * Both stubs are started once for the whole class, not once per test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        api = TestApi.start();
        chatServer = ChatServerStub.start();
    }

    /**
     * Stops both stubs after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        api.stop();
        chatServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test. Each test then queues only the replies its own path needs.
        api.reset();
    }

    @After
    public void signOut() {
        // Runs after every test so the next test's `signIn` does not find the previous account
        // still signed in.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void companyTabOpensBrandDetailWithManagersAndCircle() throws Exception {
        // Job-seeker sign-in, company tab, then the first brand (id 61), which lands on
        // `CompanyDetailActivity`.
        Activity detail = openBrandFromCompanyTab();
        // The brand id sent is 61, the `brandId` of the first entry in the tab's brand list.
        assertEquals("61", api.last(AppConfig2.URL_GET_OTHER_BRAND_INFO).param("brandId"));
        // Collects every text shown under the window's root view; the list is also the failure
        // message below, so a failure prints what was on screen.
        List<String> texts = StartDriver.texts(detail.getWindow().getDecorView());
        // The two managers' names and a title come from `brandSeniorList` in the brand-info reply.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Robotics", "Zhou Ming", "CTO", "Wu Fang")));

        // The header's circle entrance opens the brand's circle.
        Activity circle = openCircle(detail);
        // `openCircle` taps `cl_brand_circle_entrance` on the detail screen, so this checks that
        // entrance leads to the circle screen.
        assertEquals(CircleContentActivity.class, circle.getClass());
        // The circle's topic request carries the same brand id as the detail it was opened from.
        assertEquals("61", api.last(AppConfig2.URL_BRAND_TOPIC).param("brandId"));
        texts = StartDriver.texts(circle.getWindow().getDecorView());
        // The header joins a fixed label with `brandName` from the topic reply. Each row reads
        // nickname · title, both from `feed()`, for example "Zhao Lan · HR".
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("公司圈 · Acme Robotics", "Zhao Lan · HR", "Qian Hao · HR")));
    }

    @Test
    public void jobDetailOpensItsCompany() throws Exception {
        // Signs in as a job seeker whose jobs list holds jobs 501 and 502.
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer"));
        // Queued before the tap because the job screen asks for its detail as it opens.
        // `brandComInfo` carries brandId 61 and the company name that the next tap uses.
        api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":501,"
                + "\"jobValidStatus\":1,\"positionName\":\"Android Developer\"},\"brandComInfo\":{\"brandId\":61,\"comId\":71,"
                + "\"brandName\":\"Acme Robotics\",\"comName\":\"Acme Robotics Ltd\",\"industryName\":\"Robotics\"}}}");
        // Tapping the job's name in the list opens its job screen.
        StartDriver.clickText(main.getWindow().getDecorView(), "Android Developer");
        Activity job = StartDriver.follow(main, 2000);
        // Taps the full company name (`comName`), not the shorter brand name.
        StartDriver.clickText(job.getWindow().getDecorView(), "Acme Robotics Ltd");
        Activity detail = StartDriver.follow(job, 2000);
        assertEquals(CompanyDetailActivity.class, detail.getClass());
        // The brand screen asks by brandId 61 from `brandComInfo`, not by `comId` 71.
        assertEquals("61", api.last(AppConfig2.URL_GET_OTHER_BRAND_INFO).param("brandId"));
    }

    @Test
    public void brandDetailFailureShowsServerMessage() throws Exception {
        // Queues the job-seeker account replies that `signIn(api, 0)` needs.
        api.replyGeekAccount();
        // `signIn` with 0 is used for every job-seeker sign-in here, and 1 for employers.
        Activity main = StartDriver.signIn(api, 0);
        // The company tab's brand list arrives inside a batch reply, keyed by the batch method
        // name, with its own inner code.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.brand.querylist\":{\"code\":0,"
                + "\"hasMore\":false,\"brandList\":[" + brand(61, "Acme Robotics") + "," + brand(62, "Blue Sea") + "]}}}");
        // A non-zero code with a message makes the brand-info request fail.
        api.reply(AppConfig2.URL_GET_OTHER_BRAND_INFO, "{\"code\":1,\"message\":\"Brand closed\"}");
        StartDriver.click(main.findViewById(R.id.main_tab_company));
        StartDriver.follow(main, 2000);
        // Taps the second brand so the request can be told apart from the default first brand.
        StartDriver.clickText(main.getWindow().getDecorView(), "Blue Sea");
        Activity detail = StartDriver.follow(main, 2000);

        assertEquals(CompanyDetailActivity.class, detail.getClass());
        // The failing request still went out for brand 62.
        assertEquals("62", api.last(AppConfig2.URL_GET_OTHER_BRAND_INFO).param("brandId"));
        // The server's message text is shown in the toast as it stands.
        assertEquals("Brand closed", ShadowToast.getTextOfLatestToast());
        // On failure the detail screen has no `recyclerView` in its view tree.
        assertNull(detail.findViewById(R.id.recyclerView));
    }

    /** A brand with working hours but no welfare list shows its hours. */
    @Test
    public void brandWithWorkTimeButNoWelfareShowsItsHours() throws Exception {
        // Same sign-in and brand list as in `openBrandFromCompanyTab`, but with a leaner
        // brand-info reply.
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.brand.querylist\":{\"code\":0,"
                + "\"hasMore\":false,\"brandList\":[" + brand(61, "Acme Robotics") + "," + brand(62, "Blue Sea") + "]}}}");
        // The reply carries `brandWorkTime` and no welfare list at all.
        api.reply(AppConfig2.URL_GET_OTHER_BRAND_INFO, "{\"code\":0,\"zpData\":{\"brand\":{\"id\":61,"
                + "\"name\":\"Acme Robotics\"},\"brandWorkTime\":{\"startTime\":\"09:00\",\"endTime\":\"18:00\"}}}");
        StartDriver.click(main.findViewById(R.id.main_tab_company));
        StartDriver.follow(main, 2000);
        StartDriver.clickText(main.getWindow().getDecorView(), "Acme Robotics");
        Activity detail = StartDriver.follow(main, 2000);

        assertEquals(CompanyDetailActivity.class, detail.getClass());
        // The hours show as startTime and endTime joined by a hyphen: "09:00" and "18:00" give
        // "09:00-18:00".
        assertTrue(StartDriver.texts(detail.getWindow().getDecorView()).contains("09:00-18:00"));
    }

    @Test
    public void questionAskedAndAnsweredInTheCircle() throws Exception {
        // Brand 61's circle, holding question rows 801 and 802.
        Activity circle = openCircle(openBrandFromCompanyTab());

        // Ask: the circle's post button, the question, anonymous publishing confirmed once.
        api.reply(AppConfig2.URL_ADD_QUESTION, "{\"code\":0,\"zpData\":{\"topicId\":901}}");
        // The add-question reply is already queued, so the eventual send gets `topicId` 901 back.
        StartDriver.click(circle.findViewById(R.id.tv_post));
        // The circle's post button opens the ask screen, checked below.
        Activity ask = StartDriver.follow(circle, 1000);
        assertEquals(GeekCircleAskPostActivity.class, ask.getClass());
        // Over 60 characters: the rule's message, nothing sent.
        ((TextView) ask.findViewById(R.id.et_ask_content)).setText(new String(new char[61]).replace('\0', '问'));
        // The box now holds 61 copies of one character, one more than the limit of 60 the toast
        // names. Tapping the publish label must stop at that check.
        StartDriver.clickText(ask.getWindow().getDecorView(), "匿名发布");
        // The over-length tap shows this toast instead of moving on to the confirm screen.
        assertEquals("问题最多可输入60字，您已超出", ShadowToast.getTextOfLatestToast());
        // `api.last` gives null when no request to that URL was recorded, proving nothing was
        // sent.
        assertNull(api.last(AppConfig2.URL_ADD_QUESTION));
        ((TextView) ask.findViewById(R.id.et_ask_content)).setText("Is overtime common?");
        // The post button takes a tap again a second after the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The main looper has just idled 1100 ms, past the one second the button waits after a
        // tap, so this tap is not swallowed.
        StartDriver.clickText(ask.getWindow().getDecorView(), "匿名发布");
        // A text within the limit leads to the anonymous-identity confirm screen.
        Activity confirm = StartDriver.follow(ask, 1000);
        // The question is sent only after this confirmation.
        StartDriver.click(confirm.findViewById(R.id.btn_anonymous_confirm));
        StartDriver.follow(confirm, 2000);
        // The last recorded add-question request carries the text and the circle's brand.
        ApiServerStub.Recorded asked = api.last(AppConfig2.URL_ADD_QUESTION);
        assertEquals("Is overtime common?", asked.param("content"));
        // The brand id 61 travels from the brand detail through the circle into the ask request.
        assertEquals("61", asked.param("brandId"));
        // On success the ask screen closes itself with `RESULT_OK`.
        assertTrue(ask.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());

        // Answer: a question of the circle, its answers, and the reply sent.
        api.reply(AppConfig2.URL_GEEK_ADD_ANSWER, "{\"code\":0,\"zpData\":{\"topicId\":813}}");
        // Opens question 801 from the same circle, with its two answers shown.
        Activity question = openQuestion(circle);
        // The reply box, with the keyboard open as the layout reports it.
        ((KeywordLinearLayout.KeywordStatusCallback) question).onKeywordShowing(true);
        ((CirclerBottomReplayView) question.findViewById(R.id.cbrv_input_question)).setContentText("Rarely.");
        // The send label comes from the string resource, so the tap does not depend on its
        // wording.
        StartDriver.clickText(question.getWindow().getDecorView(), question.getString(R.string.views_reply_send));
        // Here the answer goes out without a confirm screen being opened first.
        StartDriver.follow(question, 2000);
        ApiServerStub.Recorded answered = api.last(AppConfig2.URL_GEEK_ADD_ANSWER);
        assertEquals("Rarely.", answered.param("content"));
        // The answer is tied to question 801, the `questionId` in `replyQuestion`'s reply.
        assertEquals("801", answered.param("questionId"));
    }

    @Test
    public void questionThemeListsItsQuestions() throws Exception {
        // Passing false makes the theme's first page its last.
        Activity theme = openTheme(false);
        // Theme 31 is the `themeId` in the question reply whose tag was tapped.
        assertEquals("31", api.last(AppConfig2.URL_THEME_AGGREGATION).param("themeId"));
        List<String> texts = StartDriver.texts(theme.getWindow().getDecorView());
        // Both rows come from `themeQuestion` entries in the theme reply.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("How is the canteen?", "Is there a gym?")));
    }

    @Test
    public void questionThemeShowsALikeAndDropsADeletedQuestionAnnouncedElsewhere() throws Exception {
        Activity theme = openTheme(false);
        // As a question's detail announces them: a like (count, then status) and a deletion.
        CircleRefreshBroadcast.sendLikeRefresh(801, 7, 1);
        // The like (count 7, then status 1) for question 801 was announced just above, and this
        // announces the deletion of 803, all without opening those questions.
        CircleRefreshBroadcast.sendDeleteRefresh(803);
        // Lets the screen handle both announcements before its texts are read.
        StartDriver.idle();
        List<String> texts = StartDriver.texts(theme.getWindow().getDecorView());
        // Row 801 stays and now shows the announced count 7.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("How is the canteen?", "7")));
        // Row 803 was announced as deleted and is gone.
        assertFalse(texts.toString(), texts.contains("Is there a gym?"));
    }

    @Test
    public void questionThemeAsksAgainForAFailedPageAndStopsAtTheLast() throws Exception {
        // Passing true lets the list ask for a second page.
        Activity theme = openTheme(true);
        ZPUIRefreshLayout refresh = theme.findViewById(R.id.layout_refresh);
        // The list holds the page parameter of each load-more request. The failed page 2 is asked
        // for again as page 2, not skipped to 3, and the successful retry returns one more
        // question with `hasMore` false.
        assertEquals(Arrays.asList("2", "2"), StartDriver.loadMoreAfterAFailure(api, AppConfig2.URL_THEME_AGGREGATION, refresh,
                "{\"code\":0,\"zpData\":{\"themeId\":31,\"hasMore\":false,\"questionList\":["
                        + themeQuestion(805, "Is there parking?") + "]}}"));
        // Waits until the retried page's question appears on screen.
        StartDriver.waitFor(() -> StartDriver.texts(theme.getWindow().getDecorView()).contains("Is there parking?"));
        // The last page switches automatic loading off.
        assertFalse("the last page ends the loading", refresh.autoLoadMore());
    }

    /** Opens the theme Food from its tag on a question of the circle; its first page lists two questions. */
    private Activity openTheme(boolean hasMore) throws Exception {
        // Brand, circle, then question 801, whose reply carries theme 31 tagged "Food".
        Activity question = openQuestion(openCircle(openBrandFromCompanyTab()));
        // `hasMore` is concatenated as the bare text true or false, which is valid JSON. The first
        // page holds questions 801 and 803.
        api.reply(AppConfig2.URL_THEME_AGGREGATION, "{\"code\":0,\"zpData\":{\"themeId\":31,\"themeTag\":\"Food\","
                + "\"totalNum\":2,\"hasMore\":" + hasMore + ",\"questionList\":[" + themeQuestion(801, "How is the canteen?") + ","
                + themeQuestion(803, "Is there a gym?") + "]}}");

        // The question's tag shows as "@" followed by `themeTag` from the question reply.
        StartDriver.clickText(question.getWindow().getDecorView(), "@Food");
        Activity theme = StartDriver.follow(question, 2000);
        // The tag opens the theme's question list.
        assertEquals(ThemeContentActivity.class, theme.getClass());
        return theme;
    }

    @Test
    public void circleShowsALikeAndDropsADeletedTopicAnnouncedElsewhere() throws Exception {
        // Circle with post 821 (Li Post) and answer 822 (Ma Answer).
        Activity circle = openCircleOfPostAndAnswer();
        // As a topic's detail announces them: a like (count, then status) and a deletion.
        CircleRefreshBroadcast.sendLikeRefresh(821, 7, 1);
        // Topic 821's like (count 7, then status 1) was announced just above; 822 is deleted here.
        CircleRefreshBroadcast.sendDeleteRefresh(822);
        // Lets the circle handle both announcements before its texts are read.
        StartDriver.idle();
        List<String> texts = StartDriver.texts(circle.getWindow().getDecorView());
        // The post row stays and shows the announced count 7.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Li Post · HR", "7")));
        // The answer row was announced as deleted and is gone.
        assertFalse(texts.toString(), texts.contains("Ma Answer · HR"));
    }

    @Test
    public void circlePostShowsCommentsAndSendsComment() throws Exception {
        Activity circle = openCircleOfPostAndAnswer();
        // Opens row 821 and checks that its two comments load.
        Activity post = openTopic(circle, "Li Post · HR", 821);
        // A topic of type 0 opens `CircleDetailActivity`.
        assertEquals(CircleDetailActivity.class, post.getClass());

        // The reply returns the new comment (id 3), so the screen can add it from `commentInfo`.
        api.reply(AppConfig2.URL_GEEK_COMMENT_ADD, "{\"code\":0,\"zpData\":{\"commentInfo\":" + comment(3, "Nice view") + "}}");
        // Types, sends and confirms the anonymous identity.
        sendReply(post, "Nice view");
        ApiServerStub.Recorded sent = api.last(AppConfig2.URL_GEEK_COMMENT_ADD);
        assertEquals("821", sent.param("topicId"));
        // No existing comment was picked before sending, and `commentId` goes as "0".
        assertEquals("0", sent.param("commentId"));
        assertEquals("Nice view", sent.param("content"));
        // The returned comment joins the post's comment list.
        assertTrue(StartDriver.texts(post.getWindow().getDecorView()).contains("Nice view"));
    }

    @Test
    public void circleAnswerShowsCommentsAndSendsComment() throws Exception {
        Activity circle = openCircleOfPostAndAnswer();
        // A topic of type 2 opens `QuestionAnswerActivity`.
        Activity answer = openTopic(circle, "Ma Answer · HR", 822);
        assertEquals(QuestionAnswerActivity.class, answer.getClass());

        // A failing reply with a message, for the send below.
        api.reply(AppConfig2.URL_GEEK_COMMENT_ADD, "{\"code\":1,\"message\":\"Too fast\"}");
        sendReply(answer, "Agreed");
        assertEquals("822", api.last(AppConfig2.URL_GEEK_COMMENT_ADD).param("topicId"));
        // The server's message shows in the toast.
        assertEquals("Too fast", ShadowToast.getTextOfLatestToast());
        // The text stays in the box for another try; the list gains no row.
        assertEquals("Agreed", ((CirclerBottomReplayView) answer.findViewById(R.id.cbrv_input_replay)).getContent());
        // Only the list's texts are read here, because the box itself still holds "Agreed".
        assertFalse(StartDriver.texts(answer.findViewById(R.id.recyclerView)).contains("Agreed"));
    }

    @Test
    public void deletedCirclePostClosesWithToast() throws Exception {
        Activity circle = openCircleOfPostAndAnswer();
        // Queued before the tap, so the post's detail fails with code 10022.
        api.reply(UrlConfig.URL_TOPIC_GET_DETAIL_GEEK, "{\"code\":10022,\"message\":\"deleted\"}");
        StartDriver.clickText(circle.getWindow().getDecorView(), "Li Post · HR");
        Activity post = StartDriver.follow(circle, 2000);
        // The toast shows a fixed text of its own, not the server's "deleted".
        assertEquals("该动态已删除", ShadowToast.getTextOfLatestToast());
        // The detail screen closes itself with `RESULT_OK` once it learns the post is gone.
        assertTrue(post.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
    }

    @Test
    public void employerOpensOwnCompanyPageAndGoesOnToEditIt() throws Exception {
        // Passing 1 makes the allow reply permit editing.
        Activity page = openOwnCompanyPage(1);
        // The employer's own brand opens the editing page, not `CompanyDetailActivity`.
        assertEquals(EditCompanyDetailActivity.class, page.getClass());
        // The page asks for its brand info with the brand id from the link.
        assertEquals("7001", api.last(AppConfig2.URL_GET_OTHER_BRAND_INFO).param("brandId"));
        List<String> texts = StartDriver.texts(page.getWindow().getDecorView());
        // The introduction and managers come from the brand-info reply in `openOwnCompanyPage`.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme", "We make tools.", "Zhou Ming", "Wu Fang")));

        // Editing warns that every employer of the company sees the change, then opens the completion.
        StartDriver.clickText(page.getWindow().getDecorView(), page.getString(R.string.string_edit_company0));
        // The warning comes as a dialog, and "继续" is the button that goes on.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "继续");
        // Continuing opens the company-completion screen.
        assertEquals(CompleteCompanyMainActivity.class, StartDriver.follow(page, 2000).getClass());
    }

    @Test
    public void ownCompanyPageHidesEditWhenServerDisallows() throws Exception {
        // Passing 0 makes the allow reply refuse editing.
        Activity page = openOwnCompanyPage(0);
        // The page still asked whether editing is allowed; the refusal hides the entry.
        assertNotNull(api.last(AppConfig2.URL_GET_BRAND_COMPLETE_ALLOW));
        assertFalse(StartDriver.texts(page.getWindow().getDecorView()).contains(page.getString(R.string.string_edit_company0)));
    }

    /** Signs in as the employer of brand Acme (7001) and opens its home page by its link. */
    private Activity openOwnCompanyPage(int allow) throws Exception {
        // Queued before sign-in: the employer's detail arrives as a batch reply naming brand 7001.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"brand\":{\"brandId\":7001,\"brandName\":\"Acme\"},\"userDetail\":{\"name\":\"Wang Boss\","
                + "\"company\":\"Acme\",\"certification\":3}}}}");
        // `signIn` with 1 is the employer sign-in.
        Activity main = StartDriver.signIn(api, 1);
        // `allow` is concatenated as a bare number, 0 or 1.
        api.reply(AppConfig2.URL_GET_BRAND_COMPLETE_ALLOW, "{\"code\":0,\"zpData\":{\"allow\":" + allow + "}}");
        // The brand-info reply for 7001 with an introduction and two managers, checked by the
        // caller.
        api.reply(AppConfig2.URL_GET_OTHER_BRAND_INFO, "{\"code\":0,\"zpData\":{\"brand\":{\"id\":7001,\"name\":\"Acme\","
                + "\"introduce\":\"We make tools.\"},\"brandSeniorList\":[{\"id\":1,\"name\":\"Zhou Ming\",\"title\":\"CTO\"},"
                + "{\"id\":2,\"name\":\"Wu Fang\",\"title\":\"CEO\"}]}}");
        // Builds an in-app link named `openCompanyHomepage` carrying brandId 7001, and has the
        // router handle it from the main screen.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("openCompanyHomepage",
                Collections.singletonMap("brandId", "7001"))).handleProtocol();
        // Returns the screen the link opened; its class depends on the brand being the employer's
        // own.
        return StartDriver.follow(main, 2000);
    }

    /** Opens the brand's circle holding a plain post (Li Post) and an answer (Ma Answer). */
    private Activity openCircleOfPostAndAnswer() throws Exception {
        // The brand-info and sign-in replies come from this call; only the circle's reply differs.
        Activity detail = openBrandFromCompanyTab();
        // `feed()` always writes type 1, and the string replacements turn it into type 0 for 821
        // and type 2 for 822. For example, `feed(821, "Li Post")` yields `"type":0`.
        api.reply(AppConfig2.URL_BRAND_TOPIC, "{\"code\":0,\"zpData\":{\"brandId\":61,\"hasMore\":false,\"brandTopicList\":["
                + feed(821, "Li Post").replace("\"type\":1", "\"type\":0") + ","
                + feed(822, "Ma Answer").replace("\"type\":1", "\"type\":2") + "]}}");
        // The header's circle entrance, as in `openCircle`.
        StartDriver.click(detail.findViewById(R.id.cl_brand_circle_entrance));
        return StartDriver.follow(detail, 2000);
    }

    /** Taps the circle row of the name; returns the topic's screen showing its two comments. */
    private Activity openTopic(Activity circle, String name, long topicId) throws Exception {
        // The same detail body serves both rows, with only `topicId` substituted. Even the
        // answer's screen gets type 0 and the Li Post nickname, plus comments 1 and 2.
        api.reply(UrlConfig.URL_TOPIC_GET_DETAIL_GEEK, "{\"code\":0,\"zpData\":{\"hasMore\":false,"
                + "\"brandTopic\":{\"topicId\":" + topicId + ",\"type\":0,\"identity\":1,\"content\":\"Our new office\","
                + "\"userInfo\":{\"nickname\":\"Li Post\"}},"
                + "\"commentList\":[" + comment(1, "Looks great") + "," + comment(2, "Where is it?") + "]}}");
        // Tapping the row's "name · HR" text opens its topic.
        StartDriver.clickText(circle.getWindow().getDecorView(), name);
        Activity topic = StartDriver.follow(circle, 2000);
        // The detail request names the tapped row's topic id.
        assertEquals(String.valueOf(topicId), api.last(UrlConfig.URL_TOPIC_GET_DETAIL_GEEK).param("topicId"));
        // The topic's content and both comments must be on screen before the caller goes on.
        List<String> texts = StartDriver.texts(topic.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Our new office", "Looks great", "Where is it?")));
        return topic;
    }

    /** Writes the text in the screen's reply box, sends it and confirms the anonymous identity. */
    private static void sendReply(Activity screen, String text) throws Exception {
        ((KeywordLinearLayout.KeywordStatusCallback) screen).onKeywordShowing(true);
        ((CirclerBottomReplayView) screen.findViewById(R.id.cbrv_input_replay)).setContentText(text);
        // The keyboard was reported open and the text set straight on the reply view, without
        // typing, before the send label is tapped.
        StartDriver.clickText(screen.getWindow().getDecorView(), screen.getString(R.string.views_reply_send));
        Activity confirm = StartDriver.follow(screen, 1000);
        // The send opens the anonymous-identity confirm screen first; the comment request goes out
        // only after confirming.
        assertEquals(ConfirmAnonymousInfoActivity.class, confirm.getClass());
        StartDriver.click(confirm.findViewById(R.id.btn_anonymous_confirm));
        // Waits on whatever the confirm screen leads to. Callers then read the request that `api`
        // recorded.
        StartDriver.follow(confirm, 2000);
    }

    /**
     * JSON for one comment, with nickname "Sun" followed by the id: `comment(3, "Nice view")`
     * gives nickname "Sun3". The text is inserted without escaping, so callers pass text free of
     * quotes and backslashes.
     */
    private static String comment(int id, String content) {
        return "{\"commentId\":" + id + ",\"content\":\"" + content + "\",\"userInfo\":{\"nickname\":\"Sun" + id + "\"}}";
    }

    /**
     * JSON for one theme question, using the same id as both `topicId` and `questionId`, type 1,
     * and one answer. The question is written as both `questionContent` and `content`.
     */
    private static String themeQuestion(long id, String question) {
        return "{\"topicId\":" + id + ",\"questionId\":" + id + ",\"type\":1,\"questionContent\":\"" + question
                + "\",\"content\":\"" + question + "\",\"answerNum\":1,\"userInfo\":{\"nickname\":\"Sun\"}}";
    }

    /** Taps the first question of the circle; returns its detail with the two answers shown. */
    private Activity openQuestion(Activity circle) throws Exception {
        // The question's reply must be queued before the tap opens its detail.
        replyQuestion();
        // "Zhao Lan · HR" is the row of feed 801, the first in `openCircle`'s reply.
        StartDriver.clickText(circle.getWindow().getDecorView(), "Zhao Lan · HR");
        Activity question = StartDriver.follow(circle, 2000);
        assertEquals(QuestionDetailActivity.class, question.getClass());
        // The detail asks by question id 801, the topic id of the tapped row.
        assertEquals("801", api.last(AppConfig2.URL_GET_QUESTION_AGGREGATION).param("questionId"));
        List<String> texts = StartDriver.texts(question.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Very good.", "Cheap too.")));
        return question;
    }

    /** The question 801 (How is the canteen?) with its two answers. */
    private void replyQuestion() throws Exception {
        // Question 801 carries theme 31 tagged "Food", which `openTheme` taps, and its two answers
        // 811 and 812.
        api.reply(AppConfig2.URL_GET_QUESTION_AGGREGATION, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"totalNum\":2,"
                + "\"question\":{\"questionId\":801,\"topicId\":801,\"questionContent\":\"How is the canteen?\","
                + "\"themeId\":31,\"themeTag\":\"Food\"},"
                + "\"answerList\":[" + answer(811, "Very good.") + "," + answer(812, "Cheap too.") + "]}}");
    }

    /**
     * JSON for one answer to question 801: type 2 and theme 31 "Food", with the given topic id and
     * text.
     */
    private static String answer(long id, String content) {
        return "{\"topicId\":" + id + ",\"questionId\":801,\"type\":2,\"content\":\"" + content + "\","
                + "\"themeId\":31,\"themeTag\":\"Food\",\"userInfo\":{\"nickname\":\"Sun\"}}";
    }

    /** Taps the brand header's circle entrance; returns the circle reached. */
    private Activity openCircle(Activity detail) throws Exception {
        // Two type-1 rows, 801 and 802, with the brand name and a count of two certified
        // employers.
        api.reply(AppConfig2.URL_BRAND_TOPIC, "{\"code\":0,\"zpData\":{\"brandId\":61,"
                + "\"brandName\":\"Acme Robotics\",\"certBossNum\":2,\"hasMore\":false,\"brandTopicList\":["
                + feed(801, "Zhao Lan") + "," + feed(802, "Qian Hao") + "]}}");
        // Taps the header entrance that opens the circle.
        StartDriver.click(detail.findViewById(R.id.cl_brand_circle_entrance));
        return StartDriver.follow(detail, 2000);
    }

    /** Signs in as a job seeker, opens the company tab and taps the first of its two brands. */
    private Activity openBrandFromCompanyTab() throws Exception {
        // Queues the job-seeker account before signing in.
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        // The company tab gets brands 61 and 62 through a batch reply.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.brand.querylist\":{\"code\":0,"
                + "\"hasMore\":false,\"brandList\":[" + brand(61, "Acme Robotics") + "," + brand(62, "Blue Sea") + "]}}}");
        // Brand 61's detail with the circle switched open and two managers (Zhou Ming, CTO; Wu
        // Fang, CEO).
        api.reply(AppConfig2.URL_GET_OTHER_BRAND_INFO, "{\"code\":0,\"zpData\":{\"canFocus\":true,"
                + "\"brandTopicOpenStatus\":true,"
                + "\"brand\":{\"id\":61,\"name\":\"Acme Robotics\",\"introduce\":\"We build robots.\",\"jobCount\":2,"
                + "\"bossCount\":2,\"industryName\":\"Robotics\",\"scaleName\":\"100-499\"},"
                + "\"brandSeniorList\":[{\"id\":1,\"name\":\"Zhou Ming\",\"title\":\"CTO\",\"introduce\":\"Builds.\"},"
                + "{\"id\":2,\"name\":\"Wu Fang\",\"title\":\"CEO\",\"introduce\":\"Leads.\"}]}}");
        // The main screen's company tab.
        StartDriver.click(main.findViewById(R.id.main_tab_company));
        // Waits for the tab's content to load.
        StartDriver.follow(main, 2000);
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        // Both brands must be listed before tapping.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Robotics", "Blue Sea")));
        // Taps brand 61, whose id later requests are checked against.
        StartDriver.clickText(main.getWindow().getDecorView(), "Acme Robotics");
        Activity detail = StartDriver.follow(main, 2000);
        assertEquals(CompanyDetailActivity.class, detail.getClass());
        return detail;
    }

    /**
     * JSON for one circle row of brand 61, type 1, with the nickname given and title "HR". Callers
     * that need another type replace the `"type":1` text.
     */
    private static String feed(long id, String name) {
        return "{\"topicId\":" + id + ",\"brandId\":61,\"type\":1,\"identity\":1,\"answerNum\":1,"
                + "\"userInfo\":{\"nickname\":\"" + name + "\",\"title\":\"HR\",\"brandName\":\"Acme Robotics\"}}";
    }

    /**
     * JSON for one brand in a list: `brand(61, "Acme Robotics")` has lid "l61". The name is
     * inserted without escaping.
     */
    private static String brand(long id, String name) {
        return "{\"brandId\":" + id + ",\"lid\":\"l" + id + "\",\"name\":\"" + name + "\",\"industryName\":\"Robotics\","
                + "\"businessArea\":\"Haidian\"}";
    }

    // Followed companies, company aggregation, headlines.

    @Test
    public void followCompanyLinkOpensItsTabOfJobsThenTheCompanies() throws Exception {
        // Job-seeker sign-in for the followed-company link.
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        // Page of followed brands' jobs, last page.
        api.reply(AppConfig2.URL_GET_FOCUS_BRAND_JOB_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"cardList\":["
                + TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer") + "]}}");
        // Followed companies 61 and 62, for the second tab.
        api.reply(AppConfig2.URL_GET_CONCERN_COMPANY_LIST, "{\"code\":0,\"zpData\":{\"brandList\":["
                + brand(61, "Acme Robotics") + "," + brand(62, "Blue Sea") + "]}}");
        // The `openfollowcompany` link with tab "1" selects the jobs tab.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("openfollowcompany",
                Collections.singletonMap("tab", "1"))).handleProtocol();
        Activity screen = StartDriver.follow(main, 2000);
        assertEquals(ConcernCompanyActivity.class, screen.getClass());
        // The jobs tab asks for page 1 as it opens.
        assertEquals("1", StartDriver.awaitRequest(api, AppConfig2.URL_GET_FOCUS_BRAND_JOB_LIST).param("page"));
        StartDriver.waitFor(() -> StartDriver.texts(screen.getWindow().getDecorView()).contains("Backend Engineer"));
        List<String> texts = StartDriver.texts(screen.getWindow().getDecorView());
        // The companies are not shown while the jobs tab is selected.
        assertTrue(texts.toString(), texts.contains("Android Developer") && !texts.contains("Blue Sea"));

        // "公司" is the companies tab's label.
        StartDriver.clickText(screen.getWindow().getDecorView(), "公司");
        // The companies request asks for 20 per page.
        assertEquals("20", api.last(AppConfig2.URL_GET_CONCERN_COMPANY_LIST).param("pageSize"));
        texts = StartDriver.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Robotics", "Blue Sea")));
        // A followed company opens its brand detail.
        StartDriver.clickText(screen.getWindow().getDecorView(), "Blue Sea");
        assertEquals(CompanyDetailActivity.class, StartDriver.follow(screen, 2000).getClass());
        // The detail asks for brand 62, the tapped company.
        assertEquals("62", api.last(AppConfig2.URL_GET_OTHER_BRAND_INFO).param("brandId"));
    }

    @Test
    public void followedJobsAskAgainForThePageThatFailed() throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        // `hasMore` true lets the job list ask for a second page.
        api.reply(AppConfig2.URL_GET_FOCUS_BRAND_JOB_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":true,\"cardList\":["
                + TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer") + "]}}");
        // Same jobs-tab link as above.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("openfollowcompany",
                Collections.singletonMap("tab", "1"))).handleProtocol();
        Activity screen = StartDriver.follow(main, 2000);
        StartDriver.waitFor(() -> StartDriver.texts(screen.getWindow().getDecorView()).contains("Backend Engineer"));
        // Finds the view showing a job's name, then walks up its parent chain to the refresh
        // layout holding the list.
        View list = StartDriver.findText(screen.getWindow().getDecorView(), "Backend Engineer");
        while (!(list instanceof ZPUIRefreshLayout)) {
            list = (View) list.getParent();
        }
        ZPUIRefreshLayout refresh = (ZPUIRefreshLayout) list;

        // As in the theme test, the retry after a failed page 2 asks for page 2 again.
        assertEquals(Arrays.asList("2", "2"), StartDriver.loadMoreAfterAFailure(api, AppConfig2.URL_GET_FOCUS_BRAND_JOB_LIST, refresh,
                "{\"code\":0,\"zpData\":{\"hasMore\":false,\"cardList\":[" + TestApi.job(503, "QA Engineer") + "]}}"));
        // The job from the retried page appears.
        StartDriver.waitFor(() -> StartDriver.texts(screen.getWindow().getDecorView()).contains("QA Engineer"));
    }

    @Test
    public void followedCompaniesFailureShowsServerMessage() throws Exception {
        // Job-seeker sign-in for a failing companies list.
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        // The companies request fails with a message.
        api.reply(AppConfig2.URL_GET_CONCERN_COMPANY_LIST, "{\"code\":1,\"message\":\"Try later\"}");
        // The link without parameters still opens the followed-company screen, which shows the
        // companies here.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("openfollowcompany", null)).handleProtocol();
        Activity screen = StartDriver.follow(main, 2000);
        // The server's message shows in the toast.
        assertEquals("Try later", ShadowToast.getTextOfLatestToast());
        // On failure the empty-list text is not shown either.
        assertFalse(StartDriver.texts(screen.getWindow().getDecorView()).contains("暂无关注的公司"));
    }

    @Test
    public void aggregationLinkListsItsBrandsAndJobs() throws Exception {
        // Jobs answered with two jobs; brands come from `openAggregation`'s own reply.
        Activity screen = openAggregation("{\"code\":0,\"zpData\":{\"jobList\":[" + TestApi.job(501, "Android Developer") + ","
                + TestApi.job(502, "Backend Engineer") + "]}}");
        // The job request names aggregation 88 from the link.
        assertEquals("88", api.last(AppConfig2.URL_GEEK_GET_JOB_LIST).param("aggregationId"));
        // The first job request asks for page 1.
        assertEquals("1", api.last(AppConfig2.URL_GEEK_GET_JOB_LIST).param("page"));
        List<String> texts = StartDriver.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Robotics", "Blue Sea", "Android Developer", "Backend Engineer")));
        // Tapping a brand of the aggregation opens its detail.
        StartDriver.clickText(screen.getWindow().getDecorView(), "Blue Sea");
        assertEquals(CompanyDetailActivity.class, StartDriver.follow(screen, 2000).getClass());
        // The detail asks for brand 62, the `aggregationOrBrandId` of the tapped brand.
        assertEquals("62", api.last(AppConfig2.URL_GET_OTHER_BRAND_INFO).param("brandId"));
    }

    @Test
    public void aggregationJobsFailureShowsServerMessage() throws Exception {
        // The job request fails with a message.
        Activity screen = openAggregation("{\"code\":1,\"message\":\"No jobs now\"}");
        assertEquals("No jobs now", ShadowToast.getTextOfLatestToast());
        // No job row is shown after the failure.
        assertFalse(StartDriver.texts(screen.getWindow().getDecorView()).contains("Android Developer"));
    }

    /** Signs in as a job seeker and opens the aggregation 88 by its link, its jobs answered with the reply. */
    private Activity openAggregation(String jobs) throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        // Brands of the aggregation, each keyed by `aggregationOrBrandId`.
        api.reply(AppConfig2.URL_TOPIC_BRAND_LIST, "{\"code\":0,\"zpData\":{\"brandList\":["
                + "{\"aggregationOrBrandId\":61,\"brandName\":\"Acme Robotics\"},{\"aggregationOrBrandId\":62,\"brandName\":\"Blue Sea\"}]}}");
        // The caller's reply answers the job request, success or failure.
        api.reply(AppConfig2.URL_GEEK_GET_JOB_LIST, jobs);
        // The `aggregation` link with id 88 opens the aggregation screen.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("aggregation",
                Collections.singletonMap("aggregationId", "88"))).handleProtocol();
        Activity screen = StartDriver.follow(main, 2000);
        assertEquals(CompanyAggregationActivity.class, screen.getClass());
        // Waits until the job request has been recorded before the caller checks it.
        StartDriver.awaitRequest(api, AppConfig2.URL_GEEK_GET_JOB_LIST);
        StartDriver.follow(screen, 500);
        return screen;
    }

    @Test
    public void companyTabHeadlinesOpenWithBannersAndReportTheShownFeeds() throws Exception {
        // One banner, for the headline screen's header.
        api.reply(URLConfig.URL_TOUTIAO_BANNER_LIST, "{\"code\":0,\"zpData\":{\"bannerList\":[{\"title\":\"Spring fair\"}]}}");
        // Two feeds with read counts, pv 12 and pv 3.
        api.reply(URLConfig.URL_TOUTIAO_FEED_LIST, "{\"code\":0,\"zpData\":{\"feedList\":["
                + "{\"feedId\":71,\"title\":\"Robots hire\",\"pv\":12},{\"feedId\":72,\"title\":\"Sea jobs\",\"pv\":3}]}}");
        // Opens the headline screen from the company tab's top headlines.
        Activity headlines = openHeadlines();
        // The feed request asks for 20 per page.
        assertEquals("20", api.last(URLConfig.URL_TOUTIAO_FEED_LIST).param("pageSize"));
        // The shown feeds are reported in one request, their ids comma-joined in list order: 71
        // and 72 give "71,72".
        assertEquals("71,72", StartDriver.awaitRequest(api, URLConfig.URL_TOUTIAO_UPLOAD_EXPOSE).param("feedIds"));
        StartDriver.follow(headlines, 500);
        List<String> texts = StartDriver.texts(headlines.getWindow().getDecorView());
        // A read count shows with a fixed suffix: pv 12 gives "12人读过".
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Spring fair", "Robots hire", "12人读过", "Sea jobs")));
    }

    @Test
    public void headlinesWithoutFeedsSayNone() throws Exception {
        // An empty feed list.
        api.reply(URLConfig.URL_TOUTIAO_FEED_LIST, "{\"code\":0,\"zpData\":{\"feedList\":[]}}");
        Activity headlines = openHeadlines();
        StartDriver.follow(headlines, 500);
        // An empty list shows the no-headlines text.
        assertTrue(StartDriver.texts(headlines.getWindow().getDecorView()).contains("暂无头条"));
        // With no feeds shown, no exposure report is sent.
        assertNull(api.last(URLConfig.URL_TOUTIAO_UPLOAD_EXPOSE));
    }

    /** Signs in as a job seeker, opens the company tab with three top headlines and taps their block. */
    private Activity openHeadlines() throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        // Brands for the company tab, as in `openBrandFromCompanyTab`.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.brand.querylist\":{\"code\":0,"
                + "\"hasMore\":false,\"brandList\":[" + brand(61, "Acme Robotics") + "," + brand(62, "Blue Sea") + "]}}}");
        // Three top headlines; only the first carries a read count.
        api.reply(URLConfig.URL_TOUTIAO_TOP_FEED_LIST, "{\"code\":0,\"zpData\":{\"feedList\":[{\"title\":\"Top one\",\"pv\":5},"
                + "{\"title\":\"Top two\"},{\"title\":\"Top three\"}]}}");
        StartDriver.click(main.findViewById(R.id.main_tab_company));
        StartDriver.follow(main, 2000);
        // Tapping the first top headline opens the headline screen.
        StartDriver.clickText(main.getWindow().getDecorView(), "Top one");
        Activity headlines = StartDriver.follow(main, 2000);
        assertEquals(BossHeadLineActivity.class, headlines.getClass());
        // Waits for the screen's feed request before the caller checks it.
        StartDriver.awaitRequest(api, URLConfig.URL_TOUTIAO_FEED_LIST);
        return headlines;
    }

    // ------------------------------------------------------------------ the posted answer

    /** A job seeker's posted answer joins the question's answers under the anonymous identity the server gives. */
    @Test
    public void jobSeekersPostedAnswerShowsUnderTheAnonymousIdentity() throws Exception {
        // The anonymous identity the server gives to this job seeker in the circle.
        api.reply(AppConfig2.URL_GEEK_CIRCLE_NICK_INFO, "{\"code\":0,\"zpData\":{\"nickInfo\":{\"userId\":1001,"
                + "\"encryptUserId\":\"e1001\",\"nickname\":\"Quiet Cat\",\"avatar\":\"http://localhost/cat.png\"}}}");
        // The answer request succeeds with topic 813.
        api.reply(AppConfig2.URL_GEEK_ADD_ANSWER, "{\"code\":0,\"zpData\":{\"topicId\":813}}");
        Activity question = openQuestion(openCircle(openBrandFromCompanyTab()));
        // Opening the question asked for the anonymous identity.
        assertNotNull(api.last(AppConfig2.URL_GEEK_CIRCLE_NICK_INFO));

        ((KeywordLinearLayout.KeywordStatusCallback) question).onKeywordShowing(true);
        ((CirclerBottomReplayView) question.findViewById(R.id.cbrv_input_question)).setContentText("Rarely.");
        StartDriver.clickText(question.getWindow().getDecorView(), question.getString(R.string.views_reply_send));
        // For a job seeker, sending opens the anonymous-identity confirm screen.
        Activity confirm = StartDriver.follow(question, 1000);
        StartDriver.click(confirm.findViewById(R.id.btn_anonymous_confirm));
        // Waits after confirming, before reading the request and the list.
        StartDriver.follow(confirm, 2000);

        assertEquals("Rarely.", api.last(AppConfig2.URL_GEEK_ADD_ANSWER).param("content"));
        List<String> texts = StartDriver.texts(question.getWindow().getDecorView());
        // The new answer joins the two existing ones, shown under the anonymous nickname plus a
        // marker for the user.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Very good.", "Cheap too.", "Rarely.", "Quiet Cat（我）")));
    }

    /** An employer's posted answer shows with the employer's title from the account. */
    @Test
    public void employersPostedAnswerShowsTheirTitle() throws Exception {
        // Queued before sign-in: the employer's detail with name and title, and one job.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\",\"title\":\"HR Director\"},\"jobDetail\":[{\"jobId\":901,"
                + "\"positionName\":\"Java\",\"jobStatus\":0}]}}}");
        // The employer's answer request succeeds with topic 814.
        api.reply(AppConfig2.URL_BOSS_ADD_ANSWER, "{\"code\":0,\"zpData\":{\"topicId\":814}}");
        // Employer sign-in.
        Activity main = StartDriver.signIn(api, 1);
        // Employers load the question through their own aggregation URL, with one answer.
        api.reply(AppConfig2.URL_GET_QUESTION_AGGREGATION_BOSS, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"totalNum\":1,"
                + "\"question\":{\"questionId\":801,\"topicId\":801,\"questionContent\":\"How is the canteen?\"},"
                + "\"answerList\":[" + answer(811, "Very good.") + "]}}");
        // As a question row of the circle opens it.
        QuestionDetailActivity.start(main, 801, 1);
        // Takes the question screen started from the main screen.
        Activity question = StartDriver.follow(main, 2000);

        ((KeywordLinearLayout.KeywordStatusCallback) question).onKeywordShowing(true);
        ((CirclerBottomReplayView) question.findViewById(R.id.cbrv_input_question)).setContentText("Twice a week.");
        StartDriver.clickText(question.getWindow().getDecorView(), question.getString(R.string.views_reply_send));
        // For an employer no confirm step is driven here; the answer goes out directly.
        StartDriver.follow(question, 2000);

        // The employer's answer is tied to question 801.
        assertEquals("801", api.last(AppConfig2.URL_BOSS_ADD_ANSWER).param("questionId"));
        List<String> texts = StartDriver.texts(question.getWindow().getDecorView());
        // The new answer shows the account's name and title joined by " · ".
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Twice a week.", "Wang Boss · HR Director")));
    }

    // ------------------------------------------------------------------ the job page's star and quick questions

    @Test
    public void jobPageStarMarksTheJobAsFavourite() throws Exception {
        // The job detail says the job is not yet marked.
        Activity job = openJobPage("\"relationInfo\":{\"interested\":false}");
        // Reply to the request about the item type in use, with value 0, queued before the tap.
        api.reply(AppConfig2.URL_USING_ITEM_TYPE, "{\"code\":0,\"zpData\":{\"usingItemType\":0}}");
        android.widget.ImageView star = job.findViewById(R.id.iv_favor);
        // The star starts on the off image.
        assertEquals(R.mipmap.ic_action_favor_off_black, shadowOf(star.getDrawable()).getCreatedFromResId());

        StartDriver.click(star);
        // The mark request names job 501.
        ApiServerStub.Recorded sent = StartDriver.awaitRequest(api, AppConfig2.URL_BOSS_INTEREST_POST);
        assertEquals("501", sent.param("jid"));
        // `statusFlag` 0 marks the job.
        assertEquals("0", sent.param("statusFlag"));
        // Waits for the star to turn to the on image.
        StartDriver.waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ic_action_favor_on_green);

        // Taking it back fails: the reason shows and the star stays on.
        api.reply(AppConfig2.URL_BOSS_INTEREST_POST, "{\"code\":1,\"message\":\"Try later\"}");
        // Clears earlier requests so `awaitRequest` below finds only the new one.
        api.server.clearRequests();
        StartDriver.click(star);
        // `statusFlag` 1 takes the mark back.
        assertEquals("1", StartDriver.awaitRequest(api, AppConfig2.URL_BOSS_INTEREST_POST).param("statusFlag"));
        // The server's message shows in the toast.
        StartDriver.waitFor(() -> "Try later".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the star keeps the on image.
        assertEquals(R.mipmap.ic_action_favor_on_green, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void jobPageQuickQuestionOpensTheChatWithIt() throws Exception {
        // The job detail carries two quick questions.
        Activity job = openJobPage("\"appendixInfo\":{\"quickChatGreeting\":[\"Is it remote?\",\"Any overtime?\"]}");
        android.view.View page = job.getWindow().getDecorView();
        // Before the anchor is tapped, the questions are not on screen.
        assertNull("the questions wait behind their anchor", StartDriver.findText(page, "Any overtime?"));
        // "快捷提问" is the anchor that shows the questions.
        StartDriver.clickText(page, "快捷提问");
        StartDriver.clickText(page, "Any overtime?");

        // The tap starts an activity, and this reads its intent without running it.
        android.content.Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chosen question travels in the intent's `dataString2` extra.
        assertEquals("Any overtime?", chat.getStringExtra(com.mitera.bradelia.config.ConfigKeys.dataString2));
        // The intent targets a chat screen under the contacts package.
        assertTrue(chat.getComponent().getClassName(), chat.getComponent().getClassName().contains(".contacts.activity.Chat"));
        // A question is asked once: its row goes, the other stays.
        assertNull(StartDriver.findText(page, "Any overtime?"));
        // The unasked question stays.
        assertNotNull(StartDriver.findText(page, "Is it remote?"));

        // The boss is no contact yet: the chat sends the question as the user's text.
        assertNotNull(chatServer.awaitConnect(5000));
        // The chat stub is shared by the class, so earlier messages are cleared first.
        chatServer.clearReceived();
        // Runs the chat screen from the captured intent.
        StartDriver.start(chat);
        // Waits up to 5000 ms for the next publish to the chat stub.
        ChatServerStub.Received sent = chatServer.awaitPublish(5000);
        assertNotNull("the question reaches the chat server", sent);
        // The payload parses as the chat protocol, and its first message's body text is the
        // question.
        assertEquals("Any overtime?", ChatProtocol.TechwolfChatProtocol.parseFrom(sent.payload).getMessages(0).getBody().getText());
    }

    /** Signs in as a job seeker and opens job 501 from the jobs list, its detail carrying the JSON fields given. */
    private Activity openJobPage(String fields) throws Exception {
        // Job-seeker sign-in with jobs 501 and 502 listed.
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer"));
        // `fields` is inserted into `zpData` after `jobBaseInfo`, so it must be one or more
        // complete JSON members without a leading comma.
        api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":501,"
                + "\"jobValidStatus\":1,\"positionName\":\"Android Developer\"}," + fields + "}}");
        StartDriver.clickText(main.getWindow().getDecorView(), "Android Developer");
        // Tapping the job's name opens its job page.
        Activity job = StartDriver.follow(main, 2000);
        // Waits for the detail request and checks it named job 501.
        assertEquals("501", StartDriver.awaitRequest(api, AppConfig2.URL_GET_JOB_DETAIL).param("jobId"));
        return job;
    }
}
