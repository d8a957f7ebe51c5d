/*
 * Result of a payment, with helpers that turn int codes into booleans.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

public class GetPaySuccessResultResponse extends HttpResponse {
    public int itemType;
    public int auditStatus;
    public String jumpUrl;
    public int blockJump;
    public ServerDialogBean dialog;
    public int businessType;
    public int blockBusiness;

    /**
     * True only when blockJump is exactly 1; the default 0 or any other value gives false.
     */
    public boolean isJumpVipSuccessPage() {
        return this.blockJump == 1;
    }

    /**
     * The business-type checks match 2 here, 1 for item and 5 for geek VIP; a value such as 3
     * makes all three false.
     */
    public boolean isBlockPay() {
        return businessType == 2;
    }

    public boolean isItemPay() {
        return businessType == 1;
    }

    public boolean isGeekVipPay() {
        return businessType == 5;
    }
}
