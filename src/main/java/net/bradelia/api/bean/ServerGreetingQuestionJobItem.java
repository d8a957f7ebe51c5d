package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerGreetingQuestionJobItem extends BaseServerBean {
    public int highSalary;
    public int jobType;
    public String jobId;
    public String positionName;
    public String salaryDesc;
}
