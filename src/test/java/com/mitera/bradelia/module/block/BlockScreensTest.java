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
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;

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
        Activity center = StartDriver.start(pay.intent);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(center).getResultCode());
        shadowOf(block).receiveResult(pay.intent, shadowOf(center).getResultCode(), null);
        StartDriver.idle();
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
        Activity resume = StartDriver.follow(main, 3000);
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
