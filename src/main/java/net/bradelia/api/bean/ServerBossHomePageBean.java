/*
 * Groups a boss's home page: hobby and character labels, media, work and education experiences,
 * and answered questions. The nested LabelsBean and BossQuestInfoBean also extend BaseServerBean,
 * so they can be serialized with the parent.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerBossHomePageBean extends BaseServerBean {
    public ServerBossHomePageBean.LabelsBean labels;
    public List<ServerBossMediaBean> bossMedia;
    public List<ServerBossWorkBean> bossWorkExperiences;
    public List<ServerBossEduBean> bossEduExperiences;
    /**
     * The questions sit one level down, so reach them as bossQuestInfo.questList after null checks
     * on both.
     */
    public ServerBossHomePageBean.BossQuestInfoBean bossQuestInfo;

    /**
     * Nested part of ServerBossHomePageBean.
     */
    public static class BossQuestInfoBean extends BaseServerBean {
        public List<ServerBossQuestInfoItemBean> questList;
    }

    /**
     * Nested part of ServerBossHomePageBean.
     */
    public static class LabelsBean extends BaseServerBean {
        public List<String> hobby;
        public List<String> character;
    }
}
