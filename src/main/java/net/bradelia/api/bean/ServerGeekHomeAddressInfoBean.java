package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerGeekHomeAddressInfoBean extends BaseServerBean {
    public double latitude;
    public double longitude;
    public int status;
    public boolean newStyle;
    public boolean showHomeAddress;

    /**
     * True when the reply carries a home position; 0/0 (both missing) counts as no address.
     */
    public boolean hasAddress() {
        return latitude != 0 || longitude != 0;
    }
}
