/*
 * Robolectric tests for the headhunter side of the app, run against a stub API server that records
 * every request. Each test first scripts the server's replies with api.reply. It then uses
 * HunterDriver or StartDriver to switch to the hunter identity, sign in, or open a resume, and
 * checks the activity it reaches, the texts on screen and the parameters of the recorded requests.
 * One TestApi is shared by the whole class: it starts before the first test, is reset before each
 * test, and the hunter is signed out after each one. The helpers replyGeeks, geek and progress
 * build the JSON bodies, so card ids and security ids line up between replies and assertions.
 */
package com.mitera.hunter.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * The headhunter identity as the program turns it on (the web page's switch, then a new start):
 * its main screen with the tabs, and the recommended job seekers of its jobs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterMainTest {

    private static TestApi api;

    /**
     * Runs once for the class; the server stays up across all tests and is stopped only in
     * stopServer.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        api = TestApi.start();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    /**
     * Runs before each test, so each test sets up its replies on the state that reset leaves
     * rather than on what the previous test scripted.
     */
    @Before
    public void setUp() throws Exception {
        api.reset();
    }

    @After
    public void signOut() {
        HunterDriver.signOut();
    }

    @Test
    public void switchingToHunterOpensHunterMainScreenOnNewStart() throws Exception {
        // An empty card list is enough here, because this test checks only the screen's frame and
        // tabs, not the cards.
        replyGeeks("");
        Activity main = HunterDriver.switchToHunter(api);

        assertEquals(HMainActivity.class, main.getClass());
        assertTrue(UserManager.isHunter());
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        // The four tab labels are recommend, search, messages and mine. Passing texts.toString()
        // as the message prints the whole screen's texts if one is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("推荐", "搜索", "消息", "我的")));
        // Switching identity must have fetched the user info; last returns null when no such
        // request was recorded.
        assertNotNull(api.last(HunterApiUrls.userInfo));
        ((HMainActivity) main).selectTab(HMainActivity.TAB_MY);
        StartDriver.follow(main, 1000);
        assertTrue(StartDriver.texts(main.getWindow().getDecorView()).contains("Talent Co"));
    }

    @Test
    public void recommendationsListJobSeekersOfTheFirstOnlineJob() throws Exception {
        // Both cards carry jobId 901 (see geek), which is the job the recommend request is
        // expected to name.
        replyGeeks(geek(31, "Zhang San") + "," + geek(32, "Li Si"));
        Activity main = HunterDriver.switchToHunter(api);

        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Java Lead", "Zhang San", "Li Si")));
        ApiServerStub.Recorded request = api.last(HunterApiUrls.recommendGeekList);
        // Pagination is expected to start at 1, not 0, for the first load.
        assertEquals("901", request.param("jobId"));
        assertEquals("1", request.param("page"));
    }

    @Test
    public void chosenFilterReachesTheRecommendRequest() throws Exception {
        replyGeeks(geek(31, "Zhang San"));
        Activity main = HunterDriver.switchToHunter(api);
        // Clearing the recordings after the first load means last() below can only return the
        // request made by the filter change.
        api.server.clearRequests();

        StartDriver.chooseSalaryFilter(main);
        StartDriver.follow(main, 1500);

        ApiServerStub.Recorded request = api.last(HunterApiUrls.recommendGeekList);
        assertNotNull(request);
        // filterParams arrives URL-encoded, so it is decoded as UTF-8 and compared to the exact
        // JSON the salary filter produces.
        assertEquals("{\"salary\":\"405\"}", URLDecoder.decode(request.param("filterParams"), "UTF-8"));
    }

    @Test
    public void recommendedJobSeekerOpensTheirResumePagesAndAvatar() throws Exception {
        replyGeeks(geek(31, "Zhang San") + "," + geek(32, "Li Si"));
        // Only Zhang San's detail is scripted; the tiny and large fields give the avatar page its
        // images and workYearDesc gives it its subtitle.
        api.reply(HunterApiUrls.geekDetail, "{\"code\":0,\"zpData\":{\"geekDetailInfo\":{\"geekBaseInfoVO\":{\"userId\":31,"
                + "\"name\":\"Zhang San\",\"tiny\":\"file:///geek-31.png\",\"large\":\"file:///geek-31-large.png\",\"workYearDesc\":\"5 years\","
                + "\"userDescription\":\"Builds payment systems\"}},\"geekQuestInfoV2\":{}}}");
        Activity resume = HunterDriver.resume(api, "Zhang San");
        assertEquals(com.mitera.hunter.component.resume.HunterGeekResumePagerActivity.class, resume.getClass());
        // The pager may also load the neighbouring card (s32), so the check searches all detail
        // requests for s31 instead of relying on the last one.
        assertTrue("the clicked card's page loads its resume",
                api.all(HunterApiUrls.geekDetail).stream().anyMatch(r -> "s31".equals(r.param("securityId"))));
        assertTrue(StartDriver.texts(resume.getWindow().getDecorView()).contains("Zhang San"));

        // The avatar page is expected to show the name and "5 years" from the same detail reply.
        StartDriver.click(resume.findViewById(com.mitera.hunter.R.id.iv_avatar));
        Activity avatar = StartDriver.follow(resume, 2000);
        assertEquals(com.mitera.hunter.component.resume.HunterGeekAvatarActivity.class, avatar.getClass());
        assertTrue(StartDriver.texts(avatar.getWindow().getDecorView()).containsAll(Arrays.asList("Zhang San", "5 years")));
    }

    @Test
    public void resumeOpensItsQuestionsAndTheColleaguesProgress() throws Exception {
        replyGeeks(geek(31, "Zhang San"));
        // answerCount 2 drives the count in the questions entry, and relationInfo.communicateType
        // 1 is expected to come back as the progress request's type.
        api.reply(HunterApiUrls.geekDetail, "{\"code\":0,\"zpData\":{\"geekDetailInfo\":{\"geekBaseInfoVO\":{\"userId\":31,"
                + "\"name\":\"Zhang San\"}},\"relationInfo\":{\"communicateType\":1},\"geekQuestInfoV2\":{\"answerCount\":2,"
                + "\"questList\":[{\"categoryTitle\":\"Career\",\"geekQuestItems\":[{\"title\":\"Why Java?\",\"answerNote\":\"Stable\"},"
                + "{\"title\":\"Next step?\",\"answerNote\":\"Lead\"}]}]}}}");
        api.reply(HunterApiUrls.geekChatProgressList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"chatCount\":\"2\","
                + "\"exchangeCount\":\"0\",\"doubleCount\":\"0\",\"dataList\":[{\"dateDesc\":\"Monday\",\"actionDesc\":\"Wang chatted\"},"
                + "{\"dateDesc\":\"Tuesday\",\"actionDesc\":\"Li chatted\"}]}}");
        Activity resume = HunterDriver.resume(api, "Zhang San");

        androidx.recyclerview.widget.RecyclerView list = resume.findViewById(com.mitera.hunter.R.id.rv_list);
        // A RecyclerView creates views only for rows near the screen, so the list is scrolled
        // toward its end before the questions entry can be found and clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        StartDriver.follow(resume, 500);
        // The link text ("view all 2 Q&As") embeds answerCount, so it changes if the scripted
        // count changes.
        StartDriver.clickText(resume.getWindow().getDecorView(), "查看全部2个问答");
        Activity qa = StartDriver.follow(resume, 1500);
        assertEquals(com.mitera.hunter.component.resume.HunterGeekQAActivity.class, qa.getClass());
        // "2个回答" (2 answers) and the category, question and answer texts must all come from the
        // single questList category scripted above.
        assertTrue(StartDriver.texts(qa.getWindow().getDecorView()).containsAll(Arrays.asList("2个回答", "Career", "Why Java?", "Lead")));

        // The colleagues' progress entry is found by its "communicate" tag rather than by text.
        StartDriver.click(resume.getWindow().getDecorView().findViewWithTag("communicate"));
        Activity progress = StartDriver.follow(resume, 2000);
        assertEquals(com.mitera.hunter.component.resume.HunterCoopProgressActivity.class, progress.getClass());
        ApiServerStub.Recorded request = api.last(HunterApiUrls.geekChatProgressList);
        assertEquals("s31", request.param("securityId"));
        // The type parameter is expected to carry communicateType 1 from the detail reply, and
        // securityId is expected to be the card's s31.
        assertEquals("1", request.param("type"));
        assertTrue(StartDriver.texts(progress.getWindow().getDecorView()).containsAll(Arrays.asList("Wang chatted", "Li chatted")));
    }

    @Test
    public void resumeKeepsItsJobSeekerWhenTheRecommendationsTurnEmpty() throws Exception {
        replyGeeks(geek(31, "Zhang San"));
        api.reply(HunterApiUrls.geekDetail, "{\"code\":0,\"zpData\":{\"geekDetailInfo\":{\"geekBaseInfoVO\":{\"userId\":31,"
                + "\"name\":\"Zhang San\"}},\"relationInfo\":{\"communicateType\":1},\"geekQuestInfoV2\":{}}}");
        Activity resume = HunterDriver.resume(api, "Zhang San");
        // The recommendations reload with no cards, and post the empty selection as they do.
        com.mitera.hunter.component.resume.entity.HSelectParam empty = new com.mitera.hunter.component.resume.entity.HSelectParam();
        empty.securityId = "";
        empty.resumeList = new java.util.ArrayList<>();
        com.mitera.hunter.component.resume.bus.ResumeEventBus.postSelectParam(empty);
        // idle lets the bus deliver the event before the click, so the click runs after the resume
        // has received the empty selection.
        StartDriver.idle();
        StartDriver.click(resume.getWindow().getDecorView().findViewWithTag("communicate"));
        Activity progress = StartDriver.follow(resume, 2000);
        assertEquals(com.mitera.hunter.component.resume.HunterCoopProgressActivity.class, progress.getClass());
        // The request still names s31, which shows the resume kept its own job seeker instead of
        // taking the blank securityId from the event.
        assertEquals("s31", api.last(HunterApiUrls.geekChatProgressList).param("securityId"));
    }

    @Test
    public void resumeThatFailsToLoadShowsTheServersReason() throws Exception {
        replyGeeks(geek(31, "Zhang San"));
        // A non-zero code with a message is a failed load; the resume page is expected to show
        // that message text as it is.
        api.reply(HunterApiUrls.geekDetail, "{\"code\":1,\"message\":\"Resume closed\"}");
        Activity resume = HunterDriver.resume(api, "Zhang San");
        List<String> texts = StartDriver.texts(resume.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Resume closed"));
    }

    @Test
    public void colleaguesProgressKeepsItsRowsWhenTheNextPageIsEmpty() throws Exception {
        replyGeeks(geek(31, "Zhang San"));
        api.reply(HunterApiUrls.geekDetail, "{\"code\":0,\"zpData\":{\"geekDetailInfo\":{\"geekBaseInfoVO\":{\"userId\":31,"
                + "\"name\":\"Zhang San\"}},\"relationInfo\":{\"communicateType\":1},\"geekQuestInfoV2\":{}}}");
        // hasMore true on the first page leaves load-more enabled on the progress list.
        api.reply(HunterApiUrls.geekChatProgressList, progress(true, "Wang chatted", "Li chatted"));
        Activity resume = HunterDriver.resume(api, "Zhang San");
        StartDriver.click(resume.getWindow().getDecorView().findViewWithTag("communicate"));
        Activity progress = StartDriver.follow(resume, 2000);
        zpui.lib.ui.refreshlayout.ZPUIRefreshLayout refresh = progress.findViewById(com.mitera.hunter.R.id.layout_refresh);

        // Load-more reaches the end: page 2 is empty, and the rows of page 1 stay.
        api.reply(HunterApiUrls.geekChatProgressList, progress(false));
        // Clearing first makes awaitRequest wait for the new page-2 request instead of returning
        // the page-1 request.
        api.server.clearRequests();
        // autoLoadMore returns true here only if it actually started a load.
        assertTrue(refresh.autoLoadMore());
        assertEquals("2", StartDriver.awaitRequest(api, HunterApiUrls.geekChatProgressList).param("page"));
        // The texts are read only after loading stops, so the assertions see the list after the
        // empty page has been applied.
        StartDriver.waitFor(() -> !refresh.isLoading());
        StartDriver.follow(progress, 500);
        List<String> texts = StartDriver.texts(progress.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Wang chatted", "Li chatted")));
    }

    @Test
    public void jobSeekersLinkOpensTheHuntersHomePageWithItsJobsAndEvaluations() throws Exception {
        // The account is a job seeker's, so this test goes through the geek-side endpoints
        // (profile V2, query job list, evaluation list).
        api.replyGeekAccount();
        api.reply(HunterApiUrls.geekHunterProfileV2, "{\"code\":0,\"zpData\":{\"hunterProfile\":{\"hunterId\":1001,"
                + "\"name\":\"Hunter Wu\",\"companyName\":\"Talent Co\",\"title\":\"Partner\"}}}");
        api.reply(HunterApiUrls.hunterQueryJobList, "{\"code\":0,\"zpData\":{\"jobNumber\":2,\"hasMore\":false,\"jobCardList\":["
                + "{\"jobId\":901,\"jobName\":\"Java Lead\"},{\"jobId\":902,\"jobName\":\"Go Lead\"}]}}");
        api.reply(HunterApiUrls.evaluationTagsSecond, "{\"code\":0,\"zpData\":{\"evaluated\":true}}");
        api.reply(HunterApiUrls.evaluationList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"totalCount\":2,\"list\":["
                + "{\"starNum\":5,\"nickName\":\"Geek Zhao\",\"dateDesc\":\"Monday\",\"suggest\":\"Quick replies\"},"
                + "{\"starNum\":4,\"nickName\":\"Geek Qian\",\"dateDesc\":\"Tuesday\",\"suggest\":\"Good match\"}]}}");
        // StartDriver.signIn is called with 0 for the job-seeker account, unlike the hunter tests,
        // which go through HunterDriver.switchToHunter.
        Activity main = StartDriver.signIn(api, 0);
        // The router turns the openwith link, with type geek.getHunterProfile and hunterId 1001,
        // into the hunter home page; the id is checked on the profile and evaluation requests.
        new com.mitera.bradelia.manager.ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=geek.getHunterProfile&hunterId=1001").handleProtocol();
        Activity home = StartDriver.follow(main, 3000);

        assertEquals(com.mitera.hunter.component.homepage.HunterHomeDetailActivity.class, home.getClass());
        assertEquals("1001", api.last(HunterApiUrls.geekHunterProfileV2).param("hunterId"));
        List<String> texts = StartDriver.texts(home.getWindow().getDecorView());
        // "在招职位 · 2" (jobs hiring · 2) is expected to reflect jobNumber 2 from the job list reply.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Hunter Wu", "在招职位 · 2")));
        // Its pages list the jobs and the job seekers' evaluations (each page's rows laid out).
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Java Lead", "Go Lead", "Geek Zhao", "Quick replies", "Geek Qian")));
        assertEquals("1001", api.last(HunterApiUrls.evaluationList).param("hunterId"));
        // Each job page and evaluation page must hold exactly two laid-out rows. Counting them to
        // 2 also proves both fragments were found, because a loop over no fragments would
        // otherwise pass.
        int pages = 0;
        for (androidx.fragment.app.Fragment page : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (page instanceof com.mitera.hunter.component.homepage.fragment.HunterHomePostiionFragment
                    || page instanceof com.mitera.hunter.component.homepage.fragment.HunterGeekEvaluateFragment) {
                assertEquals(page.toString(), 2, ((android.view.ViewGroup) page.getView().findViewById(com.mitera.hunter.R.id.rv_content)).getChildCount());
                pages++;
            }
        }
        assertEquals(2, pages);
        StartDriver.clickText(home.getWindow().getDecorView(), "Go Lead");
        // getNextStartedActivity reads the intent the click produced without starting it, so its
        // extras can be checked.
        Intent job = shadowOf(home).getNextStartedActivity();
        assertEquals(com.mitera.bradelia.module.position.BossJobActivity.class.getName(), job.getComponent().getClassName());
        // "Go Lead" is the second card, so the job id passed on is 902, carried in a serialized
        // ParamBean.
        assertEquals(902, ((com.mitera.bradelia.module.commend.entity.ParamBean) job.getSerializableExtra(
                com.mitera.bradelia.config.ConfigKeys.KEY_PARAM_BEAN)).jobId);
    }

    @Test
    public void huntersOwnHomePageListsTheirJobsAndEvaluations() throws Exception {
        replyGeeks("");
        // A hunter viewing their own page uses userProfile and userEvaluationList instead of the
        // geek endpoints.
        api.reply(HunterApiUrls.userProfile, "{\"code\":0,\"zpData\":{\"hunterProfile\":{\"hunterId\":1001,"
                + "\"name\":\"Hunter Wu\",\"companyName\":\"Talent Co\",\"title\":\"Partner\"}}}");
        api.reply(HunterApiUrls.userEvaluationList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"totalCount\":2,\"list\":["
                + "{\"starNum\":5,\"nickName\":\"Geek Zhao\",\"dateDesc\":\"Monday\",\"suggest\":\"Quick replies\"},"
                + "{\"starNum\":4,\"nickName\":\"Geek Qian\",\"dateDesc\":\"Tuesday\",\"suggest\":\"Good match\"}]}}");
        Activity main = HunterDriver.switchToHunter(api);
        new com.mitera.bradelia.manager.ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=hunterHomepage").handleProtocol();
        Activity home = StartDriver.follow(main, 3000);

        assertEquals(com.mitera.hunter.component.homepage.HunterHomeDetailActivity.class, home.getClass());
        List<String> texts = StartDriver.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("在招职位 · 2", "Java Lead", "Go Lead", "Geek Zhao", "Geek Qian")));
        // The evaluations are fetched from page 1 on first display.
        assertEquals("1", api.last(HunterApiUrls.userEvaluationList).param("page"));
        StartDriver.clickText(home.getWindow().getDecorView(), "Go Lead");
        Intent job = shadowOf(home).getNextStartedActivity();
        // The hunter's own job opens the self-job screen with the id as a long extra; the default
        // 0 would show that the extra was missing.
        assertEquals(com.mitera.hunter.component.job.HunterSelfJobActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(902, job.getLongExtra(com.mitera.hunter.component.job.HunterSelfJobActivity.EXTRA_JOB_ID, 0));
    }

    @Test
    public void huntersHomePageShowsBothServiceCardsAndKeepsTheEvaluationsOrder() throws Exception {
        replyGeeks("");
        // One stage entry and one salary entry make the profile carry both distributions, which
        // the test expects to show as two service cards.
        api.reply(HunterApiUrls.userProfile, "{\"code\":0,\"zpData\":{\"hunterProfile\":{\"hunterId\":1001,"
                + "\"name\":\"Hunter Wu\",\"stageDistribution\":[{\"desc\":\"Series A\",\"val\":60}],"
                + "\"salaryDistribution\":[{\"desc\":\"30-50K\",\"val\":40}]}}}");
        api.reply(HunterApiUrls.userEvaluationList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"totalCount\":2,\"list\":["
                + "{\"starNum\":5,\"nickName\":\"Geek Zhao\",\"dateDesc\":\"Monday\",\"suggest\":\"Quick replies\"},"
                + "{\"starNum\":4,\"nickName\":\"Geek Qian\",\"dateDesc\":\"Tuesday\",\"suggest\":\"Good match\"}]}}");
        Activity main = HunterDriver.switchToHunter(api);
        new com.mitera.bradelia.manager.ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=hunterHomepage").handleProtocol();
        Activity home = StartDriver.follow(main, 3000);

        List<String> texts = StartDriver.texts(home.getWindow().getDecorView());
        // The headings are job distribution (职位分布) and people served (服务人群).
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("职位分布", "服务人群")));
        // The check needs Geek Zhao to be present (index not -1) and to sit before Geek Qian,
        // matching the order of the reply's list.
        assertTrue(texts.toString(), texts.indexOf("Geek Zhao") >= 0 && texts.indexOf("Geek Zhao") < texts.indexOf("Geek Qian"));
    }

    @Test
    public void withoutAnOnlineJobRecommendationsOfferToPostOne() throws Exception {
        replyGeeks(geek(31, "Zhang San"));
        // A card is scripted, but Zhang San must not appear: without an online job, the recommend
        // tab shows the post-a-job page (发布职位) instead.
        Activity main = HunterDriver.switchToHunter(api, 1);

        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("发布职位"));
        assertTrue(texts.toString(), !texts.contains("Zhang San"));
        StartDriver.clickText(main.getWindow().getDecorView(), "发布职位");
        assertEquals(com.mitera.hunter.component.job.HunterJobPostActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The search tab shows its own no-data page, offering the same.
        StartDriver.clickText(main.getWindow().getDecorView(), "搜索");
        StartDriver.follow(main, 500);
        StartDriver.clickText(main.getWindow().getDecorView(), "发布职位");
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(com.mitera.hunter.component.job.HunterJobPostActivity.class.getName(), post.getComponent().getClassName());
        // FROM_KEY tells the post screen which page opened it; the search page sends 3, and 0 is
        // the default when the extra is absent.
        assertEquals("opened from the search page", 3, post.getIntExtra(com.mitera.bradelia.config.ConfigKeys.packageName + ".FROM_KEY", 0));
    }

    /**
     * The string is spliced into the array as it is, so the caller joins several cards with commas
     * and "" gives an empty list.
     */
    private void replyGeeks(String geeks) throws Exception {
        api.reply(HunterApiUrls.recommendGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + geeks + "]}}");
    }

    /**
     * The separator goes only between rows, so progress(false) yields an empty dataList and one
     * action yields a single row. Every row is dated Monday, and the counts are fixed.
     */
    private static String progress(boolean hasMore, String... actions) {
        StringBuilder rows = new StringBuilder();
        for (String action : actions) {
            rows.append(rows.length() > 0 ? "," : "").append("{\"dateDesc\":\"Monday\",\"actionDesc\":\"").append(action).append("\"}");
        }
        return "{\"code\":0,\"zpData\":{\"hasMore\":" + hasMore + ",\"chatCount\":\"2\",\"exchangeCount\":\"0\","
                + "\"doubleCount\":\"0\",\"dataList\":[" + rows + "]}}";
    }

    /**
     * For example, geek(31, "Zhang San") gives securityId "s31", geekId 31, expectId 131, jobId
     * 901 and salary 20-30K.
     */
    private static String geek(long id, String name) {
        return "{\"securityId\":\"s" + id + "\",\"geekId\":" + id + ",\"expectId\":" + (id + 100) + ",\"geekName\":\""
                + name + "\",\"jobId\":901,\"salary\":\"20-30K\"}";
    }
}
