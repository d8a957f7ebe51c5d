/*
 * Shows two privilege items as a pair of equal-width tabs above a frame that holds one
 * BlockJobOnlinePayView for the chosen tab. Each tab click, and each setData call, runs select.
 * select recolours both tabs, replaces the card with a new one bound through setDataWithPanel, and
 * then tells the refresh listener which item is chosen. The price id is always read from the card
 * currently shown. A tab clicked before setData does nothing, because its item is still null.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

/**
 * Two privileges side by side as tabs (left / right); the chosen one's card with its prices
 * shows below. Each switch tells the refresh listener, so the pay button follows the choice.
 */
public class BlockMixPrivilegeContainerView extends LinearLayout {

    /** Told of the privilege now chosen. */
    public interface OnRefreshButtonListener {
        void onRefresh(ServerVipItemBean item);
    }

    private final TextView leftTab;
    private final TextView rightTab;
    private final FrameLayout cardLayout;
    private ServerVipItemBean leftItem;
    private ServerVipItemBean rightItem;
    private BlockJobOnlinePayView currentCard;
    private OnRefreshButtonListener refreshListener;

    public BlockMixPrivilegeContainerView(@NonNull Context context) {
        this(context, null);
    }

    public BlockMixPrivilegeContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        leftTab = createTab(context);
        rightTab = createTab(context);
        // Width 0 with weight 1 on both tabs splits the row into two equal halves.
        tabs.addView(leftTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(rightTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tabs);
        cardLayout = new FrameLayout(context);
        addView(cardLayout);
        // Clicks that arrive before setData reach select with a null item and return early.
        leftTab.setOnClickListener(v -> select(true));
        rightTab.setOnClickListener(v -> select(false));
    }

    private static TextView createTab(Context context) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        return tab;
    }

    public void setOnRefreshButtonListener(OnRefreshButtonListener listener) {
        this.refreshListener = listener;
    }

    /** Shows both privileges and chooses the left one. */
    public void setData(@NonNull ServerVipItemBean left, @NonNull ServerVipItemBean right) {
        this.leftItem = left;
        this.rightItem = right;
        leftTab.setText(left.title);
        rightTab.setText(right.title);
        // Choosing the left tab here also notifies the refresh listener, so the listener must be
        // set before setData to hear the first choice.
        select(true);
    }

    private void select(boolean left) {
        ServerVipItemBean item = left ? leftItem : rightItem;
        if (item == null) {
            return;
        }
        leftTab.setTextColor(left ? Color.parseColor("#15B3B3") : Color.DKGRAY);
        rightTab.setTextColor(left ? Color.DKGRAY : Color.parseColor("#15B3B3"));
        // A new card is built on every switch, so a price picked on the other tab is discarded and
        // switching back shows that item afresh.
        cardLayout.removeAllViews();
        currentCard = new BlockJobOnlinePayView(getContext());
        currentCard.setDataWithPanel(item);
        cardLayout.addView(currentCard);
        if (refreshListener != null) {
            // The listener is told only after the new card is in place, and only if one was set.
            refreshListener.onRefresh(item);
        }
    }

    /** The price id chosen in the shown privilege, 0 when none. */
    public long getPriceIdOfSelectedPrivilege() {
        // Gives 0 before any card exists and whenever the shown card has no chosen price.
        ServerPrivilegePriceBean price = currentCard != null ? currentCard.getSelectedPriceItem() : null;
        return price != null ? price.priceId : 0L;
    }
}
