package com.mitera.bradelia.module.interview.detail;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;

import java.util.List;

import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarksInfoBean;

/**
 * Driven by InterviewDetailPresenter. Each render calls exactly one status method. showBottomBar
 * may be called twice in one render, and the last call wins. showDetailItems may receive null.
 */
public interface InterviewDetailView extends BaseView {

    /**
     * 等待响应
     *
     * @param detail 详情
     */
    void showWaitResponse(ServerInterviewDetailBean detail);

    /**
     * 等待面试
     *
     * @param detail 详情
     */
    void showInterviewWaited(ServerInterviewDetailBean detail);

    /**
     * 即将开始面试
     *
     * @param detail 详情
     */
    void showInterviewAboutToStart(ServerInterviewDetailBean detail);

    /**
     * 面试时间到
     *
     * @param detail 详情
     */
    void showInterviewTimeup(ServerInterviewDetailBean detail);

    /**
     * 等待评价
     *
     * @param detail 详情
     */
    void showWaitComment(ServerInterviewDetailBean detail);

    /**
     * 已评价
     *
     * @param detail 详情
     */
    void showCommented(ServerInterviewDetailBean detail);

    /**
     * 已被拒绝
     *
     * @param detail 详情
     */
    void showInterviewRejected(ServerInterviewDetailBean detail);

    /**
     * 已取消
     *
     * @param detail 详情
     */
    void showInterviewCancelled(ServerInterviewDetailBean detail);

    /**
     * 已撤销
     *
     * @param detail 详情
     */
    void showInterviewWithdraw(ServerInterviewDetailBean detail);

    /**
     * 已过期或牛人未到场
     *
     * @param detail 详情
     */
    void showInterviewEnded(ServerInterviewDetailBean detail);

    /**
     * 其他状态
     *
     * @param detail 详情
     */
    void showOtherStatus(ServerInterviewDetailBean detail);

    /**
     * 底部按钮行
     *
     * @param bottomBar 是否显示
     */
    void showBottomBar(boolean bottomBar, ServerInterviewDetailBean detail);

    /**
     * 操作选项改变后
     */
    void onStatusChanged(int interviewStatus, String reason);

    /**
     * 显示详情
     *
     * @param detail 详情
     */
    void showDetailItems(List<InterviewInfoBaseBean> detail);

    //显示备注
    void showRemarks(ServerInterviewRemarksInfoBean infoBean);

    //显示loading
    void showLoading();

    //隐藏loading
    void hideLoading();

    //刷新页面数据
    void refreshPage();
}
