/*
 * Data holder pairing a course and topic id with the course name, a manage flag, and shown and
 * total card counts.
 */
package com.mitera.bradelia.get.net.bean;

import net.bradelia.api.bean.BaseServerBean;

public class ManangerBean extends BaseServerBean {
    public String lid;
    public String courseId;
    public int showCardCount;
    public String topicId;
    public String courseName;
    public boolean manage;
    public int totalCardCount;
}
