package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBatchCommunicateBean extends BaseServerBean {
    public String jumpUrl;
    public int badge;
}
