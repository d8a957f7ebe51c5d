package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

import java.util.List;

/**
 * Base of the privilege cards of a block page: a card shows one ServerVipItemBean, with or
 * without its price panel, and tells which price (if any) is chosen.
 */
public abstract class BlockBasePrivilegeView extends FrameLayout {
    protected final Context context;
    /** Whether the card shows its price panel (set by setDataWithPanel). */
    protected boolean showPricePanel;
    protected ServerVipItemBean vipItemBean;

    public BlockBasePrivilegeView(@NonNull Context context) {
        this(context, null);
    }

    public BlockBasePrivilegeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockBasePrivilegeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /** Builds the card's views; runs once from the constructor. */
    protected abstract void initViews();

    /** Shows the item; isPriceV2 says whether the price panel is shown. */
    protected abstract void bindData(@NonNull ServerVipItemBean itemBean, boolean isPriceV2);

    protected abstract int getSelectedBeanCount();

    protected abstract String getSelectedUnitDesc();

    protected abstract long getSelectedPriceId();

    /** Shows the item with its price panel. */
    public void setDataWithPanel(@NonNull ServerVipItemBean itemBean) {
        bindData(itemBean, true);
    }

    /** Shows the item without a price panel. */
    public void setDataWithoutPanel(@NonNull ServerVipItemBean itemBean) {
        bindData(itemBean, false);
    }

    public ServerVipItemBean getItem() {
        return vipItemBean;
    }

    /** The text with a trailing "help" link opening helpUrl; just the text without a url. */
    protected CharSequence createHelpLinkText(String text, final String helpUrl) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(helpUrl)) {
            int start = builder.length();
            builder.append(" 帮助");
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    new ZPProtocolRouter(context, helpUrl).handleProtocol();
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Fills group with one choice per price, picks the first one, and tells listener of each
     * choice (also of the first).
     */
    protected static void fillPrices(RadioGroup group, List<ServerPrivilegePriceBean> prices, final OnPriceSelectedListener listener) {
        group.removeAllViews();
        group.setOrientation(LinearLayout.VERTICAL);
        if (LList.isEmpty(prices)) {
            listener.onPriceSelected(null);
            return;
        }
        for (int i = 0; i < prices.size(); i++) {
            final ServerPrivilegePriceBean price = prices.get(i);
            RadioButton button = new RadioButton(group.getContext());
            button.setId(View.generateViewId());
            button.setTextColor(Color.BLACK);
            String unit = price.unitDesc == null ? "" : price.unitDesc;
            button.setText((price.priceName == null ? "" : price.priceName) + "  " + price.beanCount + unit);
            button.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    listener.onPriceSelected(price);
                }
            });
            group.addView(button);
            if (i == 0) {
                button.setChecked(true);
            }
        }
    }

    /** Told of the chosen price (null when there is none). */
    protected interface OnPriceSelectedListener {
        void onPriceSelected(ServerPrivilegePriceBean price);
    }
}
