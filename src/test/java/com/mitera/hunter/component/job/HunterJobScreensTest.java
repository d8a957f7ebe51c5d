/*
 * Drives the hunter's job posting and editing forms, their sub-screens, the proxy company editor
 * and a managed job's own pages. Each test sets the API replies it needs, opens a form and fills
 * its rows through the sub-screens they open, handing each sub-screen's result back to the form
 * before moving to the next row. Form rows are found by adapter view type rather than by position,
 * and are laid out on demand so their views can be clicked. The submitted values are then checked
 * in the parameters of the last recorded request, often several joined into one worked string.
 */
package com.mitera.hunter.component.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.module.position.Employer;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;
import com.mitera.hunter.common.HCitySelectActivity;
import com.mitera.hunter.common.sub.HunterJobClassSelectActivity;
import com.mitera.hunter.common.sub.HunterPositionNameEditActivity;
import com.mitera.hunter.common.sub.HunterThreeLevelPositionPickActivity;
import com.mitera.hunter.component.proxycom.HProxyComSelectActivity;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.HSubPageTransferActivity;
import com.lordera.ui.wheel.WheelView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServerStub;

/** The headhunter's job screens: posting with its sub-screens, editing, the job's own pages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterJobScreensTest {

    /**
     * Started once for the class; setUp resets it before each test.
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
        api.reset();
        // Added after the reset, so each test begins with no recommendations to load.
        HunterDriver.noRecommendations(api);
    }

    @After
    public void signOut() {
        // Keeps the next test's sign-in from reusing this test's session.
        HunterDriver.signOut();
    }

    /** The laid out form row of the given item type. */
    private static View row(Activity form, int type) {
        RecyclerView rows = form.findViewById(R.id.rv_list);
        // Searches adapter positions rather than laid-out children, so rows scrolled off screen
        // are found too.
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            if (rows.getAdapter().getItemViewType(p) == type) {
                // Scrolling alone does not bind the row; the forced measure and layout create the
                // view holder now, without which findViewHolderForAdapterPosition could return
                // null.
                rows.scrollToPosition(p);
                rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
                rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
                return rows.findViewHolderForAdapterPosition(p).itemView;
            }
        }
        // Fails with the form's texts so that a missing row type can be diagnosed.
        throw new AssertionError("no row of type " + type + ": " + texts(form));
    }

    /** Clicks the form row of the given item type and returns the screen it opens. */
    private static Activity openRow(Activity form, int type) throws Exception {
        // Every row type opened this way has its click target at item_view.
        StartDriver.click(row(form, type).findViewById(R.id.item_view));
        // Waits up to 1.5 seconds for the screen the row starts.
        return StartDriver.follow(form, 1500);
    }

    /** Types into a text sub-page and saves it. */
    private static void saveText(Activity sub, String text) {
        // The text sub-page lives in a fragment tagged hunter_sub_page, so its views are looked up
        // inside that fragment.
        View page = ((FragmentActivity) sub).getSupportFragmentManager().findFragmentByTag("hunter_sub_page").getView();
        ((TextView) page.findViewById(R.id.et_input)).setText(text);
        // The title bar's action button saves the text.
        StartDriver.click(((AppTitleView) page.findViewById(R.id.title_view)).getTvBtnAction());
        StartDriver.idle();
    }

    private static List<String> texts(Activity activity) {
        return StartDriver.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void jobPostSubScreensHandBackWhatWasEntered() throws Exception {
        // The suggested name carries a three-level class whose third level, code 100102, becomes
        // the job's position.
        api.reply(HunterApiUrls.jobNameSuggest, "{\"code\":0,\"zpData\":{\"jobNameSuggest\":[{\"suggestName\":\"Java Lead Engineer\","
                + "\"highlightItem\":{\"highlightList\":[]},\"pConfigLevel1\":{\"code\":1,\"name\":\"Tech\"},"
                + "\"pConfigLevel2\":{\"code\":1001,\"name\":\"Backend\"},\"pConfigLevel3\":{\"code\":100102,\"name\":\"Java Dev\"}}]}}");
        api.reply(HunterApiUrls.commonPositionList, "{\"code\":0,\"zpData\":{\"positions\":[{\"code\":1,\"name\":\"Tech\","
                + "\"subLevelModeList\":[{\"code\":1001,\"name\":\"Backend\",\"subLevelModeList\":[{\"code\":100102,\"name\":\"Java Dev\"}]}]}]}}");
        api.reply(HunterApiUrls.jobSkillsGet, "{\"code\":0,\"zpData\":{\"skillWords\":[{\"name\":\"Spring\"},{\"name\":\"Kafka\"}]}}");
        api.reply(HunterApiUrls.jobProxyCompanyList, "{\"code\":0,\"zpData\":{\"proxys\":["
                + "{\"proxyComId\":55,\"name4Hunter\":\"Acme Proxy\",\"industryDesc\":\"IT\",\"proxyComDesc\":\"Robots\"},"
                + "{\"proxyComId\":56,\"name4Hunter\":\"Beta Proxy\",\"industryDesc\":\"IT\",\"proxyComDesc\":\"Boats\"}]}}");
        // A route without a job id opens the posting form.
        Activity post = HunterDriver.open(api, "hunterEditAddJob", null);
        assertEquals(HunterJobPostActivity.class, post.getClass());

        // Row types used here: 0 name, 1 class, 2 salary, 3 bonus, 4 age, 5 description, 6 skills,
        // 7 city, 8 proxy company, 9 department and 10 report object, as the final request shows.
        Activity name = openRow(post, 0);
        assertEquals(HunterPositionNameEditActivity.class, name.getClass());
        ((TextView) name.findViewById(R.id.et_input)).setText("Java Lead");
        StartDriver.click(((AppTitleView) name.findViewById(R.id.title_view)).getTvBtnAction());
        // The name typed on the sub-screen reaches the form and is sent as jobName at the end.
        Employer.handBack(post, name);

        Activity pick = openRow(post, 1);
        assertEquals(HunterThreeLevelPositionPickActivity.class, pick.getClass());
        // Waits for the suggestion list; picking the suggestion then sets the class code 100102.
        StartDriver.follow(pick, 1000);
        StartDriver.clickText(pick.getWindow().getDecorView(), "Java Lead Engineer");
        Employer.handBack(post, pick);

        // The description row opens the generic sub-page host, which is filled through saveText.
        Activity desc = openRow(post, 5);
        assertEquals(HSubPageTransferActivity.class, desc.getClass());
        saveText(desc, "Build the payment services");
        Employer.handBack(post, desc);

        // Opened after the class and the description, because the skills request carries both.
        Activity skills = openRow(post, 6);
        StartDriver.follow(skills, 1000);
        // Worked: positionCode 100102 is the picked suggestion's third level, and postDescription
        // is the text saved just before.
        assertEquals("100102", api.last(HunterApiUrls.jobSkillsGet).param("positionCode"));
        assertEquals("Build the payment services", api.last(HunterApiUrls.jobSkillsGet).param("postDescription"));
        StartDriver.clickText(skills.getWindow().getDecorView(), "Kafka");
        // Only Kafka is picked, so skillRequire is sent as Kafka.
        StartDriver.clickText(skills.getWindow().getDecorView(), "保存");
        Employer.handBack(post, skills);

        Activity company = openRow(post, 8);
        assertEquals(HProxyComSelectActivity.class, company.getClass());
        StartDriver.follow(company, 1000);
        // Beta Proxy's id 56 is what the form sends as proxyComId.
        StartDriver.clickText(company.getWindow().getDecorView(), "Beta Proxy");
        Employer.handBack(post, company);

        Activity division = openRow(post, 9);
        saveText(division, "Payments");
        Employer.handBack(post, division);
        Activity report = openRow(post, 10);
        saveText(report, "CTO");
        Employer.handBack(post, report);

        List<String> texts = texts(post);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Kafka", "Beta Proxy", "Payments", "CTO")));
        StartDriver.click(((AppTitleView) post.findViewById(R.id.title_view)).getTvBtnAction());
        StartDriver.idle();
        // Submitting without a salary is refused with this toast before the city is checked; the
        // city toast comes only after the salary is set.
        assertEquals("请选择薪资", ShadowToast.getTextOfLatestToast());

        StartDriver.click(row(post, 2).findViewById(R.id.cl_salary));
        StartDriver.idle();
        android.app.Dialog wheel = StartDriver.dialog();
        ((WheelView) wheel.findViewById(R.id.wv_month_number)).setCurrentItem(1);
        StartDriver.click(wheel.findViewById(R.id.iv_ok));
        StartDriver.idle();
        Activity bonus = openRow(post, 3);
        saveText(bonus, "Two months' pay");
        Employer.handBack(post, bonus);
        StartDriver.click(row(post, 4).findViewById(R.id.item_view));
        StartDriver.idle();
        android.app.Dialog age = StartDriver.dialog();
        ((WheelView) age.findViewById(R.id.wv_right_wheel)).setCurrentItem(10);
        StartDriver.click(age.findViewById(R.id.iv_ok));
        StartDriver.idle();
        texts = texts(post);
        // 15K-16K is the salary range the dialog gives with its range wheels untouched, shown next
        // to the 13 months.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("薪资13月", "15K-16K", "Two months' pay", "22-26岁")));
        StartDriver.click(((AppTitleView) post.findViewById(R.id.title_view)).getTvBtnAction());
        StartDriver.idle();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

        // The city list comes from the bundled base data: hot cities, then groups by first letter.
        Activity city = openRow(post, 7);
        assertEquals(HCitySelectActivity.class, city.getClass());
        StartDriver.follow(city, 1000);
        // Both the hot-city section and the N group are shown.
        assertTrue(texts(city).toString(), texts(city).containsAll(Arrays.asList("热门城市", "Shanghai", "N", "Nanjing", "Ningbo")));
        StartDriver.clickText(city.getWindow().getDecorView(), "Ningbo");
        Employer.handBack(post, city);
        assertTrue(texts(post).toString(), texts(post).contains("Ningbo"));
        // Set only now, just before the accepted submit; this reply leads to the post verify page,
        // as asserted below.
        api.reply(HunterApiUrls.jobUpdate, "{\"code\":0,\"zpData\":{\"jobId\":905,\"status\":3,\"showJobExposure\":false}}");
        StartDriver.click(((AppTitleView) post.findViewById(R.id.title_view)).getTvBtnAction());
        assertEquals(HunterJobPostVerifyActivity.class, StartDriver.follow(post, 2000).getClass());
        ApiServerStub.Recorded sent = api.last(HunterApiUrls.jobUpdate);
        // The picked city is sent both as a code in location and by name in locationName.
        assertEquals("101210400", sent.param("location"));
        assertEquals("Ningbo", sent.param("locationName"));
        assertEquals("Build the payment services", sent.param("postDescription"));
        // Worked: each joined value traces to a step above, from the typed name through 100102,
        // 56, Payments, CTO and Kafka to month 13, the bonus text and ages 22 and 26.
        assertEquals("Java Lead|100102|56|Payments|CTO|Kafka|13|Two months' pay|22|26", String.join("|", sent.param("jobName"),
                sent.param("position"), sent.param("proxyComId"), sent.param("department"), sent.param("reportObject"),
                sent.param("skillRequire"), sent.param("salaryMonth"), sent.param("performance"), sent.param("ageMin"), sent.param("ageMax")));
    }

    @Test
    public void jobEditTakesASuggestedNameTheClassAndDescriptionAndSendsThem() throws Exception {
        // The suggestion's level-three class Java Dev, code 100102, appears on the form once the
        // name is picked.
        api.reply(HunterApiUrls.jobNameSuggest, "{\"code\":0,\"zpData\":{\"jobNameSuggest\":[{\"suggestName\":\"Java Lead Engineer\","
                + "\"highlightItem\":{\"highlightList\":[]},\"pConfigLevel1\":{\"code\":1,\"name\":\"Tech\"},"
                + "\"pConfigLevel2\":{\"code\":1001,\"name\":\"Backend\"},\"pConfigLevel3\":{\"code\":100102,\"name\":\"Java Dev\"}}]}}");
        // Class suggestions for the new name; picking Java replaces the class with code 100101.
        api.reply(HunterApiUrls.jobPositionSuggest, "{\"code\":0,\"zpData\":{\"jobPositionSuggest\":[{"
                + "\"gParentConfig\":{\"code\":1,\"name\":\"Tech\"},\"parentConfig\":{\"code\":1001,\"name\":\"Backend\"},"
                + "\"config\":{\"code\":100101,\"name\":\"Java\"}}]}}");
        api.reply(HunterApiUrls.jobUpdate, "{\"code\":0,\"zpData\":{\"jobId\":901,\"status\":4}}");
        Activity main = HunterDriver.switchToHunter(api);
        // Set after switching so the refresh loads job 901, the job the edit route opens.
        api.reply(HunterApiUrls.userInfo, "{\"code\":0,\"zpData\":{\"hunterInfo\":{\"uid\":1001,\"name\":\"Hunter Wu\"},"
                + "\"jobsInfo\":[{\"jobId\":901,\"jobName\":\"Java Lead\",\"positionName\":\"Java\",\"status\":1}]}}");
        ServiceManager.getInstance().getUserService().refreshUserInfo();
        StartDriver.follow(main, 1500);
        // A route with a job id opens the edit form for that job rather than the posting form.
        Activity edit = HunterDriver.route(main, "hunterEditAddJob", Collections.singletonMap("jobId", "901"));
        assertEquals(HunterJobEditActivity.class, edit.getClass());
        assertTrue(texts(edit).toString(), texts(edit).contains("Java Lead"));

        // The name screen lists the suggestions for what is typed; the picked one brings its class.
        Activity name = openRow(edit, 0);
        assertEquals(HunterPositionNameEditActivity.class, name.getClass());
        ((TextView) name.findViewById(R.id.et_input)).setText("Java Le");
        StartDriver.follow(name, 1000);
        // The name screen asks for suggestions using the partial text typed.
        assertEquals("Java Le", api.last(HunterApiUrls.jobNameSuggest).param("name"));
        StartDriver.clickText(name.getWindow().getDecorView(), "Java Lead Engineer");
        Employer.handBack(edit, name);
        assertTrue(texts(edit).toString(), texts(edit).containsAll(Arrays.asList("Java Lead Engineer", "Java Dev")));

        Activity classes = openRow(edit, 1);
        assertEquals(HunterJobClassSelectActivity.class, classes.getClass());
        // The class screen asks using the name picked on the name screen.
        assertEquals("Java Lead Engineer", api.last(HunterApiUrls.jobPositionSuggest).param("name"));
        StartDriver.clickText(classes.getWindow().getDecorView(), "Java");
        Employer.handBack(edit, classes);
        Activity desc = openRow(edit, 5);
        saveText(desc, "Lead the Java platform team");
        Employer.handBack(edit, desc);

        StartDriver.click(((AppTitleView) edit.findViewById(R.id.title_view)).getTvBtnAction());
        Activity verify = StartDriver.follow(edit, 1500);
        ApiServerStub.Recorded update = api.last(HunterApiUrls.jobUpdate);
        assertEquals("901", update.param("jobId"));
        assertEquals("Java Lead Engineer", update.param("jobName"));
        // Worked: the name suggestion had set 100102, and the class picked afterwards overrides it
        // with 100101.
        assertEquals("100101", update.param("position"));
        assertEquals("Lead the Java platform team", update.param("postDescription"));
        assertEquals(HunterJobEditVerifyActivity.class, verify.getClass());
    }

    @Test
    public void proxyCompanyEditSendsTheSuggestedCompanyAndNewDescription() throws Exception {
        // Two company suggestions; Acme Robotics has comId 9 and no brandId.
        api.reply(HunterApiUrls.commonCompanySuggest, "{\"code\":0,\"zpData\":{\"companys\":["
                + "{\"comId\":9,\"highlightItem\":{\"name\":\"Acme Robotics\"}},{\"comId\":10,\"highlightItem\":{\"name\":\"Acme Foods\"}}]}}");
        // Acme Proxy, proxy 55, starts with company 7 and brand 8.
        api.reply(HunterApiUrls.jobProxyCompanyList, "{\"code\":0,\"zpData\":{\"proxys\":["
                + "{\"proxyComId\":55,\"comId\":7,\"brandId\":8,\"comName\":\"Acme Ltd\",\"name4Hunter\":\"Acme Proxy\",\"proxyComDesc\":\"Robots\"},"
                + "{\"proxyComId\":56,\"name4Hunter\":\"Beta Proxy\",\"proxyComDesc\":\"Boats\"}]}}");
        api.reply(HunterApiUrls.jobProxyCompanySave, "{\"code\":0,\"zpData\":{\"proxyCom\":{\"proxyComId\":55}}}");
        Activity post = HunterDriver.open(api, "hunterEditAddJob", null);
        Activity company = openRow(post, 8);
        StartDriver.follow(company, 1000);
        View row = (View) StartDriver.findText(company.getWindow().getDecorView(), "Acme Proxy").getParent();
        // The edit control is found in the row that holds Acme Proxy's name.
        StartDriver.click(row.findViewById(R.id.iv_edit));
        Activity edit = StartDriver.follow(company, 1500);
        assertEquals(com.mitera.hunter.component.proxycom.HProxyComEditActivity.class, edit.getClass());
        assertTrue(texts(edit).toString(), texts(edit).containsAll(Arrays.asList("Acme Ltd", "Acme Proxy", "Robots")));

        StartDriver.clickText(edit.getWindow().getDecorView(), "Acme Ltd");
        Activity name = StartDriver.follow(edit, 1500);
        View namePage = ((FragmentActivity) name).getSupportFragmentManager().findFragmentByTag("hunter_sub_page").getView();
        ((TextView) namePage.findViewById(R.id.et_input)).setText("Acme");
        StartDriver.follow(name, 1000);
        // The search sends the typed text as comName.
        assertEquals("Acme", api.last(HunterApiUrls.commonCompanySuggest).param("comName"));
        StartDriver.clickText(namePage, "Acme Robotics");
        Employer.handBack(edit, name);
        assertTrue(texts(edit).toString(), texts(edit).contains("Acme Robotics"));

        StartDriver.clickText(edit.getWindow().getDecorView(), "Robots");
        Activity desc = StartDriver.follow(edit, 1500);
        saveText(desc, "Robots and drones");
        // A 17-character description is refused with this toast, and the page stays open for
        // another try.
        assertEquals("至少要输入30个字", ShadowToast.getTextOfLatestToast());
        // The longer text is accepted and handed back to the editor.
        saveText(desc, "Robots and drones for the warehouses, ports and farms of the coast");
        Employer.handBack(edit, desc);
        StartDriver.click(((AppTitleView) edit.findViewById(R.id.title_view)).getTvBtnAction());
        StartDriver.follow(edit, 1500);
        ApiServerStub.Recorded save = api.last(HunterApiUrls.jobProxyCompanySave);
        assertEquals("55", save.param("proxyComId"));
        assertEquals("9", save.param("comId"));
        // Worked: picking Acme Robotics replaces comId 7 with 9 and, because the suggestion has no
        // brand, replaces brandId 8 with 0.
        assertEquals("0", save.param("brandId"));
        assertEquals("Robots and drones for the warehouses, ports and farms of the coast", save.param("proxyComDesc"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save shows its toast and finishes the edit page.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void skillsPageWithoutSuggestionsShowsTheSkillTheHunterAdds() throws Exception {
        // Adds job 903 with a position and a description; no skill suggestion reply is set for
        // this test.
        Activity main = HunterDriver.switchToHunter(api, 0, ",{\"jobId\":903,\"jobName\":\"Rust Lead\",\"position\":100101,\"postDescription\":\"Async services\",\"status\":0}");
        Activity edit = HunterDriver.route(main, "hunterEditAddJob", Collections.singletonMap("jobId", "903"));
        Activity skills = openRow(edit, 6);
        StartDriver.follow(skills, 1000);
        // The custom entry opens a dialog, and the skill typed there is added to the page on
        // confirm.
        StartDriver.clickText(skills.getWindow().getDecorView(), "+ 自定义");
        ((TextView) StartDriver.dialog().findViewById(R.id.et_input)).setText("Tokio");
        StartDriver.click(StartDriver.dialog().findViewById(R.id.btn_positive));
        StartDriver.idle();
        assertTrue(texts(skills).toString(), texts(skills).contains("Tokio"));
    }

    @Test
    public void managedJobOpensItsPageAndAllItsAnswersAndIsClosed() throws Exception {
        // Two answers under one tag; the job page's link counts them, as the text 查看全部2个回答 shows.
        api.reply(HunterApiUrls.jobDetail, "{\"code\":0,\"zpData\":{\"job\":{\"jobId\":901,\"jobName\":\"Java Lead\","
                + "\"postDescription\":\"Lead the Java platform team\",\"status\":0},\"viewCount\":12,\"contactCount\":3,"
                + "\"hunterJobAnswerDetail\":[{\"tagName\":\"Team\",\"answers\":[{\"questionTitle\":\"How big is the team?\",\"answer\":\"Eight\"},"
                + "{\"questionTitle\":\"Is it remote?\",\"answer\":\"Partly\"}]}]}}");
        Activity manage = HunterDriver.open(api, "hunterPosiManager", null);
        StartDriver.clickText(manage.getWindow().getDecorView(), "Java Lead");
        Activity job = StartDriver.follow(manage, 2000);
        assertEquals(HunterSelfJobActivity.class, job.getClass());
        assertEquals("901", api.last(HunterApiUrls.jobDetail).param("jobId"));
        // The answers link sits in row type 7 of the job page, which row lays out first.
        StartDriver.clickText(row(job, 7), "查看全部2个回答");
        Activity qa = StartDriver.follow(job, 1500);
        assertEquals(HunterJobQAActivity.class, qa.getClass());
        assertTrue(texts(qa).toString(), texts(qa).containsAll(Arrays.asList("How big is the team?", "Is it remote?")));

        // The text in the status reply is shown as the toast.
        api.reply(HunterApiUrls.jobStatusUpdate, "{\"code\":0,\"zpData\":{\"status\":\"Closed\"}}");
        StartDriver.clickText(job.getWindow().getDecorView(), "关闭职位");
        StartDriver.follow(job, 1500);
        ApiServerStub.Recorded close = api.last(HunterApiUrls.jobStatusUpdate);
        // Closing sends job 901 with jobStatus 1.
        assertEquals("901|1", close.param("jobId") + "|" + close.param("jobStatus"));
        assertEquals("Closed", ShadowToast.getTextOfLatestToast());
    }

    // The materials page's result

    @Test
    public void materialsPageThatSyncedItsDataRetriesOpeningTheJob() throws Exception {
        api.reply(HunterApiUrls.jobDetail, "{\"code\":0,\"zpData\":{\"job\":{\"jobId\":901,\"jobName\":\"Java Lead\",\"status\":0}}}");
        // A materialsUrl in the status reply sends the job page to a web view instead of ending
        // the close.
        api.reply(HunterApiUrls.jobStatusUpdate, "{\"code\":0,\"zpData\":{\"materialsUrl\":\"http://localhost/materials\"}}");
        Activity manage = HunterDriver.open(api, "hunterPosiManager", null);
        StartDriver.clickText(manage.getWindow().getDecorView(), "Java Lead");
        Activity job = StartDriver.follow(manage, 2000);
        StartDriver.clickText(job.getWindow().getDecorView(), "关闭职位");
        Activity web = StartDriver.follow(job, 1500);
        assertEquals(com.mitera.bradelia.module.webview.WebViewActivity.class, web.getClass());

        // Clears earlier requests so that awaitRequest below can only match a request made after
        // returning.
        api.server.clearRequests();
        ((com.mitera.bradelia.module.webview.WebViewActivity) web).getWebViewCommon().getJavascriptInterface()
                .postMessage("{\"name\":\"syncData\"}");
        StartDriver.idle();
        web.onBackPressed();
        Employer.handBack(job, web);
        // Waits for the request, because the retry is made after the result arrives rather than at
        // once.
        ApiServerStub.Recorded retry = StartDriver.awaitRequest(api, HunterApiUrls.jobStatusUpdate);
        // The retry sends jobStatus 0 for job 901.
        assertEquals("the job is opened again", "901|0", retry.param("jobId") + "|" + retry.param("jobStatus"));
    }
}
