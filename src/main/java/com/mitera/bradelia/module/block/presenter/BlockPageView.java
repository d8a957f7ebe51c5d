package com.mitera.bradelia.module.block.presenter;

import androidx.annotation.NonNull;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerVipItemBean;

/**
 * A block page that shows one privilege card, or a pair of them, as BlockPagePresenter tells it.
 */
public interface BlockPageView {
    void setTitle(String title);

    void setDesc(String desc);

    void showPrivilegeCard(@NonNull ServerVipItemBean item);

    void showMixPrivilege(@NonNull ServerVipItemBean leftItem, @NonNull ServerVipItemBean rightItem);

    /** The highlighted contact line; null hides it. */
    void showHighlight(ServerHlShotDescBean shotDesc);
}
