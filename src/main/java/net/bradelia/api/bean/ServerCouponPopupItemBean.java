package net.bradelia.api.bean;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * Data bean filled from server replies.
 */
public class ServerCouponPopupItemBean extends BaseServerBean {
    public JobBean job;
    public ServerCouponPopupItemBean.PriceBean price;
    public int type;

    /**
     * Nested part of ServerCouponPopupItemBean.
     */
    public static class PriceBean extends BaseServerBean {
        public String encryptCouponGiftId;
    }
}
