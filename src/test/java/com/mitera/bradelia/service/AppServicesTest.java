/*
 * Drives the signed-in app through Robolectric against an API server and a chat server that are
 * both started once for the whole class. A sign-in asks for the settings sync service, which the
 * tests then run by hand with the intent the app gave. Connectivity broadcasts go to the network
 * receiver, which brings chat and push back while a user is signed in, and only stores the network
 * type when no one is. The host chooser screen stores a chosen host and signs out. Each test
 * begins from a reset API and ends signed out and disconnected, so no test sees another's account
 * or connection.
 */
package com.mitera.bradelia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.config.custom.CustomConfigActivity;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.push.PushManager;
import com.mitera.bradelia.receiver.NetTypeReceiver;
import com.zalsara.lbase.util.SP;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import chatserver.ChatServerStub;
import message.manager.ConnectionManager;

/**
 * The app's services beside the screens: the settings sync a sign-in starts, the network
 * receiver, and the host chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class AppServicesTest {

    /**
     * Both servers are shared by every test in the class, so per-test cleanup happens in setUp and
     * tearDown rather than by restarting them.
     */
    private static TestApi api;
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServers() throws Exception {
        api = TestApi.start();
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        chat.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test because the API server outlives each test.
        api.reset();
    }

    @After
    public void tearDown() {
        // Signing out and dropping the chat connection after every test is what lets the
        // signed-out network test assert that no connection exists.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
        ConnectionManager.getInstance().disconnect();
    }

    @Test
    public void signInSyncsNotifySettingsIntoStorage() throws Exception {
        // Four settings come back: notifyType 2 with settingType 4 is expected to be stored as
        // SETTING_2 = 4, and the other three are checked through the client flags asserted below.
        api.reply(AppConfig2.URL_USER_NOTIFY_SETTING_LIST, "{\"code\":0,\"userNotifySettingList\":["
                + "{\"notifyType\":2,\"settingType\":4},{\"notifyType\":100,\"settingType\":4},"
                + "{\"notifyType\":101,\"settingType\":5},{\"notifyType\":113,\"settingType\":4}]}");
        assertEquals(MainActivity.class, StartDriver.signIn(api, 1).getClass());

        // The sign-in only asks for the service, so it is run here. The stored value is then
        // polled rather than read once, so the check still holds if the write lands after the
        // request.
        runStartedService();
        waitForRequest(AppConfig2.URL_USER_NOTIFY_SETTING_LIST);
        StartDriver.waitFor(() -> SP.get().getInt("com.mitera.bradelia.SETTING_2", -1) == 4);
        assertTrue(clientFlag("accostFreeLimit"));
        assertFalse(clientFlag("accostContactUnread"));
        assertTrue(clientFlag("leaderRightsAiPresent"));
        assertTrue(clientFlag("leaderRightsAi"));
    }

    @Test
    public void emptySettingsListKeepsStoredSettings() throws Exception {
        // An empty list must change nothing: values written after the sign-in but before the
        // service runs are still there once the service has stopped itself.
        api.reply(AppConfig2.URL_USER_NOTIFY_SETTING_LIST, "{\"code\":0,\"userNotifySettingList\":[]}");
        StartDriver.signIn(api, 1);
        SP.get().putInt("com.mitera.bradelia.SETTING_1", 4);
        // The uid in this key must equal UserManager.getUid() after an employer sign-in, because
        // clientFlag builds its key from that uid.
        SP.get().putBoolean(ConfigKeys.packageName + ".CLIENT_leaderRightsAiPresent_1001", true);

        ConfigSyncService service = runStartedService();
        // The service stopping itself marks the end of the sync, so the reads below see its final
        // effect.
        StartDriver.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(4, SP.get().getInt("com.mitera.bradelia.SETTING_1", -1));
        assertTrue(clientFlag("leaderRightsAiPresent"));
    }

    @Test
    public void wifiConnectingRestartsChatAndPushForSignedInUser() throws Exception {
        StartDriver.signIn(api, 1);
        assertNotNull(chat.awaitConnect(5000));
        // Disconnecting and unregistering first means the connection and the push registration
        // checked below can only come from the Wi-Fi broadcast. Clearing the recorded requests
        // means waitForRequest only sees the token registration that follows the broadcast.
        ConnectionManager.getInstance().disconnect();
        PushManager.getInstance().unregister();
        StartDriver.waitFor(() -> !ConnectionManager.getInstance().isConnected());
        api.server.clearRequests();

        StartDriver.sendConnectivity(ConnectivityManager.TYPE_WIFI, true);

        // The receiver keeps the last network type it handled; 8001 is the value expected after a
        // Wi-Fi connect.
        assertEquals(8001, NetTypeReceiver.getNetType());
        assertTrue(PushManager.getInstance().isRegistered());
        waitForRequest(AppConfig2.URL_REGISTER_TOKEN);
        StartDriver.waitFor(() -> ConnectionManager.getInstance().isConnected());
    }

    @Test
    public void mobileNetworkOfAnUnlistedGenerationRestartsChatAndPush() throws Exception {
        StartDriver.signIn(api, 1);
        assertNotNull(chat.awaitConnect(5000));
        ConnectionManager.getInstance().disconnect();
        PushManager.getInstance().unregister();
        StartDriver.waitFor(() -> !ConnectionManager.getInstance().isConnected());
        // A 5G network: a generation that the receiver's list does not name.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_NR);

        // The NR network type is set before this broadcast, so the receiver reads that type while
        // handling it.
        StartDriver.sendConnectivity(ConnectivityManager.TYPE_MOBILE, true);

        assertTrue(PushManager.getInstance().isRegistered());
        StartDriver.waitFor(() -> ConnectionManager.getInstance().isConnected());
    }

    @Test
    public void networkChangeWhenSignedOutOnlyKeepsType() throws Exception {
        // No one is signed in here, since tearDown cleared the account. The receiver only updates
        // its stored type (8001 after the Wi-Fi connect, 8000 after the disconnected report) and
        // starts neither a token registration nor a chat connection.
        StartDriver.sendConnectivity(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(8001, NetTypeReceiver.getNetType());
        StartDriver.sendConnectivity(ConnectivityManager.TYPE_BLUETOOTH, false);
        assertEquals(8000, NetTypeReceiver.getNetType());
        assertTrue(api.all(AppConfig2.URL_REGISTER_TOKEN).isEmpty());
        assertFalse(ConnectionManager.getInstance().isConnected());
    }

    @Test
    public void hostChooserShowsHostsAndSavingStoresChoiceAndLeaves() throws Exception {
        Activity main = StartDriver.signIn(api, 1);
        assertEquals(MainActivity.class, main.getClass());
        Activity config = StartDriver.start(new Intent(main, CustomConfigActivity.class));
        // The chooser opens showing the API and chat hosts that are currently in use.
        assertEquals(HostConfig.currentAddr.getApiAddr(), text(config, R.id.tv_current_api_host));
        assertEquals(HostConfig.currentAddr.getMqttAddr(), text(config, R.id.tv_current_chat_host));

        Spinner spinner = config.findViewById(R.id.spinner_buildin);
        // The spinner lists every known host with the current one at position 0, so selecting
        // position 1 picks a different entry.
        assertEquals(HostConfig.getAddrList().size(), spinner.getCount());
        assertEquals(HostConfig.currentAddr.getName(), spinner.getItemAtPosition(0));
        spinner.setSelection(1);
        StartDriver.idle();
        // The chosen host is looked up by the name shown at position 1. Its API address must
        // appear in the built-in host field once the selection has been handled.
        HostConfig.Addr chosen = HostConfig.getAddrList().stream()
                .filter(a -> a.getName().equals(spinner.getItemAtPosition(1))).findFirst().get();
        assertEquals(chosen.getApiAddr(), text(config, R.id.tv_buildin_api_host));

        // Saving asks for confirmation first; the choice is only stored after the positive button
        // is pressed.
        StartDriver.click(config.findViewById(R.id.bt_save));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要更新域名配置么", shadowOf(dialog).getMessage().toString());
        StartDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        StartDriver.idle();

        // Confirming stores the host's type under key_type in the debug_config preferences, signs
        // out, and finishes both the chooser and the main screen behind it.
        assertEquals(chosen.getType(), config.getSharedPreferences("debug_config", Context.MODE_PRIVATE).getInt("key_type", -1));
        assertFalse("the switch signs out", UserManager.isLogin());
        assertTrue(config.isFinishing());
        assertTrue("every open screen is closed", main.isFinishing());
    }

    // ------------------------------------------------------------------ driving

    /** Runs the settings sync that the program asked to start, with the intent it gave. */
    private static ConfigSyncService runStartedService() {
        Intent intent = StartDriver.startedService(ConfigSyncService.class);
        // Builds the service from the app's own intent and calls onStartCommand with flags 0 and
        // start id 1.
        return Robolectric.buildService(ConfigSyncService.class, intent).create().startCommand(0, 1).get();
    }

    private static boolean clientFlag(String name) {
        // Client flags are stored per user under packageName + ".CLIENT_" + name + "_" + uid. For
        // example, uid 1001 and name leaderRightsAi give a key ending in
        // CLIENT_leaderRightsAi_1001. A missing key reads as false.
        return SP.get().getBoolean(ConfigKeys.packageName + ".CLIENT_" + name + "_" + UserManager.getUid(), false);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForRequest(String url) throws Exception {
        // Fails, with the URL as the message, if no request to that URL's path arrives within 5
        // seconds.
        assertNotNull(url, api.server.awaitRequest(TestApi.path(url), 5000));
    }

}
