/*
 * Shows a purchase dialog over a chat limitation screen for a ServerBlockPage passed in the
 * intent. onCreate reads the page, posts a delayed message that opens the dialog, sends a tracking
 * event when call parameters are present and creates the BlockPayUtils helper. The chosen offer
 * comes back to onPurchaseSelected. That method either sends the user to the pay center, pays from
 * the bean balance, or hands the URL to ZPProtocolRouter. An OK result with data for request code
 * 10000 is passed up to the caller, and any non-OK result closes the screen.
 */
package com.mitera.bradelia.module.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.anim.ActivityAnimUtils;
import com.mitera.bradelia.common.dialog.ChatKeyPrivilegeDialog;
import com.mitera.bradelia.common.dialog.ChatLimitationVip3PopDialog;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.block.utils.BlockPayUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;

import java.util.Map;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerVipItemBean;

public class ChatLimitationActivity extends BaseActivity implements BaseView {
    /**
     * These extra keys are prefixed with the package name and used only between startWithPassive
     * and onCreate. The page itself uses the shared dataEntity key.
     */
    private static final String PARAMS_EXTRA = ConfigKeys.packageName + ".PARAMS";
    private static final String PASSIVE_EXTRA = ConfigKeys.packageName + ".IS_PASSIVE";
    private ServerBlockPage blockPage;
    private BlockPayUtils payHelper;
    /**
     * Created together with the activity, so it is bound to that thread's looper at construction.
     * Its messages are routed to handleMessage.
     */
    private Handler handler = new Handler(this::handleMessage);

    public static void start(Context context, ParamBean paramBean, ServerBlockPage blockPage) {
        startWithPassive(context, paramBean, false, blockPage);
    }

    public static void startWithPassive(Context context, ParamBean paramBean, boolean isPassive, ServerBlockPage blockPage) {
        if (App.get().hasActivity(BlockActivity.class)) return;
        Intent intent = new Intent(context, ChatLimitationActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, blockPage);
        intent.putExtra(PARAMS_EXTRA, paramBean);
        intent.putExtra(PASSIVE_EXTRA, isPassive);

        ActivityAnimUtils.startActivityForResult(context, intent, 1010, 0);
    }

    /**
     * Only what 1 opens the purchase dialog and other codes are ignored. Returning true marks
     * every message as handled.
     */
    private boolean handleMessage(Message message) {
        int msg = message.what;
        switch (msg) {
            case 1:
                showPurchaseDialog();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedStanceState) {
        super.onCreate(savedStanceState);

        Intent intent = getIntent();
        blockPage = (ServerBlockPage) intent.getSerializableExtra(ConfigKeys.dataEntity);
        // A missing page finishes the screen with no result set and only logs the error. The
        // dialog message is never posted in that case, so showPurchaseDialog can rely on blockPage
        // being non-null.
        if (blockPage == null) {
            ActivityAnimUtils.finishActivity(this, 0);
            L.d("DataError", "数据错误 - " + ChatLimitationActivity.class.getSimpleName());
        } else {
            ParamBean paramBean = (ParamBean) intent.getSerializableExtra(PARAMS_EXTRA);
            boolean isPassive = intent.getBooleanExtra(PASSIVE_EXTRA, false);

            setContentView(R.layout.activity_chat_limitation);

            // Opens the dialog 20 ms later, after onCreate has returned and payHelper has been
            // created below.
            handler.sendEmptyMessageDelayed(1, 20);

            if (paramBean != null) {
                ServerVipItemBean vipItemBean = LList.getElement(blockPage.cardList, 0);
                // Falls back to 0 when no first card is returned. For example, an empty card list
                // sends p7 = 0.
                long blockConfigId = 0;
                if (vipItemBean != null) {
                    blockConfigId = vipItemBean.blockConfigId;
                }

                // p5 is 2 for a passive open and 1 otherwise. p6 is 1 when there are two or more
                // cards, and 2 for zero or one.
                EventTracker.obtain().action("biz-block-vip3-chat")
                        .param("p", String.valueOf(paramBean.userId))
                        .param("p2", String.valueOf(paramBean.expectId))
                        .param("p4", TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid)
                        .param("p5", isPassive ? "2" : "1")
                        .param("p6", LList.getCount(blockPage.cardList) > 1 ? "1" : "2")
                        .param("p7", String.valueOf(blockConfigId)).send();
            }

            payHelper = new BlockPayUtils(this, this);
        }
    }

    private void showPurchaseDialog() {
        // Template 31 gets the VIP3 dialog built from the whole page. Every other template gets
        // the key privilege dialog with the card list and bean balance. Both dialogs report the
        // choice to onPurchaseSelected.
        if (blockPage.templateId == 31) {
            ChatLimitationVip3PopDialog dialog = new ChatLimitationVip3PopDialog(ChatLimitationActivity.this, blockPage, this::onPurchaseSelected);
            dialog.show();
        } else {
            ChatKeyPrivilegeDialog purchaseDialog = new ChatKeyPrivilegeDialog(ChatLimitationActivity.this, blockPage.cardList, blockPage.leftBeanCount);
            purchaseDialog.setOnChatKeyPrivilegePurchaseListener(this::onPurchaseSelected);
            purchaseDialog.showDialog();
        }
    }

    private void onPurchaseSelected(String targetUrl, long productId, int price, int payId) {
        // An empty target URL leaves nothing to route, so the selection is dropped.
        if (TextUtils.isEmpty(targetUrl)) return;

        Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(targetUrl);
        ZPProtocolRouter helper = new ZPProtocolRouter(ChatLimitationActivity.this, targetUrl);
        if (helper.isBlockBzbpo()) {
            EventTracker.trackBa(params.get("ba"));
            // The URL's params query value is passed as the extra payload to either payment path.
            String ext = params.get("params");

            // payId 为 8 或余额不足时，走支付中心
            if (payId == 8 || blockPage.leftBeanCount < price) {
                // With price 30 and 20 beans left, 20 < 30, so this branch opens the pay center.
                // With price 10 the balance covers it and the quick path below runs, unless payId
                // is 8.
                PayBusinessCenterActivity.start(ChatLimitationActivity.this, PayParams2.getBlockPayParams(ext, productId));
            } else {
                // 余额快捷支付
                payHelper.pay(productId, ext);
            }
        } else {
            // The router handles any URL that is not a block purchase itself.
            helper.handleProtocol();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with data from any code other than 10000 leaves the screen open. A non-OK
        // result or missing data closes it without setting a result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 10000) {
                setResult(Activity.RESULT_OK, data);
                ActivityAnimUtils.finishActivity(this, 0);
            }
        } else {
            ActivityAnimUtils.finishActivity(this, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
