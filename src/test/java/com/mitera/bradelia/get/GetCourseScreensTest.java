package com.mitera.bradelia.get;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.get.net.MomentApi;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import apiserver.ApiServerStub;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * The course screens of the Get part with the libraries that stand in for outside ones, fed by
 * the API server stand-in: "my courses" lists its courses through the quick adapter inside the
 * refresh layout, whose refresh asks the server again; the course detail shows its tab strip
 * (magic indicator) built from the detail's flags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class GetCourseScreensTest {

    private static ApiServerStub server;
    private File dir;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServerStub.start(null);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("api-stub").toFile();
        server.setResponseDir(dir);
        server.clearRequests();
    }

    @After
    public void tearDown() {
        server.setResponseDir(null);
    }

    @Test
    public void myCoursesListShowsTheCoursesAndRefreshAsksAgain() throws Exception {
        String path = pathOf(MomentApi.myCourseUrl);
        write(path, "{\"code\":0,\"message\":\"ok\",\"hasMore\":false,\"list\":["
                + "{\"courseId\":\"c1\",\"name\":\"Interview basics\",\"studyStatus\":0},"
                + "{\"courseId\":\"c2\",\"name\":\"Salary talks\",\"studyStatus\":2}]}");

        Activity activity = StartDriver.start(new Intent(RuntimeEnvironment.getApplication(), GetMyCourseActivity.class));
        RecyclerView list = activity.findViewById(R.id.rv_my_course);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        assertEquals("1", server.lastRequest(path).param("page"));
        List<String> texts = StartDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("Interview basics"));
        assertTrue(texts.toString(), texts.contains("Salary talks"));
        assertTrue(texts.toString(), texts.contains("开始学习"));
        assertTrue(texts.toString(), texts.contains("重新学习"));

        // Refreshing the layout calls the screen's refresh listener, which reloads page 1.
        ZPUIRefreshLayout refresh = activity.findViewById(R.id.refresh_my_course);
        server.clearRequests();
        assertTrue(refresh.autoRefresh());
        assertEquals("1", server.awaitRequest(path, 10000).param("page"));
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void courseDetailShowsItsTabStrip() throws Exception {
        String path = pathOf(MomentApi.courseDetailUrl);
        write(path, "{\"code\":0,\"message\":\"ok\",\"name\":\"Interview basics\",\"isShowedQuestion\":1,"
                + "\"isShowedTest\":1,\"topicId\":\"t1\",\"lid\":\"l1\"}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetCourseDetailActivity.class)
                .putExtra("key_course_id", "c1");
        Activity activity = StartDriver.start(intent);
        MagicIndicator indicator = activity.findViewById(R.id.mid_course_detail);
        waitFor(() -> indicator.getNavigator() != null);

        assertEquals("c1", server.lastRequest(path).param("courseId"));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        CommonNavigator navigator = (CommonNavigator) indicator.getNavigator();
        assertEquals(3, navigator.getTitleContainer().getChildCount());
        List<String> texts = StartDriver.texts(indicator);
        assertEquals("[课程, 问答, 测测]", texts.toString());
    }

    /** Runs the main looper until the condition holds (network replies post back to it). */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            StartDriver.idle();
            if (condition.holds()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private interface Condition {
        boolean holds();
    }

    private static String pathOf(String url) throws Exception {
        return new URL(url).getPath();
    }

    private void write(String path, String body) throws Exception {
        File file = new File(dir, path.substring(1) + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
