package com.mitera.bradelia.module.pay.entity;

import com.mitera.bradelia.base.BaseEntity;

import net.bradelia.api.bean.ServerButtonBean;

import java.util.List;

/**
 * What a pay screen hands back to the screen that opened it: the result's title, text, icon and
 * buttons, and what was bought. Category 1 is an item purchase, 2 a job sent for review.
 */
public class PayResult extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String title;
    public String desc;
    public String iconUrl;
    public List<ServerButtonBean> actionList;
    public int category;
    public long itemId;
    public int itemType;
    /** The job's review status after the payment. */
    public int auditStatus;

    /** Whether an item was bought. */
    public boolean isItemPay() {
        return category == 1;
    }
}
