package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerCreditInfoBean extends BaseServerBean {
    public List<String> creditList;
    public String creditImg;
}
