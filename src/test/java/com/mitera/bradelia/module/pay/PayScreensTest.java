/*
 * Drives the pay screens under Robolectric against a local API server. Each test signs in as the
 * job seeker or the employer and queues canned JSON replies with api.reply before the action that
 * sends the request. It then opens a screen through a protocol link or a click. Each test checks
 * what the screen shows and the parameters of the request recorded for each URL. A finished
 * screen's result is passed to its caller by hand with receiveResult, using the finished screen's
 * intent, result code and result intent.
 */
package com.mitera.bradelia.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.pay.coupon.CouponListActivity2;
import com.mitera.bradelia.module.pay.entity.PayOrderStub;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.pay.zhidou.ZDMineActivity;
import com.mitera.bradelia.module.pay.zhidou.ZDRechargeResultActivity;
import com.mitera.bradelia.module.vip.fragment.VipBaseAccountFragment;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.wxapi.WeixinPayHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pay pages reached from their links (the protocol router) and from the pay page:
 * a job seeker's VIP pre-order, coupons, 直豆, wallet, orders and account rights.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class PayScreensTest {

    /**
     * Shared by every test in the class. It is started once for the class, reset before every test
     * and stopped after the last one.
     */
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
        // Runs after every test, failed ones included, so an account signed in by one test is
        // cleared before the next test signs in.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void geekVipLinkPreOrdersAndHandsBackTheRefusal() throws Exception {
        Activity main = signIn(0);
        // Queued before the route, so the pay center's pre-order request gets status 2 with a
        // dialog, the refused case this test covers.
        api.reply(AppConfig2.URL_GEEK_PRODUCT_PRE_ORDER, "{\"code\":0,\"zpData\":{\"status\":2,"
                + "\"dialog\":{\"title\":\"VIP sold out\",\"content\":\"Try tomorrow\"}}}");
        Map<String, String> params = new HashMap<>();
        params.put("encryptPriceId", "ep-9");
        params.put("productType", "3");
        params.put("source", "vip-page");
        // The route builds a geekVipDetail link from these three params, and each is checked below
        // to reach the pre-order request unchanged.
        Activity center = route(main, "geekVipDetail", params);
        assertEquals(PayBusinessCenterActivity.class, center.getClass());
        // The pay center finishes itself after the reply. Waiting for isFinishing makes sure the
        // request and the result are both in place before they are read.
        StartDriver.waitFor(center::isFinishing);
        assertEquals("ep-9", api.last(AppConfig2.URL_GEEK_PRODUCT_PRE_ORDER).param("encryptPriceId"));
        assertEquals("3", api.last(AppConfig2.URL_GEEK_PRODUCT_PRE_ORDER).param("productType"));
        assertEquals("vip-page", api.last(AppConfig2.URL_GEEK_PRODUCT_PRE_ORDER).param("source"));
        // The refused pre-order's dialog is handed back as the purchase's result.
        assertEquals(Activity.RESULT_OK, shadowOf(center).getResultCode());
        // The result intent carries a PayResult under ConfigKeys.dataEntity, whose title and desc
        // match the reply dialog's title and content.
        PayResult result = (PayResult) shadowOf(center).getResultIntent().getSerializableExtra(ConfigKeys.dataEntity);
        assertEquals("VIP sold out", result.title);
        assertEquals("Try tomorrow", result.desc);
    }

    @Test
    public void payPageCouponOpensTheCouponListAndThePickedOneRepricesTheOrder() throws Exception {
        Activity main = signIn(1);
        // The order info lists two discounts. Clicking "20 off" among them on the pay page is what
        // opens the coupon list.
        api.reply(AppConfig2.URL_GET_PAY_ORDER_INFO, "{\"code\":0,\"zpData\":{\"bzbParam\":\"order-9\",\"bizName\":\"Top Card\","
                + "\"amount\":300,\"needAmount\":300,\"remainAmount\":500,\"discountList\":["
                + "{\"discountId\":1,\"name\":\"10 off\",\"desc\":\"-10\"},{\"discountId\":2,\"name\":\"20 off\",\"desc\":\"-20\"}]}}");
        // The coupon list's reply shares discount 2 with the order but adds discount 3. Finding
        // "Half price" below therefore shows the list was filled from this request and not from
        // the order info.
        api.reply(AppConfig2.URL_GET_DISCOUNT_LIST, "{\"code\":0,\"zpData\":{\"discountList\":["
                + "{\"discountId\":2,\"name\":\"20 off\",\"desc\":\"-20\"},{\"discountId\":3,\"name\":\"Half price\",\"desc\":\"-50%\"}]}}");
        Activity pay = route(main, "bzbconfirm", java.util.Collections.singletonMap("bzbParam", "order-9"));
        assertEquals(PayNewActivity.class, pay.getClass());

        // The RecyclerView is laid out first so that its rows exist as views and can be found by
        // text.
        StartDriver.layout(pay.findViewById(R.id.rv_coupon_list));
        StartDriver.clickText(pay.getWindow().getDecorView(), "20 off");
        // follow returns the screen started from the pay page, with 1500 as the limit passed to
        // it, as in the other calls in this class.
        Activity coupons = StartDriver.follow(pay, 1500);
        assertEquals(CouponListActivity2.class, coupons.getClass());
        assertEquals("order-9", api.last(AppConfig2.URL_GET_DISCOUNT_LIST).param("bzbParam"));
        List<String> texts = StartDriver.texts(StartDriver.layout(coupons.findViewById(R.id.rv_list)));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("20 off", "Half price", "-50%")));

        // The coupon picked goes back to the pay page (request code 1001), which asks for the order with it.
        StartDriver.clickText(coupons.getWindow().getDecorView(), "Half price");
        assertTrue(coupons.isFinishing());
        // Robolectric does not deliver activity results on its own, so the coupon list's intent,
        // result code and result intent are fed to the pay page by hand.
        shadowOf(pay).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The repriced request goes out asynchronously. Waiting until the last order-info request
        // carries discountId 3 shows that the picked coupon was sent, not the "20 off" one clicked
        // earlier.
        StartDriver.waitFor(() -> "3".equals(api.last(AppConfig2.URL_GET_PAY_ORDER_INFO).param("discountId")));
        assertEquals("order-9", api.last(AppConfig2.URL_GET_PAY_ORDER_INFO).param("bzbParam"));
    }

    @Test
    public void myBeansRechargePaysTheTypedAmountAndOpensTheWallet() throws Exception {
        Activity main = signIn(1);
        // The bzbDetail link takes no params, so null is passed to route.
        Activity mine = route(main, "bzbDetail", null);
        assertEquals(ZDMineActivity.class, mine.getClass());
        // One field is reused for both attempts, the refused amount first and then the accepted
        // one.
        android.widget.EditText amount = mine.findViewById(R.id.et_recharge_amount);

        // Over 9999 yuan is refused.
        amount.setText("10000");
        StartDriver.click(mine.findViewById(R.id.btn_pay));
        // The limit check runs on the pay click before any screen opens, and 10000 is one over the
        // ceiling.
        assertEquals("单次充值不能超过 9999 元", ShadowToast.getTextOfLatestToast());

        // 30 yuan: the pay choice shows it, WeChat picked, and hands it back (request code 999).
        amount.setText("30");
        StartDriver.click(mine.findViewById(R.id.btn_pay));
        Activity choice = StartDriver.follow(mine, 1500);
        assertEquals(PayChoiceActivity.class, choice.getClass());
        assertTrue(StartDriver.texts(choice.getWindow().getDecorView()).contains("30"));
        // WeChat is chosen before confirming, which the recharge request later reports as
        // payChannel 2.
        StartDriver.click(choice.findViewById(R.id.tv_wechat_pay));
        StartDriver.click(choice.findViewById(R.id.btn_pay));
        assertTrue(choice.isFinishing());

        // The recharge result page orders 3000 fen through WeChat, which the stand-in (told by the
        // test) answers paid; the synced state goes back (request code 1000) and the wallet opens.
        api.reply(AppConfig2.URL_USER_RECHARGE, "{\"code\":0,\"zpData\":{\"payChannel\":2,\"orderId\":\"r-1\",\"appid\":\"a\","
                + "\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
        api.reply(AppConfig2.URL_ORDER_PAY_SYNC, "{\"code\":0,\"zpData\":{\"state\":1}}");
        WeixinPayHelper.answerNextPay();
        shadowOf(mine).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        Activity result = StartDriver.follow(mine, 1500);
        assertEquals(ZDRechargeResultActivity.class, result.getClass());
        // The typed 30 is sent as 3000, that is 30 × 100 fen.
        assertEquals("3000", api.last(AppConfig2.URL_USER_RECHARGE).param("amount"));
        assertEquals("2", api.last(AppConfig2.URL_USER_RECHARGE).param("payChannel"));
        StartDriver.waitFor(result::isFinishing);
        assertEquals("r-1", api.last(AppConfig2.URL_ORDER_PAY_SYNC).param("orderId"));
        // KEY_RESULT_STATE carries the sync reply's state 1. The 0 is only the default used when
        // the extra is missing.
        assertEquals(1, shadowOf(result).getResultIntent().getIntExtra(ZDRechargeResultActivity.KEY_RESULT_STATE, 0));
        shadowOf(mine).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // Once the paid result is handed back, the amount field is emptied and the wallet opens
        // next.
        assertEquals("", amount.getText().toString());
        assertEquals(WalletManageActivity2.class, StartDriver.follow(mine, 1500).getClass());
    }

    @Test
    public void beanDetailLinkListsIncomeThenExpenditure() throws Exception {
        Activity main = signIn(1);
        // Two income records built by deal(). Their titles and amounts are what the list must
        // show.
        api.reply(AppConfig2.URL_GET_BEAN_DEAL_LIST, "{\"code\":0,\"zpData\":{\"dealList\":["
                + deal("Recharge", "+300") + "," + deal("Gift", "+20") + "]}}");
        Activity deals = route(main, "beandetail_boss", null);
        assertEquals(ZDDealListActivity.class, deals.getClass());
        // The first load is the income tab (incomeExpend 0) at page 1.
        assertEquals("0", api.last(AppConfig2.URL_GET_BEAN_DEAL_LIST).param("incomeExpend"));
        assertEquals("1", api.last(AppConfig2.URL_GET_BEAN_DEAL_LIST).param("page"));
        List<String> texts = StartDriver.texts(StartDriver.layout(deals.findViewById(R.id.rv_list)));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Recharge", "+300", "Gift", "+20")));

        // The expenditure tab asks for its records; none: the list empties.
        api.reply(AppConfig2.URL_GET_BEAN_DEAL_LIST, "{\"code\":0,\"zpData\":{\"dealList\":[]}}");
        StartDriver.click(deals.findViewById(R.id.tv_expend));
        // Waiting for incomeExpend 1 only shows that the request went out. idle then lets the
        // empty reply reach the adapter before its count is read.
        StartDriver.waitFor(() -> "1".equals(api.last(AppConfig2.URL_GET_BEAN_DEAL_LIST).param("incomeExpend")));
        StartDriver.idle();
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) deals.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void shopOrderCenterListsTheOrders() throws Exception {
        Activity shop = openShop();
        api.reply(AppConfig2.URL_GET_ORDER_LIST, "{\"code\":0,\"zpData\":{\"orderList\":["
                + deal("Top Card", "300 beans") + "," + deal("Chat Boost", "120 beans") + "]}}");
        // The order list reply is queued above, before this click, because opening the record
        // screen sends the request.
        StartDriver.click(shop.findViewById(R.id.iv_bought_record));
        Activity orders = StartDriver.follow(shop, 1500);
        assertEquals(PurchaseRecordActivity.class, orders.getClass());
        assertEquals("1", api.last(AppConfig2.URL_GET_ORDER_LIST).param("page"));
        List<String> texts = StartDriver.texts(StartDriver.layout(orders.findViewById(R.id.rv_list)));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Top Card", "300 beans", "Chat Boost", "120 beans")));
    }

    @Test
    public void shopCashOpensTheWalletWhosePasswordIsSet() throws Exception {
        Activity shop = openShop();
        // The batch reply nests one reply per method under its method name. "wallet" gives a 12.50
        // balance and no password, and "wallet.bean.bag" gives 80 beans. The balance, bean and
        // set-password texts checked below come from these two.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"wallet\":{\"code\":0,\"zpData\":{\"balance\":\"12.50\","
                + "\"hasPassword\":false}},\"wallet.bean.bag\":{\"code\":0,\"zpData\":{\"beanCount\":80}}}}");
        api.reply(AppConfig2.URL_WALLET_DEAL_LIST, "{\"code\":0,\"zpData\":{\"dealList\":["
                + deal("Refund", "+5.00") + "," + deal("Withdraw", "-10.00") + "]}}");
        StartDriver.click(shop.findViewById(R.id.iv_my_cash));
        Activity wallet = StartDriver.follow(shop, 1500);
        assertEquals(WalletManageActivity2.class, wallet.getClass());
        // The batch request names wallet.bean.bag inside its batch_method_feed parameter.
        assertTrue(api.last(AppConfig2.URL_BATCH).param("batch_method_feed").contains("method=wallet.bean.bag"));
        assertEquals("1", api.last(AppConfig2.URL_WALLET_DEAL_LIST).param("page"));
        List<String> texts = StartDriver.texts(wallet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("现金余额 12.50 元", "直豆 80", "设置密码")));
        texts = StartDriver.texts(StartDriver.layout(wallet.findViewById(R.id.rv_list)));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Refund", "+5.00", "Withdraw", "-10.00")));

        // No password yet: an empty one is refused, a typed one is sent and the entry goes.
        StartDriver.click(wallet.findViewById(R.id.btn_set_password));
        android.app.AlertDialog dialog = (android.app.AlertDialog) StartDriver.dialog();
        // Confirming with the field left empty produces the toast checked next.
        StartDriver.click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The dialog is opened again, so a fresh dialog is fetched instead of reusing the first
        // one.
        StartDriver.click(wallet.findViewById(R.id.btn_set_password));
        dialog = (android.app.AlertDialog) StartDriver.dialog();
        // firstEdit walks the dialog's view tree to the password field.
        firstEdit(dialog.getWindow().getDecorView()).setText("123456");
        StartDriver.click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // awaitRequest waits for the set-password request, whose pw parameter carries the typed
        // text.
        assertEquals("123456", StartDriver.awaitRequest(api, AppConfig2.URL_SET_WALLET_PW).param("pw"));
        // The button hides only after the reply comes back, so this waits instead of asserting at
        // once.
        StartDriver.waitFor(() -> wallet.findViewById(R.id.btn_set_password).getVisibility() == View.GONE);
    }

    @Test
    public void vipPrivilegeLinkShowsTheAccountRightsWhosePurchaseReusesItsPreOrder() throws Exception {
        Activity main = signIn(1);
        // The page's buttonList holds one "Buy VIP" link of type blockbzbpo whose encoded params
        // carry scene "rights", checked against the pre-order request below.
        api.reply(AppConfig2.URL_BOSS_VIP_DETAIL_BY_TAG, "{\"code\":0,\"zpData\":{\"page\":{\"ba\":\"rights\","
                + "\"originPriceDesc\":\"199\",\"currentPriceDesc\":\"99\",\"lineList\":["
                + "{\"itemDesc\":\"Chats a day\",\"itemDescHint\":\"Talk more\",\"curDesc\":\"20\",\"totalDesc\":\"100\"},"
                + "{\"itemDesc\":\"Resume views\",\"curDesc\":\"50\",\"totalDesc\":\"500\"}],"
                + "\"buttonList\":[{\"text\":\"Buy VIP\",\"url\":\"bosszp://bradelia.app/openwith?type=blockbzbpo&params=%7B%22scene%22%3A%22rights%22%7D\"}]}}}");
        // The "params" value of the link is sent as the ba parameter of the detail request.
        Activity rights = route(main, "vipprivilegedetail", java.util.Collections.singletonMap("params", "src-1"));
        assertEquals(com.mitera.bradelia.module.vip.AccountRightsActivity.class, rights.getClass());
        assertEquals("src-1", api.last(AppConfig2.URL_BOSS_VIP_DETAIL_BY_TAG).param("ba"));
        List<String> texts = StartDriver.texts(rights.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Chats a day", "Talk more", "20", "100", "Resume views", "500", "199", "99", "Buy VIP")));

        // The purchase pre-orders through the pay center, whose order the page keeps; bought again,
        // the pay center goes to the pay page with that order.
        api.reply(AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER, "{\"code\":0,\"zpData\":{\"status\":1,\"bzbParam\":\"order-5\"}}");
        // The first tap pre-orders with the status 1 reply queued above, which carries order-5,
        // and the pay page opens.
        StartDriver.clickText(rights.getWindow().getDecorView(), "Buy VIP");
        Activity pay = StartDriver.follow(rights, 1500);
        assertEquals(PayNewActivity.class, pay.getClass());
        assertEquals("rights", api.last(AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER).param("scene"));
        // On the second tap the page reuses the order-5 pre-order it kept. The activity started
        // next carries that order in its PAY_PARAMS.
        StartDriver.clickText(rights.getWindow().getDecorView(), "Buy VIP");
        StartDriver.idle();
        // Takes the next recorded start from the application's shadow, which is the one made by
        // the second tap.
        android.content.Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("order-5", ((com.mitera.bradelia.module.pay.entity.PayParams2) again.getSerializableExtra("PAY_PARAMS")).payOrderStub.preOrderBzbParam);
    }

    @Test
    public void closedAccountRightsTakeNoMorePreOrders() throws Exception {
        Activity main = signIn(1);
        // An empty lineList is enough here; the test only needs the page to exist.
        api.reply(AppConfig2.URL_BOSS_VIP_DETAIL_BY_TAG, "{\"code\":0,\"zpData\":{\"page\":{\"ba\":\"rights\",\"lineList\":[]}}}");
        androidx.fragment.app.FragmentActivity rights = (androidx.fragment.app.FragmentActivity) route(main, "vipprivilegedetail",
                java.util.Collections.singletonMap("params", "src-1"));
        // The page is the first fragment of the rights activity, and its private map is read after
        // the activity closes.
        VipBaseAccountFragment page = (VipBaseAccountFragment) rights.getSupportFragmentManager().getFragments().get(0);

        // The page is left; a pre-order made later elsewhere is broadcast as the pay center does.
        StartDriver.finishTop();
        PayOrderStub stub = new PayOrderStub();
        stub.preOrderBzbParam = "order-late";
        // Sent on the receiverGeneratedBzbOrderInfo action with the stub under KEY_PAY_ORDER_STUB.
        ReceiverUtils.sendLocalBroadcast(rights, new android.content.Intent(ConfigKeys.receiverGeneratedBzbOrderInfo)
                .putExtra(PayBusinessCenterActivity.KEY_PAY_ORDER_STUB, stub));
        // idle lets the local broadcast be delivered before the map is read.
        StartDriver.idle();
        // payOrderStubs is private, so it is read by reflection. An empty map means the closed
        // page did not take the broadcast stub.
        java.lang.reflect.Field stubs = VipBaseAccountFragment.class.getDeclaredField("payOrderStubs");
        stubs.setAccessible(true);
        assertTrue("the closed page still takes pre-orders", ((Map<?, ?>) stubs.get(page)).isEmpty());
    }

    @Test
    public void payPageOrderRefusedClosesItsProgressAndShowsTheReason() throws Exception {
        Activity main = signIn(1);
        api.reply(AppConfig2.URL_GET_PAY_ORDER_INFO, "{\"code\":0,\"zpData\":{\"bzbParam\":\"order-9\",\"bizName\":\"Top Card\","
                + "\"amount\":300,\"needAmount\":300,\"remainAmount\":50}}");
        // Paying gets an error code of 1 with a message. That message is the toast the test waits
        // for.
        api.reply(AppConfig2.URL_PAY_ORDER, "{\"code\":1,\"message\":\"Order closed\"}");
        Activity pay = route(main, "bzbconfirm", java.util.Collections.singletonMap("bzbParam", "order-9"));
        assertEquals(PayNewActivity.class, pay.getClass());

        // The order refused, its reason shows and the page is usable again (no progress left open).
        StartDriver.click(pay.findViewById(R.id.btn_confirm));
        // The toast appears asynchronously after the refused reply, so it is waited for and not
        // read at once.
        StartDriver.waitFor(() -> "Order closed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("order-9", api.last(AppConfig2.URL_PAY_ORDER).param("bzbParam"));
        // No dialog left open shows that the progress shown while paying was closed after the
        // refusal.
        assertNull(StartDriver.dialog());
    }

    /** Signs in as the job seeker (0) or the employer (1). */
    private static Activity signIn(int identity) throws Exception {
        // Any identity other than 1 gets the job seeker's account reply, but the raw value is
        // still passed on to StartDriver.signIn.
        if (identity == 1) {
            api.replyBossAccount();
        } else {
            api.replyGeekAccount();
        }
        return StartDriver.signIn(api, identity);
    }

    /** The job seeker's shop, from the my tab's tools link. */
    private static Activity openShop() throws Exception {
        // The job seeker's account with the my tab's tools (whose more link opens the shop).
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},\"expectPositionList\":[{\"expectId\":77,\"position\":100101}]}},"
                + "\"zpitem.geek.getItemMallF4\":{\"code\":0,\"itemList\":[{\"title\":\"Resume Tools\",\"subTitle\":\"Polish\","
                + "\"picUrl\":\"http://localhost/p.png\",\"url\":\"bosszp://bradelia.app/openwith?type=opentoolsmall&tab=0\"}]}}}");
        // Signs in as the job seeker only after the batch reply with the tools entry is queued.
        Activity main = StartDriver.signIn(api, 0);
        // Queued before the tools link is followed, since the shop's balance and beans come from
        // this reply.
        api.reply(AppConfig2.URL_GET_ITEM_MALL_GEEK, "{\"code\":0,\"balance\":\"12.50\",\"myBeanAmount\":80,\"itemList\":[]}");
        StartDriver.click(main.findViewById(R.id.main_tab_my));
        // Waits for the screen started from the my tab before its more link is clicked.
        StartDriver.follow(main, 1000);
        StartDriver.click(main.findViewById(R.id.tv_job_assistant_more));
        return StartDriver.follow(main, 1500);
    }

    /** A record of a list reply. */
    private static String deal(String title, String amount) {
        // Each record has the same fixed timeStr and only its title and amount vary. The same
        // shape serves bean deals, orders and wallet deals.
        return "{\"title\":\"" + title + "\",\"timeStr\":\"2026-12-01\",\"amount\":\"" + amount + "\"}";
    }

    /** The first text field under the view. */
    private static android.widget.EditText firstEdit(View view) {
        // Searches depth-first in child order and returns the first EditText, visible or not. It
        // returns null when the tree has none.
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = firstEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Follows the link of the type, with its params, from the screen; returns the screen it opens. */
    private static Activity route(Activity from, String type, Map<String, String> params) throws Exception {
        // Builds the link from type and params with the router's own helper and handles it as if
        // followed from the given screen.
        new ZPProtocolRouter(from, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl(type, params)).handleProtocol();
        return StartDriver.follow(from, 1500);
    }
}
