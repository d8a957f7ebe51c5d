package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerInvestigationDialogBean extends BaseServerBean {
    public int messageType;

    /**
     * Nested part of ServerInvestigationDialogBean.
     */
    public static class ServerInvestigationButton extends BaseServerBean {
        public int data;
    }
}
