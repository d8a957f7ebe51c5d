package com.mitera.hunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.module.webview.WebViewCommon;
import com.mitera.hunter.component.HMainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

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

    /** Answers the hunter's recommendations with an empty list. */
    public static void noRecommendations(TestApi api) throws java.io.IOException {
        api.reply(HunterApiUrls.recommendGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":[]}}");
    }

    /** Signs out and clears the stored account, as each test ends. */
    public static void signOut() {
        LoginSession.getInstance().logout();
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    /** Switches to the hunter and returns its main screen on the my tab. */
    public static Activity myTab(TestApi api) throws Exception {
        Activity main = switchToHunter(api);
        ((HMainActivity) main).selectTab(HMainActivity.TAB_MY);
        StartDriver.follow(main, 1000);
        return main;
    }

    /** Switches to the hunter, routes the protocol of the type and parameters (may be null) and returns the page it opens. */
    public static Activity open(TestApi api, String type, Map<String, String> params) throws Exception {
        Activity main = switchToHunter(api);
        return route(main, type, params);
    }

    /** Routes the protocol of the type and parameters (may be null) from the screen and returns the page it opens. */
    public static Activity route(Activity from, String type, Map<String, String> params) throws Exception {
        new ZPProtocolRouter(from, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl(type, params)).handleProtocol();
        return StartDriver.follow(from, 2000);
    }

    /** Switches to the hunter and returns its main screen on the messages (contacts) tab. */
    public static Activity messagesTab(TestApi api) throws Exception {
        Activity main = switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "消息");
        StartDriver.follow(main, 2000);
        return main;
    }

    /** Switches to the hunter, taps the job seeker's card in the recommendations and returns the resume it opens. */
    public static Activity resume(TestApi api, String name) throws Exception {
        Activity main = switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), name);
        return StartDriver.follow(main, 3000);
    }

    /** A contact row of the hunter's contact list reply (job 901 Java Lead, company Acme, security id c + id). */
    public static String contact(long id, String name) {
        return "{\"friendId\":" + id + ",\"friendSource\":0,\"name\":\"" + name + "\",\"jobId\":901,\"jobName\":\"Java Lead\","
                + "\"securityId\":\"c" + id + "\",\"company\":\"Acme\"}";
    }

    /** A text to the hunter sent at the time given, as the chat server pushes it (hunter ids in uid and mid). */
    public static byte[] text(long from, long mid, String text, long time) {
        return ChatProtocol.TechwolfChatProtocol.newBuilder().setType(1)
                .addMessages(ChatProtocol.TechwolfMessage.newBuilder()
                        .setFrom(ChatProtocol.TechwolfUser.newBuilder().setUid(from))
                        .setTo(ChatProtocol.TechwolfUser.newBuilder().setUid(ChatDriver.ME))
                        .setType(1).setMid(mid).setTime(time)
                        .setBody(ChatProtocol.TechwolfMessageBody.newBuilder().setType(1).setTemplateId(1).setText(text)))
                .build().toByteArray();
    }
}
