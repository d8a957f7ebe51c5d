package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerPrivilegeCategoryBean extends BaseServerBean {
    public String name;
    public String currentRight;
    public String vipRight;
    public int showType;
}
