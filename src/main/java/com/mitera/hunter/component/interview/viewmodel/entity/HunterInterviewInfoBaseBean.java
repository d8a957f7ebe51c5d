package com.mitera.hunter.component.interview.viewmodel.entity;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

/**
 * A row of the interview detail list: its type (the adapter's view type) and the interview it
 * shows (absent on divider rows).
 */
public class HunterInterviewInfoBaseBean {

    /** The row type: 1 contact, 2 actions, 3 details, 4 remark, 5 to 7 the other rows, 100 divider. */
    public int itemType;

    /** The interview the row shows; null on rows without one. */
    public HunterServerInterviewDetailBean interviewDetailBean;

    public HunterInterviewInfoBaseBean(int itemType) {
        this.itemType = itemType;
    }

    public HunterInterviewInfoBaseBean(int itemType, HunterServerInterviewDetailBean interviewDetailBean) {
        this.itemType = itemType;
        this.interviewDetailBean = interviewDetailBean;
    }
}
