/*
 * Builds the account rights page from blockPage, which the base fragment holds. onViewCreated
 * picks a chat or item rights view by the page's version, fills it from the page's lines and price
 * texts, and adds it to ll_rights. The first server button becomes the buy button. A block-pay
 * link goes to launchBlockPay; any other link goes to the protocol router.
 */
package com.mitera.bradelia.module.vip.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.vip.view.BaseRightsView;
import com.mitera.bradelia.module.vip.view.ChatRightsView;
import com.mitera.bradelia.module.vip.view.VipItemRightsView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerButtonBean;

/**
 * The account rights page: the rights card of the page (the chat card for the chat version) with
 * its prices, and its purchase button, which pays through the pay center.
 */
public class VipAccountRightsFragment extends VipBaseAccountFragment {

    public static VipAccountRightsFragment newInstance(Bundle args) {
        VipAccountRightsFragment fragment = new VipAccountRightsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_account_rights;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no page, nothing is added and the buy button stays as the layout defines it.
        if (blockPage == null) {
            return;
        }
        BaseRightsView rightsView = blockPage.isChatVersion() ? new ChatRightsView(activity) : new VipItemRightsView(activity);
        // buildRightsInfo turns the lines and the original and current price texts into the bean.
        // populateView runs only after setTempRightsBean has stored it.
        rightsView.setTempRightsBean(rightsView.buildRightsInfo(blockPage.lineList, blockPage.originPriceDesc, blockPage.currentPriceDesc));
        rightsView.populateView();
        ((LinearLayout) view.findViewById(R.id.ll_rights)).addView(rightsView);

        // Only the first button is used. When there is no element, the buy button is left unwired.
        ServerButtonBean button = LList.getElement(blockPage.buttonList, 0);
        Button buyButton = view.findViewById(R.id.btn_buy);
        if (button != null) {
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setText(button.text);
            buyButton.setOnClickListener(v -> {
                ZPProtocolRouter router = new ZPProtocolRouter(activity, button.url);
                // For a block-pay link, the url's "params" query value goes to launchBlockPay
                // together with the page's ba.
                if (router.isBlockBzbpo()) {
                    String params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(button.url).get("params");
                    launchBlockPay(0, params, true, blockPage.ba);
                } else {
                    router.handleProtocol();
                }
            });
        }
    }
}
