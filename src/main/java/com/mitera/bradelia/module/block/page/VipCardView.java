/*
 * Receives the VIP card list and the two highlighted descriptions from VipCardPresenter.render;
 * either description may be null.
 */
package com.mitera.bradelia.module.block.page;

import android.text.SpannableStringBuilder;

import com.mitera.bradelia.common.BaseView;

import java.util.List;

import net.bradelia.api.bean.ServerVipItemBean;

public interface VipCardView extends BaseView {
    void showCards(List<ServerVipItemBean> list);

    void showDescs(SpannableStringBuilder shortDesc, SpannableStringBuilder hlShortDesc);
}
