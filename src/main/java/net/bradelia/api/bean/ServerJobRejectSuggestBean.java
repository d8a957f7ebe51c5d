package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerJobRejectSuggestBean extends BaseServerBean {
    public long templateId;
    /** Hints for the inputs the job was rejected for. */
    public ServerJobInputRemindBean inputRemindMap;
}
