package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerBossQuestInfoItemBean;

import java.util.List;

/**
 * The boss's answers to the home page questions (type 11).
 */
public class HPBossPointViewInfo extends HPBaseInfoBean {
    public List<ServerBossQuestInfoItemBean> questList;

    public HPBossPointViewInfo(int viewType, List<ServerBossQuestInfoItemBean> questList) {
        super(viewType);
        this.questList = questList;
    }
}
