package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerJobUpdateShareResult extends BaseServerBean {
    public String userDetailShareText;
    public String jobDetailShareText;
    public boolean needShareWeiJD;
    public String weiJDMainTitle;
    public String weiJDSubTitle;
}
