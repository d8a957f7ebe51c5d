package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerJobPoiBean extends BaseServerBean {
    public String address;
    public int latitude;
    public int longitude;
    public String city;
}
