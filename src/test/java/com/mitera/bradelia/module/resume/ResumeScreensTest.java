package com.mitera.bradelia.module.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;



/**
 * Resumes as the program shows them: an employer opens a job seeker's resume from the find tab
 * and pages through the resumes of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class ResumeScreensTest {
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
    public void employerOpensResumeFromFindTabAndPages() throws Exception {
        api.replyBossAccount();
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpboss.app.recomment.list\":{\"code\":0,"
                + "\"zpData\":{\"hasMore\":true,\"geekList\":[" + TestApi.geek(31, "Zhang San") + ","
                + TestApi.geek(32, "Li Si") + "]}}}}");
        Activity main = StartDriver.signIn(api, 1);
        replyResume("Zhang San");
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhang San");
        Activity pager = StartDriver.follow(main, 2000);

        assertEquals(GeekResumePagerActivity.class, pager.getClass());
        List<String> texts = StartDriver.texts(pager.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Tech", "Android Developer", "North University")));
        assertEquals("s31", api.all(AppConfig2.URL_GET_RESUME_DETAIL).get(0).param("securityId"));

        // Each resume of the list is a page: the second one was asked for with its own id, and
        // paging shows it.
        assertEquals("s32", api.all(AppConfig2.URL_GET_RESUME_DETAIL).get(1).param("securityId"));
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        viewPager.setCurrentItem(1);
        StartDriver.follow(pager, 500);
        assertEquals(1, viewPager.getCurrentItem());
        View page = ((GeekResumePagerActivity) pager).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && f.getUserVisibleHint()).findFirst().get().getView();
        assertTrue(StartDriver.texts(page).contains("Acme Tech"));
    }

    private void replyResume(String name) throws Exception {
        api.reply(AppConfig2.URL_GET_RESUME_DETAIL, "{\"code\":0,\"geekDetailInfo\":{\"geekBaseInfo\":{\"userId\":31,"
                + "\"name\":\"" + name + "\",\"workYearsDesc\":\"5年\",\"degreeCategory\":\"本科\"},"
                + "\"geekWorkExpList\":[{\"workId\":1,\"company\":\"Acme Tech\",\"positionName\":\"Android Developer\","
                + "\"startDate\":\"2019-03\",\"responsibility\":\"Built the app\"}],"
                + "\"geekEduExpList\":[{\"eduId\":2,\"school\":\"North University\",\"major\":\"Computer Science\","
                + "\"degreeName\":\"本科\",\"startDate\":\"2012\",\"endDate\":\"2016\"}]}}");
    }

}
