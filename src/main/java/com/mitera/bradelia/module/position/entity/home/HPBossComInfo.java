/*
 * Holds the brand bean and the flag by reference, with the view type chosen by the caller, so the
 * holder it is bound to follows whatever type is passed.
 */
package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerBrandBean;

/**
 * The boss's company (type 5); hasMoreInfo shows the "more" link.
 */
public class HPBossComInfo extends HPBaseInfoBean {
    public ServerBrandBean brandBean;
    public boolean hasMoreInfo;

    public HPBossComInfo(int viewType, ServerBrandBean brandBean, boolean hasMoreInfo) {
        super(viewType);
        this.brandBean = brandBean;
        this.hasMoreInfo = hasMoreInfo;
    }
}
