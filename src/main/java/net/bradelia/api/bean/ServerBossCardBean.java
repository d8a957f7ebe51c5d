/*
 * Describes a boss card: avatar, name, colleague tags, education dates and major, brand, title,
 * job name and count, and a certification code.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerBossCardBean extends BaseServerBean {
    public String headUrl;
    public String bossName;
    public List<String> colleagueTag;
    public String eduStartDate;
    public String eduEndDate;
    public String major;
    public String brandName;
    public String title;
    public String jobName;
    public int jobCount;
    public long bossId;
    /** 1 means the boss is certified. */
    public int certification;

    /**
     * Only the exact value 1 counts; 0, 2 or any other code gives false.
     */
    public boolean isCertificated() {
        return certification == 1;
    }
}
