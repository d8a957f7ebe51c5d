package com.mitera.bradelia.module.block.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.mitera.bradelia.module.block.views.BlockVipUpgradeView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerVipItemBean;

/**
 * The fixed-price V4 block page (buy the item at its one price): the page's card with its
 * privileges, price and pay button.
 */
public class BlockPurchaseV4Fragment extends BlockV4Fragment {

    public static BlockPurchaseV4Fragment newInstance(Bundle args) {
        BlockPurchaseV4Fragment fragment = new BlockPurchaseV4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void addContent(LinearLayout root) {
        ServerVipItemBean card = LList.getElement(blockPage.cardList, 0);
        if (card == null) {
            return;
        }
        BlockVipUpgradeView cardView = new BlockVipUpgradeView(root.getContext());
        cardView.setOnBlockPrivilegePurchaseListener((isExperience, priceId, params, business) ->
                startPay(isExperience, priceId, params, business, null));
        cardView.setData(card);
        root.addView(cardView);
    }
}
