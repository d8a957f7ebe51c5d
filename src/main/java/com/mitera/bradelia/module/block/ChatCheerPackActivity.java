/*
 * Shows a chat cheer pack offer and lets the user pick a price and pay for it. onCreate reads the
 * request string from the intent and looks up the views, then loadData sends GetCheerPackRequest.
 * Its success callback fills the title, the three privilege column headers, the price rows, the
 * pay button and the footer from the first card in the response. selectedPrice is the state these
 * steps share: findDefaultPrice sets it, each row tap replaces it and redraws the list, and the
 * pay button and runBackgroundAction read its priceId. A successful payment result with request
 * code 1 opens VipSuccessActivity.
 */
package com.mitera.bradelia.module.block;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.PageCallback;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.vip.VipSuccessActivity;
import com.mitera.bradelia.utils.ShowTypeIcons;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetCheerPackRequest;
import net.bradelia.api.GetCheerPackResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

/**
 * 聊天加油包页面
 */
public class ChatCheerPackActivity extends BaseActivity implements PageCallback {
    /**
     * Intent extra key for the string copied into the request's extra_params; onCreate turns a
     * missing or empty value into "".
     */
    public static final String EXTRA_PARAMS_REQUEST = AppConstants.PACKAGE_NAME + ".PARAMS_REQUEST";
    public static final String EXTRA_PARAMS_BG_ACTION = AppConstants.PACKAGE_NAME + ".PARAMS_BG_ACTION";

    private MTextView titleView;
    private MTextView cheerPackTitleView;
    private MTextView cheerPackSubtitleView;
    private MTextView privilegeTitleView1;
    private MTextView privilegeTitleView2;
    private MTextView privilegeTitleView3;
    private LinearLayout priceListLayout;
    private MTextView payPriceView;
    private MTextView originalPriceView;
    private MButton payButton;
    private MTextView payDescView;

    private String requestParams;
    private String bgAction;
    /**
     * Event payload from the response's closeBa, tracked when the back arrow is tapped; it stays
     * null until a load succeeds with at least one card.
     */
    private String closeBackAction;
    /**
     * Business code of the rendered card, passed to PayLauncher.startPay when the pay button is
     * pressed.
     */
    private int businessType;
    /**
     * Price entry drawn with the checked icon. It is set to the default after loading and replaced
     * on each row tap. The pay button reads its priceId, using 0 when it is null, and
     * runBackgroundAction sends it as "p2".
     */
    private ServerPrivilegePriceBean selectedPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestParams = intent.getStringExtra(EXTRA_PARAMS_REQUEST);
        if (TextUtils.isEmpty(requestParams)) {
            requestParams = "";
        }
        bgAction = intent.getStringExtra(EXTRA_PARAMS_BG_ACTION);

        setContentView(R.layout.activity_chat_cheer_pack);

        titleView = (MTextView) findViewById(R.id.title_tv_text);
        ImageView backView = (ImageView) findViewById(R.id.title_iv_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackBa(closeBackAction);
                ActivityNavigator.finishActivity((Context) ChatCheerPackActivity.this);
            }
        });
        // initViews must run before loadData because the success callback writes into the views it
        // looks up.
        initViews();
        loadData();
    }

    private void initViews() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_parent);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout coverLayout = (LinearLayout) findViewById(R.id.ll_cover);
        int screenWidth = App.get().getDisplayWidth();
        // The cover keeps a 750:518 width-to-height ratio using integer division, so a
        // 1080-pixel-wide screen gives 1080*518/750 = 745 pixels of height.
        int coverHeight = screenWidth * 518 / 750;
        coverLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, coverHeight));
        cheerPackTitleView = (MTextView) findViewById(R.id.tv_cheer_pack_title);
        cheerPackSubtitleView = (MTextView) findViewById(R.id.tv_cheer_pack_subtitle);
        privilegeTitleView1 = (MTextView) findViewById(R.id.tv_privilege_column_title_1);
        privilegeTitleView2 = (MTextView) findViewById(R.id.tv_privilege_column_title_2);
        privilegeTitleView3 = (MTextView) findViewById(R.id.tv_privilege_column_title_3);
        priceListLayout = (LinearLayout) findViewById(R.id.ll_cheer_pack_price_list);
        payPriceView = (MTextView) findViewById(R.id.tv_pay_price);
        originalPriceView = (MTextView) findViewById(R.id.tv_original_price);
        payButton = (MButton) findViewById(R.id.btn_pay);
        payDescView = (MTextView) findViewById(R.id.tv_pay_desc);
    }

    private void loadData() {
        // Only element 0 of cardList is rendered. A null response body or an empty cardList leaves
        // every view with its layout defaults.
        GetCheerPackRequest request = new GetCheerPackRequest(new ApiRequestCallback<GetCheerPackResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(R.string.loading);
            }

            @Override
            public void onSuccess(HttpResponse2<GetCheerPackResponse> response) {
                GetCheerPackResponse resp = response.data;
                if (resp != null) {
                    ServerVipItemBean pack = LList.getElement(resp.cardList, 0);
                    if (pack != null) {
                        businessType = pack.business;
                        String header = resp.shortDesc != null ? resp.shortDesc.name : null;
                        titleView.setText(pack.title);
                        cheerPackTitleView.setText(header);
                        cheerPackSubtitleView.setText(pack.subTitle);
                        // selectedPrice must be chosen before renderPriceList runs, so the default
                        // row is drawn checked and the footer price is filled on the first pass.
                        selectedPrice = findDefaultPrice(pack.priceList);
                        setPrivilegeTitles(pack.titleList);
                        renderPriceList(pack.priceList);
                        setupPayButton(pack.button);
                        payDescView.setText(pack.bottomDesc);
                        closeBackAction = resp.closeBa;
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only the error reason is shown, and the page keeps its layout
                // defaults.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        // The intent's request string, possibly "", is sent to the server as extra_params.
        request.extra_params = requestParams;
        HttpExecutor.execute(request);
    }

    /**
     * Returns the first non-null entry whose showType is 4, or otherwise the last entry as it is,
     * which may itself be null. A null or empty list gives null. For example, showTypes [1, 4, 4]
     * pick the middle entry, and [1, 2] pick the last.
     */
    private ServerPrivilegePriceBean findDefaultPrice(List<ServerPrivilegePriceBean> priceList) {
        if (!LList.isEmpty(priceList)) {
            ServerPrivilegePriceBean target = null;
            for (ServerPrivilegePriceBean privilegePrice : priceList) {
                if (privilegePrice != null && privilegePrice.showType == 4) {
                    target = privilegePrice;
                    break;
                }
            }
            if (target == null) {
                target = priceList.get(priceList.size() - 1);
            }
            return target;
        }
        return null;
    }

    private void setPrivilegeTitles(List<String> titleList) {
        privilegeTitleView1.setText(LList.getElement(titleList, 0));
        privilegeTitleView2.setText(LList.getElement(titleList, 1));
        privilegeTitleView3.setText(LList.getElement(titleList, 2));
    }

    /**
     * Each call rebuilds every row from scratch, including the call made after a row tap, so the
     * checked icons always match selectedPrice. A null or empty list leaves the existing rows and
     * the footer untouched.
     */
    private void renderPriceList(final List<ServerPrivilegePriceBean> priceList) {
        if (!LList.isEmpty(priceList)) {
            priceListLayout.removeAllViews();
            // index counts only non-null entries, so the divider is hidden on the first row drawn
            // even when earlier entries are null.
            int index = -1;
            for (final ServerPrivilegePriceBean tempPrice : priceList) {
                if (tempPrice == null) {
                    continue;
                }
                index++;
                View row = LayoutInflater.from(this).inflate(
                        R.layout.item_vip_cheer_pack_price, null);
                View divider = row.findViewById(R.id.divider);
                divider.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
                MTextView contactCountView = (MTextView) row.findViewById(R.id.tv_cheer_pack_contact_count);
                MTextView expireDescView = (MTextView) row.findViewById(R.id.tv_cheer_pack_expire_time);
                MTextView priceView = (MTextView) row.findViewById(R.id.tv_cheer_pack_price);
                // chatDescList supplies row text by position: 0 goes to the contact count view, 1
                // to the expiry view, and 2 to the price view.
                contactCountView.setText(LList.getElement(tempPrice.chatDescList, 0));
                expireDescView.setText(LList.getElement(tempPrice.chatDescList, 1));
                priceView.setText(LList.getElement(tempPrice.chatDescList, 2));

                int showTypeRes = ShowTypeIcons.getIconRes(tempPrice.showType);
                // Selection is matched by priceId, not by object, so every entry sharing the
                // selected priceId is drawn checked.
                if (selectedPrice != null && selectedPrice.priceId == tempPrice.priceId) {
                    contactCountView.setCompoundDrawablesWithIntrinsicBounds(
                            R.mipmap.ic_pay_checked, 0, showTypeRes, 0);
                } else {
                    contactCountView.setCompoundDrawablesWithIntrinsicBounds(
                            R.mipmap.ic_pay_unchecked, 0, showTypeRes, 0);
                }

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only changes selectedPrice and redraws from the same captured
                        // list; nothing is sent until the pay button is pressed.
                        selectedPrice = tempPrice;
                        renderPriceList(priceList);
                    }
                });
                priceListLayout.addView(row);
            }

            // 底部文案展示
            if (selectedPrice != null) {
                // The footer follows the selection on every redraw. It is skipped when no price
                // could be chosen.
                setPayPrice(selectedPrice.beanCount, selectedPrice.unitDesc);
                setOriginalPrice(selectedPrice.discountDesc);
            }
        }
    }

    private void setPayPrice(int price, String unit) {
        // Negative counts show as 0. The bold and 1.7x size spans cover only the digits: beanCount
        // 128 styles characters 0 to 3 of "128" followed by the unit text.
        price = price < 0 ? 0 : price;
        String priceText = String.valueOf(price);
        String unitText = unit;
        String content = priceText + unitText;
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(1.7f), 0, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        payPriceView.setText(style);
    }

    /**
     * An empty or null description leaves whatever text the view already shows.
     */
    private void setOriginalPrice(String discountDesc) {
        if (!TextUtils.isEmpty(discountDesc)) {
            SpannableStringBuilder style = new SpannableStringBuilder(discountDesc);
            style.setSpan(new StrikethroughSpan(), 0, discountDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            originalPriceView.setText(style);
        }
    }

    private void setupPayButton(final ServerButtonBean button) {
        // A button with no url is hidden and its click listener removed.
        if (button != null && !TextUtils.isEmpty(button.url)) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(button.text);
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is parsed at click time. Its "params" query value goes to the
                    // payment, and its "ba" value is fired as a tracking event right after the
                    // payment is launched.
                    String url = button.url;
                    Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(url);
                    ZPProtocolRouter urlHandler = new ZPProtocolRouter(ChatCheerPackActivity.this, url);
                    // When the router reports isBlockBzbpo, payment starts in place through
                    // PayLauncher with the selected priceId (0 if none) and businessType. Any
                    // other url is handed to the router to handle.
                    if (urlHandler.isBlockBzbpo()) {
                        long priceId = selectedPrice != null ? selectedPrice.priceId : 0L;
                        String payParams = params.get("params");
                        PayLauncher payLauncher = new PayLauncher(ChatCheerPackActivity.this, ChatCheerPackActivity.this);
                        payLauncher.startPay(false, priceId, payParams,
                                businessType, 0L, null);
                        runBackgroundAction(params.get("ba"));
                    } else {
                        urlHandler.handleProtocol();
                    }
                }
            });
        } else {
            payButton.setVisibility(View.GONE);
            payButton.setOnClickListener(null);
        }
    }

    /**
     * Turns a JSON string into one tracking event. The "action" key becomes the event action, and
     * every other key becomes a string parameter. "p2" is preset with the selected priceId, so a
     * "p2" key in the JSON overrides it. For example, {"action":"a","k":1} with priceId 7 sends
     * action "a" with {p2:"7", k:"1"}. An exception raised while parsing or sending is swallowed.
     */
    public void runBackgroundAction(String bgAction) {
        if (!TextUtils.isEmpty(bgAction)) {
            try {
                JSONObject jsonObject = EventTracker.parseJson(bgAction);
                if (jsonObject != null) {
                    Iterator<String> iterator = jsonObject.keys();
                    Map<String, String> map = new HashMap<>();
                    // 统计加油包id
                    if (selectedPrice != null) {
                        map.put("p2", String.valueOf(selectedPrice.priceId));
                    }
                    String key, value;
                    // The action stays "" when the JSON has no "action" key.
                    String action = "";
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        value = jsonObject.opt(key).toString();
                        if (TextUtils.equals(key, "action")) {
                            action = value;
                            continue;
                        }
                        map.put(key, value);
                    }
                    Log.d("blockBgAction", map.toString());
                    EventTracker.obtain().action(action).params(map).send();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // For request code 1, a PayResult extra opens VipSuccessActivity with its title, desc,
            // icon and first action. Any other extra type is ignored.
            case 1:
                Serializable serializable = data.getSerializableExtra(AppConstants.DATA_PAY_RESULT);
                if (serializable instanceof PayResult) {
                    PayResult payResult = (PayResult) serializable;
                    VipSuccessActivity.TempBean tempBean = new VipSuccessActivity.TempBean();
                    tempBean.setTitle(payResult.title);
                    tempBean.setDesc(payResult.desc);
                    tempBean.setIconUrl(payResult.iconUrl);
                    tempBean.setActionBean(LList.getElement(payResult.actionList, 0));
                    VipSuccessActivity.start(this, tempBean);
                }
                break;
        }
    }
}
