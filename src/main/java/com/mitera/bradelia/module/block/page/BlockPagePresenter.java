/*
 * Renders a server-provided block page onto a BlockPageView in one pass. render reads the page's
 * fields, turns the short and highlighted descriptions into highlighted text, and hands each
 * section to the view.
 */
package com.mitera.bradelia.module.block.page;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.mitera.bradelia.common.AvatarLoader;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerHlShotDescBean;

public class BlockPagePresenter {
    private Activity activity;
    private ServerBlockPage blockPage;
    private int business;
    private BlockPageView view;

    public BlockPagePresenter(Activity activity, ServerBlockPage serverBlockPage, BlockPageView blockPageView) {
        this.activity = activity;
        this.blockPage = serverBlockPage;
        this.view = blockPageView;
    }

    public ServerBlockPage getBlockPage() {
        return blockPage;
    }

    /**
     * Returns at once when no page was given, so no view method runs. A missing shortDesc or
     * hlShortDesc reaches showDescs as null rather than empty text, and only the first entry of
     * buttonList is shown.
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
        view.showTips(blockPage.bottomDesc, blockPage.dynamicBar);
        view.showBlockPage(blockPage);
        view.showButton(LList.getElement(blockPage.buttonList, 0));
        view.showBottomTips(blockPage.bottomTipList);
        view.showDiscounts(blockPage.discountList);
    }
}
