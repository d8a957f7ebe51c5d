package com.mitera.bradelia.module.interview.detail;

import com.mitera.bradelia.common.BaseView;

import net.bradelia.api.bean.QuestionFlowBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewFlowBean;

/**
 *
 * 面试流程view层
 */

public interface InterviewFlowView extends BaseView {

    /**
     * 显示面试流程详情
     */
    void showFlow(ServerInterviewFlowBean flowBean);

    /**
     * 面试详情
     */
    void showDetail(ServerInterviewDetailBean detailBean);

    /**
     * 设置流程是否可见
     */
    void setFlowVisible(boolean show);

    /**
     * 加载中
     */
    void showLoading();

    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 空页面
     */
    void showEmpty();

    /**
     * 错误页面
     */
    void showError();

    /**
     * 重加载
     */
    void onReload();

    /**
     * 刷新更新数据
     */
    void onRefresh();

    /**
     * 历史问答
     */
    void showQuestionFlow(QuestionFlowBean flowBean);
}
