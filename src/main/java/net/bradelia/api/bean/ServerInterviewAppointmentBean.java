package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerInterviewAppointmentBean extends BaseServerBean {
    public long appointTime;
    public String geekName;
    public long geekId;
    public String lid;
    public String securityId;
    public long jobId;
}
