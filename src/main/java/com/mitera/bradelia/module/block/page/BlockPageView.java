/*
 * Display callbacks that BlockPagePresenter.render calls once per render, in this order:
 * descriptions, tips, whole page, first button, bottom tips, discounts. Either description passed
 * to showDescs may be null.
 */
package com.mitera.bradelia.module.block.page;

import android.text.SpannableStringBuilder;

import com.mitera.bradelia.common.BaseView;

import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;

public interface BlockPageView extends BaseView {
    void showBlockPage(ServerBlockPage serverBlockPage);

    void showBottomTips(List<ServerHlShotDescBean> list);

    /**
     * Receives only the first entry of the page's button list.
     */
    void showButton(ServerButtonBean serverButtonBean);

    void showDescs(SpannableStringBuilder shortDesc, SpannableStringBuilder hlShortDesc);

    void showDiscounts(List<ServerPreferentialPrivilegeBean> list);

    void showTips(String bottomDesc, List<String> dynamicBar);
}
