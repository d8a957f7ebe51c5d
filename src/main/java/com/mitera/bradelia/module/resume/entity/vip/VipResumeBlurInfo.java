package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.resume.entity.BaseResumeData;

/**
 * A blurred entry (type: 1 work, 2 education ...) of a resume seen through the VIP pager: only its dates show.
 */
public class VipResumeBlurInfo extends BaseResumeData {
    public int type;
    public String startDate;
    public String endDate;
    public int titleIndex;
    public boolean showBottomSpace;

    public VipResumeBlurInfo(int type, String startDate, String endDate, int titleIndex, boolean showBottomSpace) {
        super(29);
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.titleIndex = titleIndex;
        this.showBottomSpace = showBottomSpace;
    }
}
