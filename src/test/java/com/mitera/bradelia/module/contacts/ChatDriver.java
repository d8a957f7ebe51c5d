package com.mitera.bradelia.module.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.main.activity.MainActivity;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/** Signs in through the stand-ins and gives the chat tests their replies and pushes. */
final class ChatDriver {
    static final long ME = 1001;

    private final ApiServerStub api;
    private final File dir;

    ChatDriver(ApiServerStub api, ChatServerStub chat) throws Exception {
        this.api = api;
        dir = Files.createTempDirectory("chat-api").toFile();
        api.setResponseDir(dir);
        api.clearRequests();
        if (chat != null) {
            chat.clearReceived();
        }
    }

    /** Signs in with phone and password as the identity (0 job seeker, 1 employer); the screen reached. */
    Activity signIn(int identity) throws Exception {
        reply(AppConfig2.URL_LOGIN, "{\"code\":0,\"message\":\"Success\",\"uid\":" + ME + ",\"identity\":" + identity
                + ",\"t\":\"token-1\",\"wt\":\"wt-1\",\"secretKey\":\"key-1\"}");
        Activity welcome = StartDriver.launch();
        Dialog dialog = StartDriver.dialog();
        if (dialog != null) {
            dialog.findViewById(R.id.btn_confirm).performClick();
        }
        StartDriver.answerPermissions(welcome, true);
        Activity login = StartDriver.follow(welcome, 2000);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        Activity reached = StartDriver.follow(login, 3000);
        if (reached instanceof MainActivity) {
            return StartDriver.follow(reached, 1000);
        }
        // A job seeker's password sign-in stays on the sign-in screen; the next start opens the main screen.
        return StartDriver.follow(StartDriver.launch(), 3000);
    }

    /** The job seeker's account as the sign-in's batch request answers it. */
    void replyGeekAccount() throws Exception {
        reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},"
                + "\"expectPositionList\":[{\"expectId\":77,\"position\":100101,\"positionName\":\"Java\"}]}}}}");
    }

    /** From the main screen, opens the contacts tab and taps the contact's row; the chat reached. */
    Activity openChat(Activity main, String name) throws Exception {
        main.findViewById(R.id.main_tab_message).performClick();
        StartDriver.follow(main, 1500);
        StartDriver.tap(row(findText(main.getWindow().getDecorView(), name)).findViewById(R.id.mRootview));
        return StartDriver.follow(main, 1500);
    }

    /** A contact as the contact list reply holds it. */
    static String contact(long id, String name) {
        return "{\"friendId\":" + id + ",\"name\":\"" + name + "\",\"securityId\":\"s" + id
                + "\",\"company\":\"Company " + id + "\",\"title\":\"HR\",\"datetime\":1700000000000}";
    }

    /** A text from the friend to me, as the chat server pushes it. */
    static byte[] text(long from, long messageId, String text) {
        return ChatProtocol.TechwolfChatProtocol.newBuilder().setType(1)
                .addMessages(ChatProtocol.TechwolfMessage.newBuilder()
                        .setFrom(ChatProtocol.TechwolfUser.newBuilder().setId(from).setName("Friend"))
                        .setTo(ChatProtocol.TechwolfUser.newBuilder().setId(ME))
                        .setType(1).setMessageId(messageId).setTime(System.currentTimeMillis())
                        .setBody(ChatProtocol.TechwolfMessageBody.newBuilder().setType(1).setTemplateId(1).setText(text)))
                .build().toByteArray();
    }

    /** Runs the main thread until the activity shows the text, up to 5 s. */
    boolean waitForText(Activity activity, String text) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            StartDriver.idle();
            if (findText(activity.getWindow().getDecorView(), text) != null) {
                return true;
            }
            Thread.sleep(50);
        }
        System.out.println(StartDriver.describe(activity));
        return false;
    }

    /** The visible text view showing the text. */
    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof android.widget.AbsListView)
                && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String path(String url) throws Exception {
        return new URL(url).getPath();
    }

    ApiServerStub.Recorded last(String url) throws Exception {
        return api.lastRequest(path(url));
    }

    void reply(String url, String json) throws Exception {
        File file = new File(dir, path(url).substring(1) + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
