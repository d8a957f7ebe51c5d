/*
 * Shows a V4 block page whose body is a list of selectable prices. addContent keeps the root
 * layout and lets PriceCardPresenter render the page data back through the PriceCardView
 * callbacks, and each callback appends plain text rows to that root. Tapping a price row records
 * its id and highlights only that row. The base page's purchase button reads the id through
 * getSelectedPriceId.
 */
package com.mitera.bradelia.module.block.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.module.block.page.PriceCardPresenter;
import com.mitera.bradelia.module.block.page.PriceCardView;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;
import net.bradelia.api.bean.ServerPriceCardBean;
import net.bradelia.api.bean.ServerPriceListBean;

/**
 * The selectable-price V4 block page (upgrade to a chosen option): the price cards that
 * PriceCardPresenter renders, whose picked price the purchase buys.
 */
public class BlockUpgradeV4Fragment extends BlockV4Fragment implements PriceCardView {

    /**
     * Set in addContent before the presenter renders. Every callback writes to it, so a callback
     * that arrived before addContent would have no layout to add to.
     */
    private LinearLayout root;
    /**
     * Every price row added so far, so pick can clear the highlight on all rows but the tapped
     * one.
     */
    private final List<TextView> priceViews = new ArrayList<>();
    /**
     * Stays 0 until a price is picked. It is the price a purchase button buys.
     */
    private long selectedPriceId;

    public static BlockUpgradeV4Fragment newInstance(Bundle args) {
        BlockUpgradeV4Fragment fragment = new BlockUpgradeV4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void addContent(LinearLayout root) {
        this.root = root;
        new PriceCardPresenter(activity, blockPage, this).render();
    }

    @Override
    protected long getSelectedPriceId() {
        return selectedPriceId;
    }

    @Override
    public void showDescs(SpannableStringBuilder shortDesc, SpannableStringBuilder hlShortDesc) {
        addText(root, shortDesc);
        addText(root, hlShortDesc);
    }

    /** Each card's name and its prices; a tapped price is picked (the one the server marks first). */
    @Override
    public void showPriceCards(List<ServerPriceCardBean> list) {
        if (list == null) {
            return;
        }
        for (ServerPriceCardBean card : list) {
            addText(root, card.name);
            if (card.priceList == null) {
                continue;
            }
            for (ServerPriceListBean price : card.priceList) {
                TextView priceView = addText(root, price.expireName + " " + price.bzbPriceCount + price.bzbUnitDesc);
                priceViews.add(priceView);
                priceView.setOnClickListener(v -> pick(priceView, price.priceId));
                // selectedPriceId is still 0 at the first price, so that price is picked, and each
                // later price marked select then takes over. For prices A, B (select) and C
                // (select) the page ends with C picked; with none marked it stays on A.
                if (price.select || selectedPriceId == 0) {
                    pick(priceView, price.priceId);
                }
            }
        }
    }

    private void pick(TextView priceView, long priceId) {
        selectedPriceId = priceId;
        for (TextView view : priceViews) {
            // Only the row passed in is selected and grey; every other row goes back to
            // transparent.
            view.setSelected(view == priceView);
            view.setBackgroundColor(view == priceView ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    @Override
    public void showTips(String bottomDesc, List<String> dynamicBar) {
        // The bottom description shows with the page's texts above.
        if (dynamicBar != null) {
            for (String bar : dynamicBar) {
                addText(root, bar);
            }
        }
    }

    @Override
    public void showBottomTips(List<ServerHlShotDescBean> list) {
        if (list != null) {
            for (ServerHlShotDescBean tip : list) {
                addText(root, tip.name);
            }
        }
    }

    @Override
    public void showDiscounts(List<ServerPreferentialPrivilegeBean> list) {
        if (list != null) {
            for (ServerPreferentialPrivilegeBean discount : list) {
                addText(root, discount.discountTag);
            }
        }
    }
}
