package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerColleagueMsgBean extends BaseServerBean {
    public String hopeSalary;
    public String cityName;
    public String workYears;
    public String degreeName;
    public int newRecord;
    public String hopePositionCategory;
    public String geekName;
    public String shareTime;
    public String geekHeadImg;
    public String geekAvatar;
    public String bossName;
    /** Only 1 means the avatar is blurred. */
    public int blur;

    public boolean isBlur() {
        return blur == 1;
    }
}
