package com.mitera.bradelia.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.filter.FilterAreaSelectActivity;
import com.mitera.bradelia.module.position.BossJobNameEditActivity;
import com.mitera.bradelia.module.position.Employer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

/**
 * The screens that read the bundled base data (src/main/assets), from a start where the stand-in
 * answers the server's own data paths with its plain success body: the job class pickers of the
 * employer's job post and the area filter of the job seeker's jobs tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class BaseDataScreensTest {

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
    }

    @After
    public void signOut() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void classTreeListsBundledClassesAndHandsThePickToTheJobPost() throws Exception {
        Activity create = Employer.openCreateScreen(api, Employer.signIn(api, Employer.job(901, "Java")));
        StartDriver.clickText(create.getWindow().getDecorView(), "我要招聘");
        Activity nameEdit = StartDriver.follow(create, 1000);
        Employer.type(nameEdit, "Mobile Engineer");
        StartDriver.clickText(nameEdit.getWindow().getDecorView(), "保存");
        StartDriver.follow(nameEdit, 1000);
        Employer.handBack(create, nameEdit);
        // No class suggestions for the name (the plain success body): the full tree opens.
        StartDriver.clickText(create.getWindow().getDecorView(), "职位类型");
        Activity picker = StartDriver.follow(create, 1000);
        assertEquals(ThreeLevelPositionPickActivity.class, picker.getClass());
        View tree = picker.getWindow().getDecorView();
        assertTrue(StartDriver.texts(tree).toString(), StartDriver.texts(tree).containsAll(Arrays.asList("Tech", "Design", "Sales")));

        StartDriver.clickText(tree, "Tech");
        StartDriver.clickText(tree, "Mobile");
        assertTrue(StartDriver.texts(tree).toString(), StartDriver.texts(tree).containsAll(Arrays.asList("Android", "iOS")));
        StartDriver.clickText(tree, "Android");
        Employer.handBack(create, picker);

        List<String> texts = StartDriver.texts(create.getWindow().getDecorView());
        assertEquals(texts.toString(), "Android", texts.get(texts.indexOf("职位类型") + 1));
    }

    @Test
    public void nameEditorClassListNamesTheJobWithThePickedClass() throws Exception {
        Activity create = Employer.openCreateScreen(api, Employer.signIn(api, Employer.job(901, "Java")));
        StartDriver.clickText(create.getWindow().getDecorView(), "我要招聘");
        Activity nameEdit = StartDriver.follow(create, 1000);
        assertEquals(BossJobNameEditActivity.class, nameEdit.getClass());
        // With no name typed the editor shows the class list, read off the main thread.
        StartDriver.waitFor(() -> StartDriver.findText(nameEdit.getWindow().getDecorView(), "Design") != null);

        View list = nameEdit.getWindow().getDecorView();
        StartDriver.clickText(list, "Design");
        StartDriver.clickText(list, "Visual");
        StartDriver.clickText(list, "UI Designer");
        assertEquals("200101", Employer.await(api, AppConfig2.URL_POSITION_DIVIDER).param("positionCode"));
        StartDriver.follow(nameEdit, 1000);
        Employer.handBack(create, nameEdit);

        List<String> texts = StartDriver.texts(create.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("UI Designer"));
        assertEquals(texts.toString(), "UI Designer", texts.get(texts.indexOf("职位类型") + 1));
    }

    @Test
    public void areaFilterListsTheCitysDistrictsAndSubwayAndThePickReachesTheList() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        api.server.clearRequests();

        // The area tab of the jobs tab's filter bar shows the expectation's city.
        StartDriver.clickText(main.findViewById(R.id.filter_bar), "Beijing");
        Activity area = StartDriver.follow(main, 1000);
        assertEquals(FilterAreaSelectActivity.class, area.getClass());
        View page = area.getWindow().getDecorView();
        assertTrue(StartDriver.texts(page).toString(), StartDriver.texts(page).containsAll(Arrays.asList("East District", "West District")));

        StartDriver.click(area.findViewById(R.id.tv_subway));
        assertTrue(StartDriver.texts(page).toString(), StartDriver.texts(page).containsAll(Arrays.asList("Line 1", "Line 2")));
        StartDriver.click(area.findViewById(R.id.tv_district));
        StartDriver.clickText(page, "West District");
        assertTrue(StartDriver.texts(page).toString(), StartDriver.texts(page).containsAll(Arrays.asList("Science Park", "Lakeside")));
        StartDriver.clickText(page, "Science Park");
        StartDriver.clickText(page, "确定");
        Employer.handBack(main, area);
        StartDriver.follow(main, 1500);

        String feed = URLDecoder.decode(api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH).param("batch_method_feed"), "UTF-8");
        assertTrue(feed, feed.contains("\"city\":\"101010100\""));
        assertTrue(feed, feed.contains("\"businessDistrict\":\"700102\""));
    }
}
