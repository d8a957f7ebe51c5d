/*
 * Media row whose view type the caller picks; the list of photo and video beans is stored by
 * reference, not copied.
 */
package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerBossMediaBean;

import java.util.List;

/**
 * The boss's photos and videos (type 12).
 */
public class HPBossMediaInfo extends HPBaseInfoBean {
    public List<ServerBossMediaBean> bossMedia;

    public HPBossMediaInfo(int viewType, List<ServerBossMediaBean> bossMedia) {
        super(viewType);
        this.bossMedia = bossMedia;
    }
}
