/*
 * View side of the share lookup: receives the share detail and loading changes from the presenter.
 */
package com.mitera.bradelia.module.interview.detail;

import com.mitera.bradelia.common.BaseView;

import net.bradelia.api.bean.ServerShareDetailBean;

public interface InterviewShareView extends BaseView {

    /**
     * 获取分享面试信息回调
     */
    void showShareDetail(ServerShareDetailBean detail);

    //显示loading
    void showLoading();

    //隐藏loading
    void hideLoading();
}
