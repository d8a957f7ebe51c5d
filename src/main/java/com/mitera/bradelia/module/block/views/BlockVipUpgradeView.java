/*
 * A self-contained upgrade offer card that inflates its layout in the constructor and is filled in
 * one pass by setData. setData stores the business code, then sets the title with an optional help
 * icon, rebuilds the privilege rows, formats the pay price and the struck-through original price,
 * wires the pay button and sets the bottom tip. A tap on the pay button either reports a purchase
 * to the listener registered through setOnBlockPrivilegePurchaseListener, along with the business
 * code from the latest setData call, or hands the button URL to the protocol router.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.navigation.ActivityLauncher;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.listener.PrivilegePurchaseListener;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.utils.ShowTypeIcons;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerPrivilegeCategoryBean;
import net.bradelia.api.bean.ServerVipItemBean;

public class BlockVipUpgradeView extends FrameLayout {
    private MTextView titleView;
    private LinearLayout privilegeContainer;
    private MTextView payPriceView;
    private MTextView originalPriceView;
    private MTextView tipView;
    private MButton payButton;

    /**
     * Kept so rows can be inflated and activities launched from click listeners.
     */
    private Context context;
    /**
     * Written by setData and read later by the pay button's click listener, so a click reports the
     * business of the bean bound most recently.
     */
    private int business;
    /**
     * May be null; the pay click checks it before calling and still tracks the event when it is
     * absent.
     */
    private PrivilegePurchaseListener purchaseListener;

    public BlockVipUpgradeView(@NonNull Context context) {
        this(context, null);
    }

    public BlockVipUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockVipUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Views are found here, so every child field is set before setData can be called.
        initViews();
    }

    public void setOnBlockPrivilegePurchaseListener(PrivilegePurchaseListener aListener) {
        this.purchaseListener = aListener;
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.view_block_upgrade_vip, this);
        titleView = root.findViewById(R.id.tv_privilege_price_title);
        privilegeContainer = root.findViewById(R.id.ll_vip_privilege_detail);
        payPriceView = root.findViewById(R.id.tv_pay_price);
        originalPriceView = root.findViewById(R.id.tv_original_price);
        tipView = root.findViewById(R.id.tv_privilege_tip);
        payButton = root.findViewById(R.id.btn_pay);
    }

    public void setData(ServerVipItemBean dataBlock) {
        // dataBlock must not be null, because its fields are read directly.
        business = dataBlock.business;
        bindTitle(dataBlock.title, dataBlock.helpUrl);
        setVipPrivilegeList(dataBlock.categoryList);
        setPayPrice(dataBlock.beanCount, dataBlock.unitDesc);
        setOriginalPrice(dataBlock.discountDesc);
        setPayAction(dataBlock.button);
        tipView.setText(dataBlock.bottomDesc);
    }

    private void bindTitle(String title, final String helpUrl) {
        titleView.setText(title);
        // Both branches set the drawable and the listener, so rebinding with an empty URL removes
        // any help icon and click handler left from an earlier bind.
        if (TextUtils.isEmpty(helpUrl)) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            titleView.setOnClickListener(null);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_helper_white, 0);
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The help page URL is passed to WebViewActivity under the "DATA_URL" extra.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("DATA_URL", helpUrl);
                    ActivityLauncher.launch(context, intent);
                }
            });
        }
    }

    private void setVipPrivilegeList(List<ServerPrivilegeCategoryBean> privilegeCategories) {
        // A null or empty list returns before removeAllViews, so rows from an earlier call stay in
        // place; otherwise every row is rebuilt and null entries are skipped.
        if (LList.isEmpty(privilegeCategories)) {
            return;
        }

        privilegeContainer.removeAllViews();
        for (ServerPrivilegeCategoryBean privilegeCategoryBean : privilegeCategories) {
            if (privilegeCategoryBean == null) {
                continue;
            }

            // The row is inflated with no parent, so layout attributes on its root are not
            // applied, and addView gives it the container's default layout params.
            View privilegeView = LayoutInflater.from(context).inflate(R.layout.item_vip_privilege_detail, null);
            MTextView nameView = privilegeView.findViewById(R.id.tv_privilege_name);
            MTextView currentRightView = privilegeView.findViewById(R.id.tv_current_privilege);
            MTextView vipRightView = privilegeView.findViewById(R.id.tv_vip_privilege);

            nameView.setText(privilegeCategoryBean.name);

            currentRightView.setText(privilegeCategoryBean.currentRight);
            vipRightView.setText(privilegeCategoryBean.vipRight);

            int showTypeIconId = ShowTypeIcons.getIconRes(privilegeCategoryBean.showType);
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, showTypeIconId, 0);

            privilegeContainer.addView(privilegeView);
        }
    }

    private void setPayAction(final ServerButtonBean button) {
        // With no button or an empty URL, the button is hidden and any earlier listener is
        // removed.
        if (button == null || TextUtils.isEmpty(button.url)) {
            payButton.setVisibility(GONE);
            payButton.setOnClickListener(null);
            return;
        }

        payButton.setVisibility(VISIBLE);
        payButton.setText(button.text);
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is parsed on each click. When the router classifies it with
                // isBlockBzbpo, its query supplies "params" for the listener and "ba" for
                // tracking; any other URL is dispatched by the router itself.
                String realUrl = button.url;
                Map<String, String> paramMap = ZPProtocolRouter.ProtocolUtils.parseQueryParams(realUrl);
                ZPProtocolRouter urlHandler = new ZPProtocolRouter(context, realUrl);
                if (urlHandler.isBlockBzbpo()) {
                    if (purchaseListener != null) {
                        purchaseListener.onPurchase(false, 0, paramMap.get("params"), business);
                    }
                    EventTracker.trackBa(paramMap.get("ba"));
                } else {
                    urlHandler.handleProtocol();
                }
            }
        });
    }

    private void setPayPrice(int price, String unit) {
        // A negative price is shown as 0.
        if (price < 0) {
            price = 0;
        }

        String priceString = String.valueOf(price);


        String priceDescString = priceString + unit;
        SpannableStringBuilder textSpan = new SpannableStringBuilder(priceDescString);
        // Only the number is bold and enlarged 1.7 times, and the unit keeps its normal style. For
        // price 30 and unit " beans" the text is "30 beans", and both spans cover characters 0 and
        // 1.
        textSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, priceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new RelativeSizeSpan(1.7f), 0, priceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        payPriceView.setText(textSpan);
    }

    private void setOriginalPrice(String discountPriceDesc) {
        // An empty description returns without touching the view, so text from an earlier bind
        // stays.
        if (TextUtils.isEmpty(discountPriceDesc)) {
            return;
        }

        SpannableStringBuilder textSpan = new SpannableStringBuilder(discountPriceDesc);
        // The strikethrough covers the whole description.
        textSpan.setSpan(new StrikethroughSpan(), 0, discountPriceDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        originalPriceView.setText(textSpan);
    }
}
