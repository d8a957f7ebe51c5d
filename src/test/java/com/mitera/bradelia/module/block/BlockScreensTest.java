/*
 * Drives an employer's paid-privilege screens end to end under Robolectric against a local test
 * server that lives for the whole class, is reset before each test, and has its account cleared
 * after each. Each test scripts server replies with api.reply before the click, chat push or
 * protocol link that triggers the request. It then checks the texts shown and the params of the
 * latest request to each URL. Purchases go through payPage, which scripts the pre-order,
 * order-info and pay-order replies, takes the pay center the page started for its result, and
 * follows it to the pay page. endUnpaid then confirms, backs out and hands the cancelled results
 * back up the chain. The polling helpers wait up to 3 s, idling the main looper between checks.
 */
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
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.PayNewActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.wxapi.WeixinPayHelper;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * An employer's privilege screens as the program opens them: the block page shown when a chat
 * limit is reached, and purchases run through the pay center and the pay page to the payment
 * stand-in, which answers unpaid unless the test tells it to answer paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class BlockScreensTest {

    private static TestApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class rather than per test; isolation between tests comes from the
        // reset in setUp.
        api = TestApi.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped once, after the last test of the class.
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Reset before each test; assertions such as the permission test's check that no pre-use
        // request was recorded only hold if an earlier test's traffic is not still seen.
        api.reset();
    }

    @After
    public void signOut() {
        // Clears the signed-in account so that the next test's StartDriver.signIn starts without
        // one.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void chatLimitShowsBlockPageAndPurchaseEndsUnpaid() throws Exception {
        // Template 35 with both short descriptions, a card whose only price is 7001, and a button
        // whose link has type blockbzbpo and URL-encoded params {"scene":"chat-limit"}.
        Activity block = openBlockPage("{\"templateId\":35,"
                + "\"shortDesc\":{\"name\":\"You have used today's chats\"},\"hlShortDesc\":{\"name\":\"Upgrade to chat more\"},"
                + "\"cardList\":[{\"itemName\":\"Chat pack\",\"priceList\":[{\"priceId\":7001,\"priceName\":\"30 days\"}]}],"
                + "\"buttonList\":[{\"text\":\"Buy now\",\"url\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&params=%7B%22scene%22%3A%22chat-limit%22%7D\"}]}");
        // Collects the visible texts under the window; the list is also the failure message, so a
        // failure shows what actually rendered.
        List<String> texts = StartDriver.texts(block.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("You have used today's chats", "Upgrade to chat more", "Buy now")));

        // The button's link makes the block page start the pay center for a result, which payPage
        // picks up.
        StartDriver.clickText(block.getWindow().getDecorView(), "Buy now");
        // The pay center pre-orders the price picked with the link's params, and the pay page
        // shows that order; WeChat's stand-in answers unpaid, and the block page stays.
        Activity[] pay = payPage(block, AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER, 1);
        // 7001 is the card's only price, so the pay center pre-orders it without a pick by the
        // user.
        assertEquals("7001", api.last(AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER).param("priceId"));
        // The scene comes from the decoded params of the button's link.
        assertEquals("chat-limit", api.last(AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER).param("scene"));
        endUnpaid(block, pay);
        // An unpaid result leaves this page open; the limitation page in the unlock test closes
        // instead.
        assertFalse(block.isFinishing());
    }

    @Test
    public void vipBlockPageShowsItsCardAndItsTrialShowsTheSuccessPage() throws Exception {
        // Template 25 with one card (cardId 9) whose button link adds experience=1 to mark a trial
        // and carries the scene vip-try.
        Activity block = openBlockPage("{\"templateId\":25,\"title\":\"VIP for more chats\","
                + "\"subTitle\":\"Chat with more job seekers\",\"cardList\":[{\"cardId\":9,\"itemName\":\"Free try\","
                + "\"button\":{\"text\":\"Try free\",\"url\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&experience=1&params=%7B%22scene%22%3A%22vip-try%22%7D\"}}]}");
        List<String> texts = StartDriver.texts(block.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("VIP for more chats", "Chat with more job seekers", "Try free")));

        // A trial: the pay center's pre-order answers with the trial's dialog at once, handed back
        // under request code 1, and the page shows it on the VIP success page.
        api.reply(AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER, "{\"code\":0,\"zpData\":{\"status\":1,\"experience\":true,"
                + "\"dialog\":{\"title\":\"Trial started\",\"content\":\"3 days of VIP\"}}}");
        // Clicking the trial button starts the pay center for a result; no pay page is reached in
        // this path.
        StartDriver.clickText(block.getWindow().getDecorView(), "Try free");
        // payCenter skips any other for-result starts and asserts one for the pay center exists.
        assertEquals(1, payCenter(block).requestCode);
        // startedScreen takes the pay center's intent from the application's queue and
        // StartDriver.start launches it.
        Activity center = StartDriver.start(startedScreen(PayBusinessCenterActivity.class));
        // With experience true in the pre-order reply, the center finishes by itself without
        // opening the pay page.
        StartDriver.waitFor(center::isFinishing);
        assertEquals("vip-try", api.last(AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER).param("scene"));
        // Hands the center's own result code and data back to the block page, matched by the
        // center's intent against the page's record of the start.
        shadowOf(block).receiveResult(center.getIntent(), shadowOf(center).getResultCode(), shadowOf(center).getResultIntent());
        // The block page reacts to that result by starting the VIP success page, which shows the
        // dialog from the pre-order reply.
        Activity success = StartDriver.start(startedScreen(com.mitera.bradelia.module.vip.VipSuccessActivity.class));
        assertTrue(StartDriver.describe(success), StartDriver.texts(success.getWindow().getDecorView()).containsAll(Arrays.asList("Trial started", "3 days of VIP")));
    }

    /** The resume pager that the find tab's row started (other screens started meanwhile are passed over). */
    private static Activity resumeStarted() throws Exception {
        // Wall-clock deadline of 3 s; with 50 ms sleeps that is roughly 60 polls.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // Runs queued main-looper work so that starts posted by the screens reach the queue.
            StartDriver.idle();
            // Each call takes an intent off the application's queue, so intents for other screens
            // are consumed, not left for later helpers.
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Matched by class-name suffix, so the package of the resume pager does not matter
            // here, unlike startedScreen's exact match.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("GeekResumePagerActivity")) {
                return StartDriver.start(next);
            }
            Thread.sleep(50);
        }
        // No matching start within the deadline fails the test.
        throw new AssertionError("no resume started");
    }

    @Test
    public void secretGeekContactOpensItemPurchaseThatEndsUnpaid() throws Exception {
        // Scripts the account replies that make the signed-in user an employer.
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // The detail reply says a search chat card can be used but the employer holds 0 of them at
        // a cost of 1, which is what sends the contact button to the purchase page.
        api.reply(AppConfig2.URL_GET_RESUME_DETAIL, "{\"code\":0,\"zpData\":{\"advanceSearchInfo\":{\"searchChatCardCanUse\":true,"
                + "\"searchChatCardCount\":0,\"searchChatCardCost\":1},\"geekDetailInfo\":{\"geekBaseInfo\":{\"name\":\"Zhang San\"}}}}");
        // Two item types: 19 is selected and has two options (5001 for 1 chat at 30, 5002 for 5
        // chats at 120), while 20 has only a name.
        api.reply(AppConfig2.URL_BOSS_GET_ADVANCED_SEARCH_GEEK_PRIVILEGE_V2, "{\"code\":0,\"zpData\":{\"result\":["
                + "{\"itemType\":19,\"itemName\":\"Chat card\",\"selected\":true,\"needBzb\":1,\"itemNote\":\"Talk at once\","
                + "\"optionList\":[{\"itemId\":5001,\"count\":1,\"price\":30,\"priceDesc\":\" beans\",\"title\":\"1 chat\"},"
                + "{\"itemId\":5002,\"count\":5,\"price\":120,\"priceDesc\":\" beans\",\"title\":\"5 chats\"}]},"
                + "{\"itemType\":20,\"itemName\":\"Call card\"}]}}");
        // Clicking the seeker's row on the main screen opens the resume pager.
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhang San");
        Activity resume = resumeStarted();
        // Its two pages' details shown, the resume opens the chat by itself (chatFromDetail) once the
        // employer's jobs are known; that start is passed by, and the test goes on from the resume.
        StartDriver.waitFor(() -> api.all(AppConfig2.URL_GET_RESUME_DETAIL).size() == 2);
        // Follows and drops the chat screen the resume starts by itself, so the next follow finds
        // the purchase page.
        StartDriver.follow(resume, 1500);
        // Zhang San is a job seeker found by advanced search: contacting needs a chat card, which
        // the employer lacks, so the purchase page opens with its items from the stand-in.
        StartDriver.clickText(resume.getWindow().getDecorView(), resume.getString(R.string.string_contact_geek_immediately));
        // Waits up to 3 s for the next screen the resume starts.
        Activity purchase = StartDriver.follow(resume, 3000);
        assertEquals(SecretGeekItemPurchaseActivity2.class, purchase.getClass());
        assertNotNull(api.last(AppConfig2.URL_BOSS_GET_ADVANCED_SEARCH_GEEK_PRIVILEGE_V2));
        List<String> texts = StartDriver.texts(purchase.getWindow().getDecorView());
        // The expected option rows carry the title and the price description but not the price
        // number.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Chat card", "Call card", "Talk at once", "1 chat   beans", "5 chats   beans")));

        // The option picked is the one paid for: the pay center pre-orders it, and its order ends
        // unpaid on the pay page.
        StartDriver.clickText(purchase.getWindow().getDecorView(), "1 chat   beans");
        // Clicks the pay button by its own label text.
        StartDriver.clickText(purchase.getWindow().getDecorView(), "去支付");
        // The purchase page opens the pay center under PayBusinessCenterActivity.REQUEST_PAY
        // rather than 1.
        Activity[] pay = payPage(purchase, AppConfig2.URL_GET_ITEM_PAY_PRE_ORDER, PayBusinessCenterActivity.REQUEST_PAY);
        // 5001 is the picked option's itemId, carried into the item pre-order.
        assertEquals("5001", api.last(AppConfig2.URL_GET_ITEM_PAY_PRE_ORDER).param("itemId"));
        endUnpaid(purchase, pay);
        // Like the chat-limit block page, the purchase page stays open after an unpaid result.
        assertFalse(purchase.isFinishing());
    }

    @Test
    public void unlockMessageInChatOpensChatLimitationWhosePurchaseEndsUnpaid() throws Exception {
        // A separate chat server for pushing messages; the finally block stops it even when an
        // assertion fails, so later tests do not find it running.
        ChatServerStub chat = ChatServerStub.start();
        try {
            ChatDriver.newTest();
            // Scripts the contact list with a single contact, id 2001, whose chat openChat opens
            // below.
            ChatDriver.replyContacts(api, 2001, "Zhao Geek");
            // block true makes the unlock answer with template 32: 5 beans left and one card, the
            // chat key with price 7002 and business 8.
            api.reply(UrlConfig.URL_UNLOCK_CHAT, "{\"code\":0,\"zpData\":{\"block\":true,\"page\":{\"templateId\":32,"
                    + "\"leftBeanCount\":5,\"cardList\":[{\"itemName\":\"Chat key\",\"priceId\":7002,\"cardId\":30,\"business\":8,"
                    + "\"helpUrl\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&params=chat-key\"}]}}}");
            Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
            // A locked (encrypted) message from the job seeker shows as the unlock row.
            chat.push(locked(2001, 7401));
            // The unlock row appears once the pushed message is delivered and shown.
            StartDriver.waitFor(() -> screen.findViewById(R.id.ll_unlock) != null);
            StartDriver.click(screen.findViewById(R.id.ll_unlock));
            Activity limitation = StartDriver.follow(screen, 3000);
            assertEquals(ChatLimitationActivity.class, limitation.getClass());
            // The unlock request carries the contact's security id.
            assertEquals("s2001", api.last(UrlConfig.URL_UNLOCK_CHAT).param("securityId"));

            // The key on sale, with the bean balance; 8 pays through the pay center, which ends unpaid.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The limitation page lists its cards as the items of an AlertDialog.
            android.app.AlertDialog dialog = (android.app.AlertDialog) StartDriver.dialog();
            assertEquals("Chat key", dialog.getListView().getAdapter().getItem(0));
            // Picking the first item starts the pay center for the card's business, 8.
            shadowOf(dialog).clickOnItem(0);
            Activity[] pay = payPage(limitation, AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER, PayBusinessCenterActivity.REQUEST_PAY);
            // 7002 is the chat key card's priceId.
            assertEquals("7002", api.last(AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER).param("priceId"));
            endUnpaid(limitation, pay);
            // Unlike the block page, the limitation page finishes itself on an unpaid result.
            assertTrue("unpaid closes the limitation page", limitation.isFinishing());
        } finally {
            chat.stop();
        }
    }

    @Test
    public void directCallLinkWithoutCallItemOpensVirtualCallPrivilegeWhosePaidPurchaseClosesIt() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // hasItem false makes the link open the privilege purchase; its itemType 12 is passed on
        // to the item detail request.
        api.reply(AppConfig2.URL_DIRECT_CALL_PRE_USE, "{\"code\":0,\"zpData\":{\"hasItem\":false,\"itemType\":12}}");
        // Two call items, 601 and 602; the bottom tip list feeds the page's notes.
        api.reply(AppConfig2.URL_GET_ITEM_DETAIL, "{\"code\":0,\"zpData\":{\"itemList\":["
                + "{\"itemId\":601,\"amountDesc\":\"3 calls\",\"specDesc\":\"30 beans\"},"
                + "{\"itemId\":602,\"priceType\":1,\"amountDesc\":\"10 calls\",\"specDesc\":\"80 beans\"}],"
                + "\"bottomTipList\":[\"Calls hide both numbers\"]}}");
        // A mutable map carries the link's query params into buildProtocolUrl.
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("securityId", "s2001");
        params.put("geekId", "2001");
        // Builds a useDirectCall protocol link and routes it with the main screen as context.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("useDirectCall", params)).handleProtocol();
        // Grants the phone permission that the link asks for before any call is checked.
        StartDriver.answerPermissions(main, true);
        // Waits up to 3 s for the privilege page that the main screen starts.
        Activity privilege = StartDriver.follow(main, 3000);
        assertEquals(VirtualCallPrivilegeActivity.class, privilege.getClass());
        assertEquals("s2001", api.last(AppConfig2.URL_DIRECT_CALL_PRE_USE).param("securityId"));
        assertEquals("12", api.last(AppConfig2.URL_GET_ITEM_DETAIL).param("itemType"));
        List<String> texts = StartDriver.texts(privilege.getWindow().getDecorView());
        // Each row joins amountDesc and specDesc with two spaces; the tip is shown with a dot
        // prefix and a trailing newline.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("3 calls  30 beans", "10 calls  80 beans", "· Calls hide both numbers\n")));

        // The price picked is pre-ordered with the link's source ("call-ta"); paid through WeChat
        // (the stand-in told by the test to answer paid), the order's state is synced and the pay
        // page reopens the pay center, whose success info closes the privilege page.
        StartDriver.clickText(privilege.getWindow().getDecorView(), "3 calls  30 beans");
        StartDriver.click(privilege.findViewById(R.id.btn_pay));
        Activity[] pay = payPage(privilege, AppConfig2.URL_GET_ITEM_PAY_PRE_ORDER, PayBusinessCenterActivity.REQUEST_PAY);
        assertEquals("601", api.last(AppConfig2.URL_GET_ITEM_PAY_PRE_ORDER).param("itemId"));
        // The source call-ta is one the privilege page adds to the pre-order; the link built above
        // carries only ids.
        assertEquals("call-ta", api.last(AppConfig2.URL_GET_ITEM_PAY_PRE_ORDER).param("source"));
        // State 1 in the sync reply is what leads the pay page on to reopen the pay center.
        api.reply(AppConfig2.URL_ORDER_PAY_SYNC, "{\"code\":0,\"zpData\":{\"state\":1}}");
        api.reply(AppConfig2.URL_GET_PAY_SUCCESS_RESULT, "{\"code\":0,\"zpData\":{\"businessType\":1,\"itemType\":12,"
                + "\"dialog\":{\"title\":\"Calls bought\",\"content\":\"3 calls\"}}}");
        // Makes only the next WeChat pay call answer paid; other tests are left to the unpaid
        // answer.
        WeixinPayHelper.answerNextPay();
        // Confirms the order; the pay-order reply from payPage supplies orderId o-1, which the
        // sync request then carries.
        StartDriver.click(pay[1].findViewById(R.id.btn_confirm));
        assertEquals("o-1", StartDriver.awaitRequest(api, AppConfig2.URL_ORDER_PAY_SYNC).param("orderId"));
        android.content.Intent reopened = startedScreen(PayBusinessCenterActivity.class);
        // The reopening intent carries the order's bzbParam, order-1, under paySuccessKey.
        assertEquals("order-1", reopened.getStringExtra(PayNewActivity.paySuccessKey));
        // The center is already running, so the reopening intent is handed to it by calling
        // onNewIntent by reflection, as the framework would for a running screen.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, pay[0], "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class, reopened));
        StartDriver.waitFor(pay[0]::isFinishing);
        // The center asks for the success result with the bzbParam handed in the reopening intent.
        assertEquals("order-1", api.last(AppConfig2.URL_GET_PAY_SUCCESS_RESULT).param("bzbParam"));
        assertEquals(Activity.RESULT_OK, shadowOf(pay[0]).getResultCode());
        // The success dialog's title comes back as the PayResult in the center's result data.
        PayResult result = (PayResult) shadowOf(pay[0]).getResultIntent().getSerializableExtra(ConfigKeys.dataEntity);
        assertEquals("Calls bought", result.title);
        // (handed back under the request code the privilege page opened it with: the reopening
        // start took over the host's record of the center's intent)
        shadowOf(privilege).callOnActivityResult(PayBusinessCenterActivity.REQUEST_PAY, Activity.RESULT_OK, shadowOf(pay[0]).getResultIntent());
        assertTrue(privilege.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(privilege).getResultCode());
    }

    @Test
    public void directCallLinkWithCallItemConfirmsAndDialsTheServersNumber() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        java.util.Map<String, String> params = new java.util.HashMap<>();
        // Only the security id is passed; the itemless test above also sends geekId.
        params.put("securityId", "s2001");
        // The server refusing the call shows its reason in a dialog.
        api.reply(AppConfig2.URL_DIRECT_CALL_PRE_USE, "{\"code\":600140,\"message\":\"He takes no calls\"}");
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("useDirectCall", params)).handleProtocol();
        StartDriver.answerPermissions(main, true);
        // Dismissed so that the second link's sheet becomes the dialog on top for dialogShowing.
        dialogShowing("He takes no calls").dismiss();

        // With an item in hand the confirm sheet shows itemDesc and itemUseDesc joined, giving "2
        // calls left, 1 used".
        api.reply(AppConfig2.URL_DIRECT_CALL_PRE_USE, "{\"code\":0,\"zpData\":{\"hasItem\":true,\"itemDesc\":\"2 calls left\",\"itemUseDesc\":\", 1 used\"}}");
        // telX is the number the use request returns and the dial intent carries.
        api.reply(AppConfig2.URL_DIRECT_CALL_USE, "{\"code\":0,\"zpData\":{\"telX\":\"17000000001\"}}");
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("useDirectCall", params)).handleProtocol();
        android.view.View sheet = dialogShowing("2 calls left, 1 used").getWindow().getDecorView();
        StartDriver.click(sheet.findViewById(R.id.btn_confirm));
        // Polls the main screen's own started queue for up to 3 s and takes the first intent
        // found, whatever its kind.
        long end = System.currentTimeMillis() + 3000;
        android.content.Intent dial = null;
        while (dial == null && System.currentTimeMillis() < end) {
            StartDriver.idle();
            dial = shadowOf(main).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals("s2001", api.last(AppConfig2.URL_DIRECT_CALL_USE).param("securityId"));
        // The use request carries source 1, a value the app adds; the link built above carries
        // only securityId.
        assertEquals("1", api.last(AppConfig2.URL_DIRECT_CALL_USE).param("source"));
        // ACTION_DIAL opens the dialer with the number filled in; the test expects no direct call
        // intent.
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        // The number arrives as a tel: URI built from telX unchanged.
        assertEquals("tel:17000000001", String.valueOf(dial.getData()));
    }

    @Test
    public void directCallLinkWithThePhonePermissionRefusedForGoodOffersTheSettings() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // The phone permission granted at the start is taken back in the settings; asked again, it
        // is refused with "don't ask again": no call is checked, and the dialog leads to the settings.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("useDirectCall",
                java.util.Collections.singletonMap("securityId", "s2001"))).handleProtocol();
        // With no rationale to show after a refusal, the refusal counts as "don't ask again".
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE, false);
        assertTrue(StartDriver.answerPermissions(main, false));
        // Waits for the dialog by its exact text, which leads to the settings.
        android.view.View dialog = dialogShowing("您关闭了Example App拨打电话的权限，请开启权限后重新尝试").getWindow().getDecorView();
        // Clicks the dialog's button by its own label text.
        StartDriver.clickText(dialog, "去开启");
        // The button opens the general settings screen.
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // The refusal stops the flow before any pre-use request is sent.
        assertTrue(api.all(AppConfig2.URL_DIRECT_CALL_PRE_USE).isEmpty());
    }

    @Test
    public void contactMeLinkConfirmsThePhoneShownAndSendsIt() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // The reply gives a masked phone for display and an encrypted one for sending back.
        api.reply(AppConfig2.URL_GET_B50_CONTACT_PHONE, "{\"code\":0,\"zpData\":{\"phone\":\"138****0000\",\"encryptPhone\":\"enc138\"}}");
        // The contactme link takes no params, so null is passed.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("contactme", null)).handleProtocol();
        Activity contactMe = StartDriver.follow(main, 3000);
        assertEquals(ContactMeActivity.class, contactMe.getClass());
        // The dialog must show the masked number as a whole text.
        android.view.View dialog = dialogShowing("138****0000").getWindow().getDecorView();

        // Keeping the number sends the encrypted one unchanged (edit 1) and closes the page.
        StartDriver.clickText(dialog, "确认");
        StartDriver.waitFor(contactMe::isFinishing, 3000);
        // The number sent back is the encrypted value from the earlier reply, not the masked one
        // shown.
        assertEquals("enc138", api.last(AppConfig2.URL_GET_B50_CONTACT_PHONE_REVERSE).param("phone"));
        // edit 1 marks that the number was kept unchanged.
        assertEquals("1", api.last(AppConfig2.URL_GET_B50_CONTACT_PHONE_REVERSE).param("edit"));
        assertTrue(contactMe.isFinishing());
    }

    /** The dialog on top once it shows the text, waited for up to 3 s. */
    private static android.app.Dialog dialogShowing(String text) throws Exception {
        // Polls for up to 3 s, about 60 checks at 50 ms apart.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            StartDriver.idle();
            android.app.Dialog dialog = StartDriver.dialog();
            // The text must equal one of the dialog's visible texts; contains on the list is a
            // whole-string match, not a substring search.
            if (dialog != null && StartDriver.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
            Thread.sleep(50);
        }
        // Timing out fails the test and names the text that was expected.
        throw new AssertionError("no dialog shows " + text);
    }

    /** A message whose body the chat server sends encrypted (locked for the employer). */
    private static byte[] locked(long from, long messageId) throws Exception {
        // Starts from the plain text message ChatDriver builds, so sender, id and the rest stay as
        // a normal message.
        ChatProtocol.TechwolfChatProtocol protocol = ChatProtocol.TechwolfChatProtocol.parseFrom(
                ChatDriver.text(from, messageId, "locked"));
        // Sets an encrypted body on the first message only; it relies on ChatDriver's frame
        // holding at least one message.
        return protocol.toBuilder().setMessages(0, protocol.getMessages(0).toBuilder()
                .setEncryptedBody(com.google.protobuf.ByteString.copyFromUtf8("locked"))).build().toByteArray();
    }

    /** An employer opens Zhang San's resume, which the stand-in answers with the block page given. */
    private Activity openBlockPage(String pageJson) throws Exception {
        // Makes the signed-in user an employer before signing in.
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // Wraps the given block page JSON as the page field of the resume detail reply.
        api.reply(AppConfig2.URL_GET_RESUME_DETAIL, "{\"code\":0,\"zpData\":{\"page\":" + pageJson + "}}");
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhang San");
        // Waits up to 3 s for the block page that the main screen starts.
        Activity block = StartDriver.follow(main, 3000);
        assertEquals(BlockActivity.class, block.getClass());
        // Some detail request must carry security id s31, the row the click opened.
        assertTrue(api.all(AppConfig2.URL_GET_RESUME_DETAIL).stream().anyMatch(r -> "s31".equals(r.param("securityId"))));
        return block;
    }

    /**
     * The pay center that the page opened for its result (under the request code), started: the
     * stand-in answers its pre-order (at preOrderUrl) with order-1, which it opens on the pay page,
     * where the order shows (300 beans, 50 left; WeChat pays the rest). Returns the center and the
     * pay page.
     */
    private static Activity[] payPage(Activity page, String preOrderUrl, int requestCode) throws Exception {
        // Every pre-order answers status 1 with order-1; later assertions on bzbParam and
        // paySuccessKey all expect this value.
        api.reply(preOrderUrl, "{\"code\":0,\"zpData\":{\"status\":1,\"bzbParam\":\"order-1\"}}");
        // The order costs 300 beans, 50 are held, and the pay page shows bizName "Pack", checked
        // below.
        api.reply(AppConfig2.URL_GET_PAY_ORDER_INFO, "{\"code\":0,\"zpData\":{\"bzbParam\":\"order-1\",\"bizName\":\"Pack\","
                + "\"amount\":300,\"needAmount\":300,\"remainAmount\":50}}");
        // Status 3 with channel 2 and the WeChat fields hands the order to the WeChat pay helper;
        // orderId o-1 is what the sync request later carries.
        api.reply(AppConfig2.URL_PAY_ORDER, "{\"code\":0,\"zpData\":{\"status\":3,\"bzbChannel\":2,\"orderId\":\"o-1\",\"appid\":\"a\","
                + "\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
        // Removes the pay center start from the page's for-result queue, so a second call would
        // not find it again.
        ShadowActivity.IntentForResult pay = payCenter(page);
        // Block pages use request code 1; item purchase pages use REQUEST_PAY.
        assertEquals(requestCode, pay.requestCode);
        Activity center = StartDriver.start(startedScreen(PayBusinessCenterActivity.class));
        // Waits up to 1.5 s for the pay page the center starts.
        Activity payPage = StartDriver.follow(center, 1500);
        assertEquals(PayNewActivity.class, payPage.getClass());
        // The pay page loads the order by the bzbParam the pre-order returned.
        assertEquals("order-1", api.last(AppConfig2.URL_GET_PAY_ORDER_INFO).param("bzbParam"));
        assertTrue(StartDriver.texts(payPage.getWindow().getDecorView()).contains("Pack"));
        // Index 0 is the pay center and index 1 the pay page; endUnpaid and the paid test rely on
        // this order.
        return new Activity[] {center, payPage};
    }

    /**
     * The order confirmed on the pay page is sent and left unpaid by WeChat's stand-in; leaving the
     * pay page, the pay center answers not paid to the page.
     */
    private static void endUnpaid(Activity page, Activity[] pay) throws Exception {
        // Confirming sends the pay-order request and hands its reply to the WeChat pay helper.
        StartDriver.click(pay[1].findViewById(R.id.btn_confirm));
        // The helper's not-available toast marks the unpaid end of the pay attempt.
        StartDriver.waitFor(() -> WeixinPayHelper.PAY_NOT_AVAILABLE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("order-1", api.last(AppConfig2.URL_PAY_ORDER).param("bzbParam"));
        // The title bar's back button leaves the pay page and sets the result it hands back.
        StartDriver.click(pay[1].findViewById(R.id.iv_title_back_corec));
        // Hands the pay page's result to the center, matched by the pay page's intent.
        shadowOf(pay[0]).receiveResult(pay[1].getIntent(), shadowOf(pay[1]).getResultCode(), shadowOf(pay[1]).getResultIntent());
        assertTrue(pay[0].isFinishing());
        // The center passes on cancelled once the pay page leaves without paying.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay[0]).getResultCode());
        // The page gets cancelled with no data under the center's intent; the caller then checks
        // whether it stays or closes.
        shadowOf(page).receiveResult(pay[0].getIntent(), Activity.RESULT_CANCELED, null);
        // Lets the page run its result handling before the caller's assertions.
        StartDriver.idle();
    }

    /** The next screen of the type that the program started (others started meanwhile passed over). */
    private static android.content.Intent startedScreen(Class<? extends Activity> type) throws Exception {
        // Polls for up to 3 s against the application's queue of started screens.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            StartDriver.idle();
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Exact class-name match; intents for other screens are taken off the queue and
            // dropped.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            // Sleeps only when the queue is empty, so non-matching intents are drained without
            // delay.
            if (next == null) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** The pay center the page started for its result. */
    private static ShadowActivity.IntentForResult payCenter(Activity block) {
        // Pops the page's for-result starts in order until one targets the pay center; other
        // starts are dropped.
        ShadowActivity.IntentForResult pay = shadowOf(block).getNextStartedActivityForResult();
        // A null component turns into the string "null" here, so such a start is skipped, not a
        // crash.
        while (pay != null && !String.valueOf(pay.intent.getComponent()).contains(PayBusinessCenterActivity.class.getName())) {
            pay = shadowOf(block).getNextStartedActivityForResult();
        }
        // The loop ends on null when the queue runs dry, so the assertion separates found from not
        // found.
        assertNotNull("the pay center opens", pay);
        return pay;
    }

    // The V4 block pages' purchases.

    @Test
    public void selectableV4BlockPageBuysThePickedPrice() throws Exception {
        // Template 26 with one price card of two prices, 8101 and 8102, and a button whose link
        // carries the scene v4.
        Activity block = openBlockPage("{\"templateId\":26,\"title\":\"Upgrade your VIP\","
                + "\"shortDesc\":{\"name\":\"Chats used up\"},\"priceCardList\":[{\"name\":\"Super VIP\",\"priceList\":["
                + "{\"priceId\":8101,\"expireName\":\"1 month\",\"bzbPriceCount\":30,\"bzbUnitDesc\":\" beans\"},"
                + "{\"priceId\":8102,\"expireName\":\"3 months\",\"bzbPriceCount\":80,\"bzbUnitDesc\":\" beans\"}]}],"
                + "\"buttonList\":[{\"text\":\"Upgrade now\",\"url\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&params=%7B%22scene%22%3A%22v4%22%7D\"}]}");
        List<String> texts = StartDriver.texts(block.getWindow().getDecorView());
        // Each price row shows its expireName with its bean count and unit.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Upgrade your VIP", "Chats used up", "Super VIP", "1 month 30 beans", "3 months 80 beans")));

        // The price picked is pre-ordered by the pay center (request code 1) with the link's params.
        StartDriver.clickText(block.getWindow().getDecorView(), "3 months 80 beans");
        StartDriver.clickText(block.getWindow().getDecorView(), "Upgrade now");
        payPage(block, AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER, 1);
        assertEquals("8102", api.last(AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER).param("priceId"));
        assertEquals("v4", api.last(AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER).param("scene"));
        // The pay center's paid result is handed back and the page closes.
        android.content.Intent paid = new android.content.Intent().putExtra(ConfigKeys.dataEntity, new PayResult());
        // Calls the result handler directly with request code 1, so no pay page needs to be left
        // first.
        shadowOf(block).callOnActivityResult(1, Activity.RESULT_OK, paid);
        assertTrue(block.isFinishing());
        // The page passes the same result intent on as its own result as it closes.
        assertEquals(paid, shadowOf(block).getResultIntent());
    }

    @Test
    public void fixedV4BlockPageBuysItsCard() throws Exception {
        // Template 28 with a fixed card: 50 beans, a bottom note, and a button whose link params
        // are the bare string fixed-v4.
        Activity block = openBlockPage("{\"templateId\":28,\"title\":\"Hot job\",\"cardList\":[{\"title\":\"VIP upgrade\","
                + "\"beanCount\":50,\"unitDesc\":\" beans\",\"bottomDesc\":\"Valid 30 days\","
                + "\"button\":{\"text\":\"Pay 50\",\"url\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&params=fixed-v4\"}}]}");
        List<String> texts = StartDriver.texts(block.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Hot job", "VIP upgrade", "50 beans", "Valid 30 days", "Pay 50")));

        StartDriver.clickText(block.getWindow().getDecorView(), "Pay 50");
        // Only the start is checked here; the pay center is never launched in this test.
        ShadowActivity.IntentForResult pay = payCenter(block);
        assertEquals(1, pay.requestCode);
        // The pay params travel as a serializable extra under the key PAY_PARAMS.
        PayParams2 params = (PayParams2) pay.intent.getSerializableExtra("PAY_PARAMS");
        // The link's params string becomes the businessId unchanged.
        assertEquals("fixed-v4", params.businessId);
        // The fixed card has no price id, so priceId stays 0.
        assertEquals(0, params.priceId);
    }

    @Test
    public void smsNoticeLinkWithoutSmsItemOpensTheSmsPrivilegeForTheServersItemType() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // hasItem false opens the SMS privilege page; its itemType 15 is passed on to the item
        // detail request.
        api.reply(AppConfig2.URL_SMS_ITEM_PRE_USE, "{\"code\":0,\"zpData\":{\"hasItem\":false,\"itemType\":15}}");
        api.reply(AppConfig2.URL_GET_ITEM_DETAIL, "{\"code\":0,\"zpData\":{\"itemList\":["
                + "{\"itemId\":701,\"amountDesc\":\"5 notices\",\"specDesc\":\"10 beans\"},"
                + "{\"itemId\":702,\"amountDesc\":\"20 notices\",\"specDesc\":\"30 beans\"}]}}");
        // Builds an smsNotice protocol link with only a security id and routes it from the main
        // screen.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("smsNotice",
                java.util.Collections.singletonMap("securityId", "s2001"))).handleProtocol();
        Activity sms = StartDriver.follow(main, 3000);
        assertEquals(SmsNotifyPrivilegeActivity.class, sms.getClass());
        assertEquals("s2001", api.last(AppConfig2.URL_SMS_ITEM_PRE_USE).param("securityId"));
        // The detail request uses the item type from the pre-use reply, 15.
        assertEquals("15", api.last(AppConfig2.URL_GET_ITEM_DETAIL).param("itemType"));
        List<String> texts = StartDriver.texts(sms.getWindow().getDecorView());
        // The page header text is checked as shown, alongside each row of amountDesc and specDesc
        // joined by two spaces.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("短信通知", "5 notices  10 beans", "20 notices  30 beans")));
    }
}
