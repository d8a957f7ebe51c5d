package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerResumeBean extends BaseServerBean {
    public long resumeId;
    public String resumeSizeDesc;
    public String uploadTime;
    public String suffixName;
    public String customName;
    public int annexType;
}
