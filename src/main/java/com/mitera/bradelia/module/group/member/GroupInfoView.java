/*
 * View contract for a group details screen: show and hide a loading indicator, then display the
 * group data returned by the server.
 */
package com.mitera.bradelia.module.group.member;

import com.mitera.bradelia.common.BaseView;

import net.bradelia.api.bean.ServerGroupInfoBean;

public interface GroupInfoView extends BaseView {
    void showLoading();
    void hideLoading();
    void showGroupInfo(ServerGroupInfoBean serverGroupInfoBean);
}
