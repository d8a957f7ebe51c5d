/*
 * Wraps one boss homepage basic-info response as a single adapter item.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

import net.bradelia.api.BossHomepageBasicInfoResponse;

public class BossInfoItemModel implements AdapterItem {

    /**
     * Keeps the reference it was given; the constructor takes no copy.
     */
    public final BossHomepageBasicInfoResponse basicInfo;

    public BossInfoItemModel(BossHomepageBasicInfoResponse basicInfo) {
        this.basicInfo = basicInfo;
    }
}
