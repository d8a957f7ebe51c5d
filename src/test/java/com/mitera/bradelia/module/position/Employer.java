package com.mitera.bradelia.module.position;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.manager.ZPProtocolRouter;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import apiserver.ApiServerStub;

/**
 * The employer's side as the tests of the employer screens drive it: the sign-in of Wang Boss of
 * Acme with the jobs given, results handed back between screens, requests awaited.
 */
public final class Employer {

    private Employer() {
    }

    /** Signs in as the employer Wang Boss of company Acme, with the jobs given, from a fresh start. */
    public static Activity signIn(TestApi api, String jobs) throws Exception {
        replyAccount(api, jobs);
        return StartDriver.signIn(api, 1);
    }

    /** The account of Wang Boss of Acme, with the jobs given. */
    public static void replyAccount(TestApi api, String jobs) throws Exception {
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\",\"company\":\"Acme\"},\"jobDetail\":[" + jobs + "]}}}");
    }

    /** A job of the employer's job list as the account reply carries it. */
    public static String job(long id, String name) {
        return "{\"jobId\":" + id + ",\"positionName\":\"" + name + "\",\"jobStatus\":0,\"jobAuditStatus\":1,\"securityId\":\"j" + id + "\"}";
    }

    /** Opens the create screen from my jobs (the manageJob link) over the signed-in main screen. */
    public static Activity openCreateScreen(TestApi api, Activity main) throws Exception {
        api.reply(AppConfig2.URL_POSITION_DIVIDER, "{\"code\":0,\"zpData\":{\"positionCheck\":true}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=manageJob").handleProtocol();
        Activity jobs = StartDriver.follow(main, 2000);
        StartDriver.clickText(jobs.getWindow().getDecorView(), "发布新职位");
        return StartDriver.follow(jobs, 2000);
    }

    /** Names the new job: types the start of the name and taps the stand-in's suggestion. */
    public static void nameJob(Activity create, String typed, String suggestion) throws Exception {
        StartDriver.clickText(create.getWindow().getDecorView(), "我要招聘");
        Activity nameEdit = StartDriver.follow(create, 1000);
        ((TextView) nameEdit.findViewById(R.id.et_input)).setText(typed);
        StartDriver.follow(nameEdit, 1000);
        StartDriver.clickText(nameEdit.getWindow().getDecorView(), suggestion);
        StartDriver.follow(nameEdit, 1000);
        handBack(create, nameEdit);
    }

    /** Hands the result of the finished screen back to the screen that started it for a result. */
    public static void handBack(Activity caller, Activity finished) {
        assertTrue("still open: " + finished, finished.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        StartDriver.idle();
    }

    /** Clicks the row of a list view that shows the text, as a tap on the row does. */
    public static void clickRow(View root, String text) {
        View view = StartDriver.findText(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        StartDriver.clickItem(view);
    }

    /** Types the text into the first text field of the screen. */
    public static void type(Activity activity, String text) {
        EditText field = firstField(activity.getWindow().getDecorView());
        assertNotNull("no text field", field);
        field.setText(text);
        StartDriver.idle();
    }

    private static EditText firstField(View view) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last request on the url's path, waiting a while for it. */
    public static ApiServerStub.Recorded await(TestApi api, String url) throws Exception {
        ApiServerStub.Recorded recorded = api.server.awaitRequest(TestApi.path(url), 3000);
        assertNotNull("no request to " + url, recorded);
        return recorded;
    }
}
