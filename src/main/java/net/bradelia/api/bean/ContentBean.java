package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ContentBean extends BaseServerBean {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
