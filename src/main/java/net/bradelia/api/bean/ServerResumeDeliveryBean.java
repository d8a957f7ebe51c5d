package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerResumeDeliveryBean extends BaseServerBean {
    public List<ServerResumeDeliveryBean.PopupBtnListBean> popupBtnList;

    /**
     * Nested part of ServerResumeDeliveryBean.
     */
    public static class PopupBtnListBean extends BaseServerBean {
        public String btnUrl;
    }
}
