/*
 * Renders a block page's VIP cards and descriptions onto a VipCardView. The bottom tips and the
 * button are not pushed by render; the screen fetches them through the getters.
 */
package com.mitera.bradelia.module.block.page;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.mitera.bradelia.common.AvatarLoader;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

public class VipCardPresenter {
    private Activity activity;
    private ServerBlockPage blockPage;
    private int business;
    private VipCardView view;

    public VipCardPresenter(Activity activity, ServerBlockPage serverBlockPage, VipCardView titleInfraction) {
        this.activity = activity;
        this.view = titleInfraction;
        this.blockPage = serverBlockPage;
    }

    /**
     * Returns at once on a null page. Otherwise it shows the two descriptions, passing null for
     * any that is absent, then passes the card list to the view as given.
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
        view.showCards(blockPage.cardList);
    }

    /**
     * Null when there is no page, so callers must check before iterating.
     */
    public List<ServerHlShotDescBean> getBottomTipList() {
        ServerBlockPage serverBlockPage = blockPage;
        if (serverBlockPage != null) {
            return serverBlockPage.bottomTipList;
        }
        return null;
    }

    /**
     * First entry of the page's button list, or null without a page.
     */
    public ServerButtonBean getButton() {
        ServerBlockPage serverBlockPage = blockPage;
        if (serverBlockPage != null) {
            return LList.getElement(serverBlockPage.buttonList, 0);
        }
        return null;
    }
}
