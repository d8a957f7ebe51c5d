/*
 * Callbacks through which AdvancedSearchPresenter shows loading state, the privilege items, and
 * the results of spending a chat privilege or a call. showItem may receive null when no item is
 * selected.
 */
package com.mitera.bradelia.module.block.page;

import com.mitera.bradelia.common.BaseView;

import java.util.List;

import net.bradelia.api.bean.ServerAdvancedSearchItemBean;
import net.bradelia.api.bean.ServerDialogBean;

public interface AdvancedSearchView extends BaseView {
    void hideLoading();

    void showCallDialog(ServerDialogBean serverDialogBean, long jobId);

    void showChatPrivilege(long geekId, String securityId, long jobId, String tips);

    void showItem(ServerAdvancedSearchItemBean serverAdvancedSearchItemBean);

    void showItems(List<ServerAdvancedSearchItemBean> list);

    void showLoading();
}
