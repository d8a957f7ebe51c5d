/*
 * Holds the reply to GetPayOrderInfoRequest: business and job identity, the discount list and
 * chosen discount, the amounts, and a recall dialog.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerDiscountBean;
import net.bradelia.base.HttpResponse;

public class GetPayOrderInfoResponse extends HttpResponse {
    public long businessId;
    public String jobName;
    public String bzbParam;
    public List<ServerDiscountBean> discountList;
    public ServerDialogBean recallDialog;
    public String discountParam;
    /**
     * The amount fields are plain ints; this class computes nothing from them, so callers read
     * each value as sent.
     */
    public int amount;
    public int offAmount;
    public int totalOffAmount;
    public long discountId;
    public int remainAmount;
    public String bizName;
    public String bizIcon;
    public String bizNote;
    public int needAmount;
}
