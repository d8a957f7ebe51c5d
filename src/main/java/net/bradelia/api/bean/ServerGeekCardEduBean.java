/*
 * Holds one education entry of a candidate card, with degree, school, major, dates and ids.
 */
package net.bradelia.api.bean;

public class ServerGeekCardEduBean extends BaseServerBean {
    public int degree;
    public String degreeName;
    public String endDate;
    public int id;
    public String major;
    public String school;
    public int schoolId;
    public String startDate;
    public int userId;
    public String timeSlot;
}
