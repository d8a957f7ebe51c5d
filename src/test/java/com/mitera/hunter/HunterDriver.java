package com.mitera.hunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.module.webview.WebViewCommon;

import org.robolectric.RuntimeEnvironment;

/** The headhunter identity as the tests reach it: its account replies and the switch to it. */
public final class HunterDriver {

    /** The company that the hunter's jobs recruit for. */
    private static final String COMPANY = "\"proxyCompany\":{\"name4Hunter\":\"Acme Proxy\"}";

    private HunterDriver() {
    }

    /**
     * Signs in as an employer, lets the web page post the switch to the headhunter identity, and
     * starts again; returns the screen that the new start reaches. The stand-in answers the
     * hunter's account: Hunter Wu of Talent Co, with the online jobs 901 Java Lead and 902 Go Lead.
     */
    public static Activity switchToHunter(TestApi api) throws Exception {
        return switchToHunter(api, 0);
    }

    /**
     * Removes the hunter's database file, so that the next switch opens a new one. The external
     * folder, and with it the file, is set once a process; a connection that an earlier test of the
     * process left in a write keeps the old file locked, and every later write to it fails (busy).
     */
    public static void freshDatabase() {
        for (String suffix : new String[]{"", "-wal", "-shm", "-journal"}) {
            new java.io.File(com.lordera.app.AppGlobals.getExternalDir(), "boss_client.db" + suffix).delete();
        }
    }

    /** As switchToHunter(api), the hunter's two jobs in the status given (0 online). */
    public static Activity switchToHunter(TestApi api, int jobStatus) throws Exception {
        return switchToHunter(api, jobStatus, "");
    }

    /** As switchToHunter(api, jobStatus), with more jobs after the two (JSON objects, each led by a comma). */
    public static Activity switchToHunter(TestApi api, int jobStatus, String moreJobs) throws Exception {
        api.replyBossAccount();
        api.reply(HunterApiUrls.userInfo, "{\"code\":0,\"zpData\":{\"hunterInfo\":{\"uid\":1001,\"name\":\"Hunter Wu\",\"tiny\":\"file:///hunter-1001.png\","
                + "\"company\":\"Talent Co\"},\"jobsInfo\":[{\"jobId\":901,\"jobName\":\"Java Lead\",\"positionName\":\"Java\","
                + "\"status\":" + jobStatus + "," + COMPANY + "},{\"jobId\":902,\"jobName\":\"Go Lead\",\"positionName\":\"Go\",\"status\":" + jobStatus
                + "," + COMPANY + "}" + moreJobs + "]}}");
        StartDriver.signIn(api, 1);
        Activity web = StartDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class));
        WebView view = web.findViewById(R.id.web_view);
        ((WebViewCommon.JavascriptInterface) shadowOf(view).getJavascriptInterface("app"))
                .postMessage("{\"name\":\"switchHunter\"}");
        StartDriver.follow(web, 2000);
        return StartDriver.follow(StartDriver.launch(), 3000);
    }

    /**
     * Stops the hunter's services as its own sign-out does (the kernel's logout), as the end of a
     * process would: the next start in this JVM then opens one hunter database and one chat session.
     */
    public static void stopHunter() {
        com.mitera.hunter.foundation.service.ServiceManager.getInstance().shutdown();
    }
}
