/*
 * Education row whose view type the caller gives; eduList is kept as the same list object, not a
 * copy.
 */
package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerBossEduBean;

import java.util.List;

/**
 * The boss's education (type 10).
 */
public class HPBossEduInfo extends HPBaseInfoBean {
    public List<ServerBossEduBean> eduList;

    public HPBossEduInfo(int viewType, List<ServerBossEduBean> eduList) {
        super(viewType);
        this.eduList = eduList;
    }
}
