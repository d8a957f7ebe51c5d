/*
 * Callback for the end of a forward request, called by its presenter.
 */
package com.mitera.bradelia.module.interview.detail;

import com.mitera.bradelia.common.BaseView;

public interface InterviewTransmitView extends BaseView {

    /**
     * 转发完成
     */
    void onTransmitFinished();
}
