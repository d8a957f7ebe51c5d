/*
 * Renders a block page as a set of price cards on a PriceCardView, and exposes page values that
 * the screen reads on demand. render pushes descriptions, price cards, tips, bottom tips and
 * discounts to the view in that order. The getters read the same page directly and tolerate a null
 * page.
 */
package com.mitera.bradelia.module.block.page;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.mitera.bradelia.common.AvatarLoader;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

public class PriceCardPresenter {
    private Activity activity;
    private ServerBlockPage blockPage;
    private int business;
    private PriceCardView view;

    public PriceCardPresenter(Activity activity, ServerBlockPage serverBlockPage, PriceCardView titleInfraction) {
        this.activity = activity;
        this.view = titleInfraction;
        this.blockPage = serverBlockPage;
    }

    /**
     * Does nothing when the page is null. Absent descriptions are passed to showDescs as null.
     */
    public void render() {
        if (blockPage == null) {
            return;
        }
        business = blockPage.business;
        ServerHlShotDescBean shortDesc = blockPage.shortDesc;
        SpannableStringBuilder shortDescText = shortDesc != null ? AvatarLoader.buildHighlightText(shortDesc.name, shortDesc.highlightList) : null;
        ServerHlShotDescBean serverHlShotDescBean = blockPage.hlShortDesc;
        view.showDescs(shortDescText, serverHlShotDescBean != null ? AvatarLoader.buildHighlightText(serverHlShotDescBean.name, serverHlShotDescBean.highlightList) : null);
        view.showPriceCards(blockPage.priceCardList);
        view.showTips(blockPage.bottomDesc, blockPage.dynamicBar);
        view.showBottomTips(blockPage.bottomTipList);
        view.showDiscounts(blockPage.discountList);
    }

    /**
     * Returns an empty string when there is no page; the page's own hint may still be null.
     */
    public String getHint() {
        ServerBlockPage serverBlockPage = blockPage;
        return serverBlockPage != null ? serverBlockPage.hint : "";
    }

    public String getOptionTip() {
        ServerBlockPage serverBlockPage = blockPage;
        return serverBlockPage != null ? serverBlockPage.optionTip : "";
    }

    /**
     * False when there is no page, otherwise whatever the page's isChatVersion reports.
     */
    public boolean isChatVersion() {
        ServerBlockPage serverBlockPage = blockPage;
        return serverBlockPage != null && serverBlockPage.isChatVersion();
    }

    /**
     * First entry of the page's button list, or null when there is no page.
     */
    public ServerButtonBean getButton() {
        ServerBlockPage serverBlockPage = blockPage;
        if (serverBlockPage != null) {
            return LList.getElement(serverBlockPage.buttonList, 0);
        }
        return null;
    }
}
