/*
 * Reply to ApplyWxWithdrawRequest: two flags, a remaining count, and a nested WithdrawOrder.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class ApplyWxWithdrawResponse extends HttpResponse {

    public boolean pwOk;
    // 是否已申请提现
    public boolean orderOk;
    public int remainTimes;
    public WithdrawOrder withdrawOrder;

    /**
     * Pairs each numeric code, payChannel and status, with a String form alongside it.
     */
    public static class WithdrawOrder extends BaseServerBean {
        public String orderId;
        public int payChannel;
        public String payChannelStr;
        public int amount;
        public String name;
        public String time;
        public int status;
        public String statusStr;
    }
}
