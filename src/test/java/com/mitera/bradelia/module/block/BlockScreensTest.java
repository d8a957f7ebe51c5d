package com.mitera.bradelia.module.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.config.UrlConfig;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;

import chatserver.ChatServerStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/**
 * An employer's privilege screens as the program opens them: the block page shown when a chat
 * limit is reached, and a purchase that the payment stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class BlockScreensTest {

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
    public void chatLimitShowsBlockPageAndPurchaseEndsUnpaid() throws Exception {
        Activity block = openBlockPage("{\"templateId\":35,"
                + "\"shortDesc\":{\"name\":\"You have used today's chats\"},\"hlShortDesc\":{\"name\":\"Upgrade to chat more\"},"
                + "\"cardList\":[{\"itemName\":\"Chat pack\",\"priceList\":[{\"priceId\":7001,\"priceName\":\"30 days\"}]}],"
                + "\"buttonList\":[{\"text\":\"Buy now\",\"url\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&params=chat-limit\"}]}");
        List<String> texts = StartDriver.texts(block.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("You have used today's chats", "Upgrade to chat more", "Buy now")));

        StartDriver.clickText(block.getWindow().getDecorView(), "Buy now");
        ShadowActivity.IntentForResult pay = payCenter(block);
        PayParams2 params = (PayParams2) pay.intent.getSerializableExtra("PAY_PARAMS");
        assertEquals(7001, params.priceId);
        assertEquals("chat-limit", params.businessId);
        // The pay center stand-in answers not paid; the block page stays.
        endUnpaid(block, pay);
        assertFalse(block.isFinishing());
    }

    @Test
    public void vipBlockPageShowsItsCardAndItsPurchaseGoesToThePayCenter() throws Exception {
        Activity block = openBlockPage("{\"templateId\":25,\"title\":\"VIP for more chats\","
                + "\"subTitle\":\"Chat with more job seekers\",\"cardList\":[{\"cardId\":9,\"itemName\":\"Free try\","
                + "\"button\":{\"text\":\"Try free\",\"url\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&params=vip-try\"}}]}");
        List<String> texts = StartDriver.texts(block.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("VIP for more chats", "Chat with more job seekers", "Try free")));

        StartDriver.clickText(block.getWindow().getDecorView(), "Try free");
        PayParams2 params = (PayParams2) payCenter(block).intent.getSerializableExtra("PAY_PARAMS");
        assertEquals("vip-try", params.businessId);
    }

    /** The resume pager that the find tab's row started (other screens started meanwhile are passed over). */
    private static Activity resumeStarted() throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            StartDriver.idle();
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("GeekResumePagerActivity")) {
                return StartDriver.start(next);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no resume started");
    }

    @Test
    public void secretGeekContactOpensItemPurchaseThatEndsUnpaid() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        api.reply(AppConfig2.URL_GET_RESUME_DETAIL, "{\"code\":0,\"zpData\":{\"advanceSearchInfo\":{\"searchChatCardCanUse\":true,"
                + "\"searchChatCardCount\":0,\"searchChatCardCost\":1},\"geekDetailInfo\":{\"geekBaseInfo\":{\"name\":\"Zhang San\"}}}}");
        api.reply(AppConfig2.URL_BOSS_GET_ADVANCED_SEARCH_GEEK_PRIVILEGE_V2, "{\"code\":0,\"zpData\":{\"result\":["
                + "{\"itemType\":19,\"itemName\":\"Chat card\",\"selected\":true,\"needBzb\":1,\"itemNote\":\"Talk at once\","
                + "\"optionList\":[{\"itemId\":5001,\"count\":1,\"price\":30,\"priceDesc\":\" beans\",\"title\":\"1 chat\"},"
                + "{\"itemId\":5002,\"count\":5,\"price\":120,\"priceDesc\":\" beans\",\"title\":\"5 chats\"}]},"
                + "{\"itemType\":20,\"itemName\":\"Call card\"}]}}");
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhang San");
        Activity resume = resumeStarted();
        // Its two pages' details shown, the resume opens the chat by itself (chatFromDetail) once the
        // employer's jobs are known; that start is passed by, and the test goes on from the resume.
        StartDriver.waitFor(() -> api.all(AppConfig2.URL_GET_RESUME_DETAIL).size() == 2);
        StartDriver.follow(resume, 1500);
        // Zhang San is a job seeker found by advanced search: contacting needs a chat card, which
        // the employer lacks, so the purchase page opens with its items from the stand-in.
        StartDriver.clickText(resume.getWindow().getDecorView(), resume.getString(R.string.string_contact_geek_immediately));
        Activity purchase = StartDriver.follow(resume, 3000);
        assertEquals(SecretGeekItemPurchaseActivity2.class, purchase.getClass());
        assertNotNull(api.last(AppConfig2.URL_BOSS_GET_ADVANCED_SEARCH_GEEK_PRIVILEGE_V2));
        List<String> texts = StartDriver.texts(purchase.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Chat card", "Call card", "Talk at once", "1 chat   beans", "5 chats   beans")));

        // The option picked is the one paid for; the pay center answers not paid.
        StartDriver.clickText(purchase.getWindow().getDecorView(), "1 chat   beans");
        StartDriver.clickText(purchase.getWindow().getDecorView(), "去支付");
        Activity pay = StartDriver.follow(purchase, 3000);
        assertEquals(PayBusinessCenterActivity.class, pay.getClass());
        assertEquals(5001, ((PayParams2) pay.getIntent().getSerializableExtra("PAY_PARAMS")).itemId);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }

    @Test
    public void unlockMessageInChatOpensChatLimitationWhosePurchaseEndsUnpaid() throws Exception {
        ChatServerStub chat = ChatServerStub.start();
        try {
            ChatDriver.newTest();
            ChatDriver.replyContacts(api, 2001, "Zhao Geek");
            api.reply(UrlConfig.URL_UNLOCK_CHAT, "{\"code\":0,\"zpData\":{\"block\":true,\"page\":{\"templateId\":32,"
                    + "\"leftBeanCount\":5,\"cardList\":[{\"itemName\":\"Chat key\",\"priceId\":7002,\"cardId\":30,\"business\":8,"
                    + "\"helpUrl\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&params=chat-key\"}]}}}");
            Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
            // A locked (encrypted) message from the job seeker shows as the unlock row.
            chat.push(locked(2001, 7401));
            StartDriver.waitFor(() -> screen.findViewById(R.id.ll_unlock) != null);
            StartDriver.click(screen.findViewById(R.id.ll_unlock));
            Activity limitation = StartDriver.follow(screen, 3000);
            assertEquals(ChatLimitationActivity.class, limitation.getClass());
            assertEquals("s2001", api.last(UrlConfig.URL_UNLOCK_CHAT).param("securityId"));

            // The key on sale, with the bean balance; 8 pays through the pay center, which answers unpaid.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            android.app.AlertDialog dialog = (android.app.AlertDialog) StartDriver.dialog();
            assertEquals("Chat key", dialog.getListView().getAdapter().getItem(0));
            shadowOf(dialog).clickOnItem(0);
            ShadowActivity.IntentForResult pay = payCenter(limitation);
            assertEquals("chat-key", ((PayParams2) pay.intent.getSerializableExtra("PAY_PARAMS")).businessId);
            endUnpaid(limitation, pay);
            assertTrue("unpaid closes the limitation page", limitation.isFinishing());
        } finally {
            chat.stop();
        }
    }

    @Test
    public void directCallLinkWithoutCallItemOpensVirtualCallPrivilegeWhosePurchaseEndsUnpaid() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        api.reply(AppConfig2.URL_DIRECT_CALL_PRE_USE, "{\"code\":0,\"zpData\":{\"hasItem\":false,\"itemType\":12}}");
        api.reply(AppConfig2.URL_GET_ITEM_DETAIL, "{\"code\":0,\"zpData\":{\"itemList\":["
                + "{\"itemId\":601,\"amountDesc\":\"3 calls\",\"specDesc\":\"30 beans\"},"
                + "{\"itemId\":602,\"priceType\":1,\"amountDesc\":\"10 calls\",\"specDesc\":\"80 beans\"}],"
                + "\"bottomTipList\":[\"Calls hide both numbers\"]}}");
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("securityId", "s2001");
        params.put("geekId", "2001");
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("useDirectCall", params)).handleProtocol();
        StartDriver.answerPermissions(main, true);
        Activity privilege = StartDriver.follow(main, 3000);
        assertEquals(VirtualCallPrivilegeActivity.class, privilege.getClass());
        assertEquals("s2001", api.last(AppConfig2.URL_DIRECT_CALL_PRE_USE).param("securityId"));
        assertEquals("12", api.last(AppConfig2.URL_GET_ITEM_DETAIL).param("itemType"));
        List<String> texts = StartDriver.texts(privilege.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("3 calls  30 beans", "10 calls  80 beans", "· Calls hide both numbers\n")));

        // The price picked is the one paid for, from the link's source ("call-ta"); unpaid keeps the page.
        StartDriver.clickText(privilege.getWindow().getDecorView(), "3 calls  30 beans");
        StartDriver.click(privilege.findViewById(R.id.btn_pay));
        ShadowActivity.IntentForResult pay = payCenter(privilege);
        PayParams2 payParams = (PayParams2) pay.intent.getSerializableExtra("PAY_PARAMS");
        assertEquals(601, payParams.itemId);
        assertEquals("call-ta", payParams.source);
        endUnpaid(privilege, pay);
        assertFalse(privilege.isFinishing());
    }

    @Test
    public void directCallLinkWithCallItemConfirmsAndDialsTheServersNumber() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("securityId", "s2001");
        // The server refusing the call shows its reason in a dialog.
        api.reply(AppConfig2.URL_DIRECT_CALL_PRE_USE, "{\"code\":600140,\"message\":\"He takes no calls\"}");
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("useDirectCall", params)).handleProtocol();
        StartDriver.answerPermissions(main, true);
        dialogShowing("He takes no calls").dismiss();

        api.reply(AppConfig2.URL_DIRECT_CALL_PRE_USE, "{\"code\":0,\"zpData\":{\"hasItem\":true,\"itemDesc\":\"2 calls left\",\"itemUseDesc\":\", 1 used\"}}");
        api.reply(AppConfig2.URL_DIRECT_CALL_USE, "{\"code\":0,\"zpData\":{\"telX\":\"17000000001\"}}");
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("useDirectCall", params)).handleProtocol();
        android.view.View sheet = dialogShowing("2 calls left, 1 used").getWindow().getDecorView();
        StartDriver.click(sheet.findViewById(R.id.btn_confirm));
        long end = System.currentTimeMillis() + 3000;
        android.content.Intent dial = null;
        while (dial == null && System.currentTimeMillis() < end) {
            StartDriver.idle();
            dial = shadowOf(main).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals("s2001", api.last(AppConfig2.URL_DIRECT_CALL_USE).param("securityId"));
        assertEquals("1", api.last(AppConfig2.URL_DIRECT_CALL_USE).param("source"));
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17000000001", String.valueOf(dial.getData()));
    }

    @Test
    public void contactMeLinkConfirmsThePhoneShownAndSendsIt() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        api.reply(AppConfig2.URL_GET_B50_CONTACT_PHONE, "{\"code\":0,\"zpData\":{\"phone\":\"138****0000\",\"encryptPhone\":\"enc138\"}}");
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("contactme", null)).handleProtocol();
        Activity contactMe = StartDriver.follow(main, 3000);
        assertEquals(ContactMeActivity.class, contactMe.getClass());
        android.view.View dialog = dialogShowing("138****0000").getWindow().getDecorView();

        // Keeping the number sends the encrypted one unchanged (edit 1) and closes the page.
        StartDriver.clickText(dialog, "确认");
        StartDriver.waitFor(contactMe::isFinishing, 3000);
        assertEquals("enc138", api.last(AppConfig2.URL_GET_B50_CONTACT_PHONE_REVERSE).param("phone"));
        assertEquals("1", api.last(AppConfig2.URL_GET_B50_CONTACT_PHONE_REVERSE).param("edit"));
        assertTrue(contactMe.isFinishing());
    }

    /** The dialog on top once it shows the text, waited for up to 3 s. */
    private static android.app.Dialog dialogShowing(String text) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            StartDriver.idle();
            android.app.Dialog dialog = StartDriver.dialog();
            if (dialog != null && StartDriver.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** A message whose body the chat server sends encrypted (locked for the employer). */
    private static byte[] locked(long from, long messageId) throws Exception {
        ChatProtocol.TechwolfChatProtocol protocol = ChatProtocol.TechwolfChatProtocol.parseFrom(
                ChatDriver.text(from, messageId, "locked"));
        return protocol.toBuilder().setMessages(0, protocol.getMessages(0).toBuilder()
                .setEncryptedBody(com.google.protobuf.ByteString.copyFromUtf8("locked"))).build().toByteArray();
    }

    /** An employer opens Zhang San's resume, which the stand-in answers with the block page given. */
    private Activity openBlockPage(String pageJson) throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        api.reply(AppConfig2.URL_GET_RESUME_DETAIL, "{\"code\":0,\"zpData\":{\"page\":" + pageJson + "}}");
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhang San");
        Activity block = StartDriver.follow(main, 3000);
        assertEquals(BlockActivity.class, block.getClass());
        assertTrue(api.all(AppConfig2.URL_GET_RESUME_DETAIL).stream().anyMatch(r -> "s31".equals(r.param("securityId"))));
        return block;
    }

    /** The pay center started for the page's result answers not paid, as its stand-in does, and hands that back. */
    private static void endUnpaid(Activity page, ShadowActivity.IntentForResult pay) {
        Activity center = StartDriver.start(pay.intent);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(center).getResultCode());
        shadowOf(page).receiveResult(pay.intent, shadowOf(center).getResultCode(), null);
        StartDriver.idle();
    }

    /** The pay center the page started for its result. */
    private static ShadowActivity.IntentForResult payCenter(Activity block) {
        ShadowActivity.IntentForResult pay = shadowOf(block).getNextStartedActivityForResult();
        while (pay != null && !String.valueOf(pay.intent.getComponent()).contains(PayBusinessCenterActivity.class.getName())) {
            pay = shadowOf(block).getNextStartedActivityForResult();
        }
        assertNotNull("the pay center opens", pay);
        return pay;
    }
}
