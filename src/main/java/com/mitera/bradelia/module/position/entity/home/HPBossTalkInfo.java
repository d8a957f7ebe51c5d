package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerBossTalkDetailBean;

/**
 * A boss talk shown on the home page.
 */
public class HPBossTalkInfo extends HPBaseInfoBean {
    public ServerBossTalkDetailBean bossTalkDetail;

    public HPBossTalkInfo(int viewType, ServerBossTalkDetailBean bossTalkDetail) {
        super(viewType);
        this.bossTalkDetail = bossTalkDetail;
    }
}
