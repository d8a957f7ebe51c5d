/*
 * Display callbacks that PriceCardPresenter.render calls in this order: descriptions, price cards,
 * tips, bottom tips, discounts. Either argument of showDescs may be null when the page lacks that
 * description.
 */
package com.mitera.bradelia.module.block.page;

import android.text.SpannableStringBuilder;

import com.mitera.bradelia.common.BaseView;

import java.util.List;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;
import net.bradelia.api.bean.ServerPriceCardBean;

public interface PriceCardView extends BaseView {
    void showBottomTips(List<ServerHlShotDescBean> list);

    void showDescs(SpannableStringBuilder shortDesc, SpannableStringBuilder hlShortDesc);

    void showDiscounts(List<ServerPreferentialPrivilegeBean> list);

    void showPriceCards(List<ServerPriceCardBean> list);

    void showTips(String bottomDesc, List<String> dynamicBar);
}
