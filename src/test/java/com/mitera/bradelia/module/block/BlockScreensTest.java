package com.mitera.bradelia.module.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        api.reply(AppConfig2.URL_GET_RESUME_DETAIL, "{\"code\":0,\"zpData\":{\"page\":{\"templateId\":35,"
                + "\"shortDesc\":{\"name\":\"You have used today's chats\"},\"hlShortDesc\":{\"name\":\"Upgrade to chat more\"},"
                + "\"cardList\":[{\"itemName\":\"Chat pack\",\"priceList\":[{\"priceId\":7001,\"priceName\":\"30 days\"}]}],"
                + "\"buttonList\":[{\"text\":\"Buy now\",\"url\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&params=chat-limit\"}]}}}");

        StartDriver.clickText(main.getWindow().getDecorView(), "Zhang San");
        Activity block = StartDriver.follow(main, 3000);
        assertEquals(BlockActivity.class, block.getClass());
        assertTrue(api.all(AppConfig2.URL_GET_RESUME_DETAIL).stream().anyMatch(r -> "s31".equals(r.param("securityId"))));
        List<String> texts = StartDriver.texts(block.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("You have used today's chats", "Upgrade to chat more", "Buy now")));

        StartDriver.clickText(block.getWindow().getDecorView(), "Buy now");
        ShadowActivity.IntentForResult pay = shadowOf(block).getNextStartedActivityForResult();
        while (pay != null && !String.valueOf(pay.intent.getComponent()).contains(PayBusinessCenterActivity.class.getName())) {
            pay = shadowOf(block).getNextStartedActivityForResult();
        }
        assertNotNull("the pay center opens", pay);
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
}
