package com.mitera.bradelia.module.block.presenter;

import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerVipItemBean;

/**
 * Puts a server block page into a BlockPageView: title, description, its first card (or the
 * first two as a pair) and the highlighted contact line.
 */
public class BlockPagePresenter {
    private final ServerBlockPage page;
    private final BlockPageView view;

    public BlockPagePresenter(ServerBlockPage page, BlockPageView view) {
        this.page = page;
        this.view = view;
    }

    /** Shows the page; a null page shows nothing. */
    public void load() {
        if (page == null || view == null) {
            return;
        }
        view.setTitle(page.title);
        view.setDesc(page.subTitle);
        ServerVipItemBean first = LList.getElement(page.cardList, 0);
        ServerVipItemBean second = LList.getElement(page.cardList, 1);
        if (first != null && second != null) {
            view.showMixPrivilege(first, second);
        } else if (first != null) {
            view.showPrivilegeCard(first);
        }
        view.showHighlight(page.hlShortDesc);
    }

    /** The page's close tracking tag (what leaving the page reports); null without a page. */
    public String getPage() {
        return page != null ? page.closeBa : null;
    }
}
