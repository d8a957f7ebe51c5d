/*
 * Receives the descriptions from VipItemPresenter as non-null strings, plus either one card or a
 * pair, depending on how many cards the page holds.
 */
package com.mitera.bradelia.module.block.page;

import com.mitera.bradelia.common.BaseView;

import net.bradelia.api.bean.ServerVipItemBean;

public interface VipItemView extends BaseView {
    void showCard(ServerVipItemBean vipItemBean);

    void showCards(ServerVipItemBean vipItemBean1, ServerVipItemBean vipItemBean2);

    void showHighlightDesc(String hlShortDesc);

    void showShortDesc(String shortDesc);
}
