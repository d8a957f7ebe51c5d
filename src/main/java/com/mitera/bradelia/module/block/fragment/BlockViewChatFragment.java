/*
 * Shows a blocking page for a chat view that offers one or two VIP price cards, page text, tips
 * and a confirm button. The page data comes in through the fragment arguments and goes to a
 * VipCardPresenter, which calls back into showDescs and showCards once the views exist. Tapping a
 * price panel or the first render selects one price and refreshes the button and the tips. The
 * confirm button either starts a purchase with the selected price id and reports a tracking event,
 * or hands its URL to the protocol router.
 */
package com.mitera.bradelia.module.block.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.block.adapter.PrivilegeTipsAdapter;
import com.mitera.bradelia.module.block.page.VipCardPresenter;
import com.mitera.bradelia.module.block.page.VipCardView;
import com.mitera.bradelia.module.block.views.BlockViewChatPricePanel;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

import org.json.JSONObject;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Gets page content from VipCardPresenter through the VipCardView callbacks. The selected price
 * lives only in the child panels of priceListLayout, not in a field.
 */
public class BlockViewChatFragment extends BlockBaseFragment implements VipCardView {
    private VipCardPresenter presenter;

    private MTextView shortDescView;
    private MTextView longDescView;
    private LinearLayout priceListLayout;
    private ZPUIRoundButton confirmButton;
    private Group contentGroup;
    private PrivilegeTipsAdapter tipsAdapter;

    /**
     * The caller supplies the whole argument bundle, and onCreate expects the ServerBlockPage
     * under ConfigKeys.dataEntity.
     */
    public static BlockViewChatFragment newInstance(Bundle args) {
        BlockViewChatFragment fragment = new BlockViewChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // blockPage stays null when there are no arguments or no entry under the key, and the
        // presenter is still built with it.
        ServerBlockPage blockPage = null;
        if (null != bundle) {
            blockPage = (ServerBlockPage) bundle.getSerializable(ConfigKeys.dataEntity);
        }

        presenter = new VipCardPresenter(activity, blockPage, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_block_view_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // render() must run after initViews, because the presenter's callbacks write straight into
        // the view fields set there.
        presenter.render();
    }

    private void initViews(View view) {
        AppTitleView titleView = view.findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        this.shortDescView = view.findViewById(R.id.tv_block_short_desc);
        this.longDescView = view.findViewById(R.id.tv_block_long_desc);
        this.priceListLayout = view.findViewById(R.id.ll_price_list);
        this.confirmButton = view.findViewById(R.id.btn_confirm);
        this.contentGroup = view.findViewById(R.id.group);

        RecyclerView recyclerView = view.findViewById(R.id.rv_privilege_tips);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        tipsAdapter = new PrivilegeTipsAdapter(activity);
        recyclerView.setAdapter(tipsAdapter);
    }

    /**
     * 展示描述
     */
    @Override
    public void showDescs(
            @Nullable SpannableStringBuilder shortDesc,
            @Nullable SpannableStringBuilder longDesc) {
        this.shortDescView.setText(shortDesc);
        this.longDescView.setText(longDesc);
    }

    @Override
    public void showCards(@Nullable List<ServerVipItemBean> vipItemList) {
        ServerVipItemBean selectedVipItem = null;
        ServerPrivilegePriceBean selectedPriceItem = null;

        // Cards are drawn only for one or two items. An empty, null or larger list leaves the
        // price area empty and selects nothing.
        final int itemSize = LList.getCount(vipItemList);
        if (itemSize > 0 && itemSize < 3) {
            for (int i = 0; i < itemSize; i++) {
                ServerVipItemBean vipItem = vipItemList.get(i);
                // Items that are null or have no prices get no panel, but the panel index still
                // follows the list position.
                if (vipItem == null || LList.isEmpty(vipItem.priceList)) {
                    continue;
                }
                addPricePanel(vipItem, i);
                // 排查是否存在选中价格
                for (ServerPrivilegePriceBean priceItem : vipItem.priceList) {
                    if (priceItem != null && priceItem.select) {
                        selectedVipItem = vipItem;
                        selectedPriceItem = priceItem;
                        break;
                    }
                }
            }

            // With no price marked as selected, the default is the first price of the last item.
            // For example, with two items and no select flags, item 1 and its price 0 are
            // selected.
            if (selectedVipItem == null) {
                selectedVipItem = LList.getElement(vipItemList, itemSize - 1);
                if (selectedVipItem != null) {
                    selectedPriceItem = LList.getElement(selectedVipItem.priceList, 0);
                    selectPrice(selectedVipItem, selectedPriceItem);
                }
            } else {
                selectPrice(selectedVipItem, selectedPriceItem);
            }
        }
    }

    /**
     * Each panel gets an equal weight, so two panels share the row width. The listener captures
     * its own item, so a tap selects a price together with the item that owns it.
     */
    private void addPricePanel(final ServerVipItemBean item, int index) {
        if (item == null) {
            return;
        }
        BlockViewChatPricePanel panelView = new BlockViewChatPricePanel(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        panelView.setLayoutParams(layoutParams);
        panelView.bindData(item, index, new BlockViewChatPricePanel.PriceSelectListener() {
            @Override
            public void onPriceSelected(ServerPrivilegePriceBean priceBean) {
                selectPrice(item, priceBean);
            }
        });
        priceListLayout.addView(panelView);
    }

    /**
     * The button comes from the page-level presenter, not from the item, so only the tips change
     * when a different item is picked.
     */
    private void updateVipItem(@NonNull ServerVipItemBean item) {
        updateConfirmButton(presenter.getButton());
        updateTips(item);
    }

    /**
     * Selection is exclusive across panels: the panel holding priceBean marks it, and every other
     * panel is cleared.
     */
    private void selectPrice(@NonNull ServerVipItemBean item, ServerPrivilegePriceBean priceBean) {
        int count = priceListLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = priceListLayout.getChildAt(i);
            if (!(v instanceof BlockViewChatPricePanel)) {
                continue;
            }
            BlockViewChatPricePanel panelView = (BlockViewChatPricePanel) v;
            if (panelView.hasPriceItem(priceBean)) {
                panelView.setSelectItem(priceBean);
            } else {
                panelView.clearSelection();
            }
        }
        updateVipItem(item);
    }

    /**
     * A null button hides the whole content group. Otherwise the click listener is replaced on
     * each selection and captures this button.
     */
    private void updateConfirmButton(@Nullable ServerButtonBean button) {
        if (button == null) {
            contentGroup.setVisibility(View.GONE);
        } else {
            contentGroup.setVisibility(View.VISIBLE);
            confirmButton.setText(button.text);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleButtonAction(button);
                }
            });
        }
    }

    /**
     * Builds a new list each time: the item's own tips first, then the page-wide tips from the
     * presenter. The result replaces the adapter data completely.
     */
    private void updateTips(ServerVipItemBean item) {
        List<ServerHlShotDescBean> dataList = new ArrayList<>();
        if (!LList.isEmpty(item.bottomTipList)) {
            dataList.addAll(item.bottomTipList);
        }
        if (!LList.isEmpty(presenter.getBottomTipList())) {
            dataList.addAll(presenter.getBottomTipList());
        }
        if (tipsAdapter != null) {
            tipsAdapter.setData(dataList);
            tipsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the selection of the first panel that has one. Because selectPrice clears all other
     * panels, there is at most one. It returns null when nothing is selected.
     */
    private ServerPrivilegePriceBean getSelectedPrice() {
        int count = priceListLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = priceListLayout.getChildAt(i);
            if (!(v instanceof BlockViewChatPricePanel)) {
                continue;
            }
            BlockViewChatPricePanel panelView = (BlockViewChatPricePanel) v;
            if (panelView.getSelectItem() != null) {
                return panelView.getSelectItem();
            }
        }
        return null;
    }

    /**
     * A button without a URL does nothing. Otherwise the URL's query parameters drive either a
     * purchase or a generic protocol jump.
     */
    private void handleButtonAction(ServerButtonBean button) {
        if (TextUtils.isEmpty(button.url)) {
            return;
        }
        ServerPrivilegePriceBean selectedPrice = getSelectedPrice();
        String url = button.url;
        Map<String, String> paramMap = ZPProtocolRouter.ProtocolUtils.parseQueryParams(url);
        ZPProtocolRouter protocolRouter = new ZPProtocolRouter(activity, url);
        if (protocolRouter.isBlockBzbpo()) {
            String params = paramMap.get("params");
            // When no price is selected, the purchase is started with price id 0.
            long selectPriceId = selectedPrice != null ? selectedPrice.priceId : 0;
            String exp = paramMap.get("experience");
            // Experience mode is on only when the "experience" parameter is present and parses to
            // 1.
            boolean isExperience = !TextUtils.isEmpty(exp) && LText.getInt(exp) == 1;
            startPurchase(selectPriceId, params, isExperience);
            reportAction(paramMap.get("ba"), selectedPrice);
        } else {
            protocolRouter.handleProtocol();
        }
    }

    /**
     * baJson is a JSON object whose "action" key names the event and whose other keys become event
     * parameters. The selected price id is added as p5. For example, {"action":"x","p2":"3"} with
     * price id 42 sends event x with p5=42 and p2=3.
     */
    public void reportAction(String baJson, ServerPrivilegePriceBean priceBean) {
        if (TextUtils.isEmpty(baJson)) {
            return;
        }
        try {
            JSONObject jsonObject = EventTracker.parseJson(baJson);
            if (jsonObject != null) {
                Iterator<String> it = jsonObject.keys();
                String action = "";
                Map<String, String> params = new HashMap<>();
                if (priceBean != null) {
                    // p5 is put first, so a p5 key inside baJson overwrites it.
                    params.put("p5", String.valueOf(priceBean.priceId));
                }
                String key;
                String value;
                // "action" 作为事件名，其余键作为埋点参数
                while (it.hasNext()) {
                    key = it.next();
                    value = jsonObject.opt(key).toString();
                    if (TextUtils.equals(key, "action")) {
                        action = value;
                    } else {
                        params.put(key, value);
                    }
                }
                Log.d("blockBgAction", String.valueOf(params));
                // When baJson has no "action" key, the event is sent with an empty action name.
                EventTracker.obtain().action(action).params(params).send();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
