/*
 * Renders a block page's descriptions and one or two VIP cards onto a VipItemView. It chooses a
 * single or paired layout by the length of the card list.
 */
package com.mitera.bradelia.module.block.page;

import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerVipItemBean;

public class VipItemPresenter {
    private ServerBlockPage blockPage;
    private String closeBar;
    private VipItemView view;

    public VipItemPresenter(ServerBlockPage serverBlockPage, VipItemView blockPageView) {
        this.blockPage = serverBlockPage;
        this.view = blockPageView;
    }

    /**
     * Descriptions fall back to empty strings rather than null. Cards are shown only for lists of
     * exactly one or two entries with no null among them. An empty list, three or more cards, or a
     * null entry shows no card.
     */
    public void render() {
        if (blockPage == null) {
            return;
        }
        closeBar = blockPage.closeBa;
        view.showShortDesc(blockPage.shortDesc != null ? blockPage.shortDesc.name : "");
        view.showHighlightDesc(blockPage.hlShortDesc != null ? blockPage.hlShortDesc.name : "");
        List<ServerVipItemBean> cardList = blockPage.cardList;
        if (LList.isEmpty(cardList)) {
            return;
        }
        int length = cardList.size();
        if (length == 1) {
            ServerVipItemBean element = cardList.get(0);
            if (element != null) {
                view.showCard(element);
            }
        } else if (length == 2) {
            ServerVipItemBean firstCard = cardList.get(0);
            ServerVipItemBean secondCard = cardList.get(1);
            if (firstCard != null && secondCard != null) {
                view.showCards(firstCard, secondCard);
            }
        }
    }

    /**
     * Null when there is no page; otherwise the page's own list, which may itself be null.
     */
    public List<ServerHlShotDescBean> getBottomTipList() {
        ServerBlockPage serverBlockPage = blockPage;
        if (serverBlockPage != null) {
            return serverBlockPage.bottomTipList;
        }
        return null;
    }
}
