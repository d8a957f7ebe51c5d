/*
 * Holds a hunter's home-page figures from a server reply, all as display strings except the list
 * of praise tags.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerHunterHomePageBean extends BaseServerBean {
    public String highPraiseRate;
    public List<String> highPraiseTags;
    public String careerTime;
    public String industry;
    public String positionName;
    public String yearSalary;
}
