package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerQuickHandleResumeBean extends BaseServerBean {
    public String geekAvatar;
    public int geekGender;
    public String geekName;
    public String geekWorkYear;
    public String geekDegree;
    public String salary;
    public String activeTimeDesc;
    public String workEduDesc;
    public String expectPositionName;
    public String expectLocationName;
    public String applyStatusDesc;
    /** Source of the contact (this app or the partner app). */
    public int friendSource;
    /** The contact's security id, which pairs the card with its contact. */
    public String securityId;
}
