/*
 * Serializable bean of text fields about a boss: story, name, title, brand name, labels and
 * introduction.
 */
package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class BossProfileVos extends BaseServerBean {
    public String bossStory;
    public String bossName;
    public String brandName;
    public String bossTitle;
    public String tiny;
    public String personalityLabels;
    public String signIntroduce;
}
