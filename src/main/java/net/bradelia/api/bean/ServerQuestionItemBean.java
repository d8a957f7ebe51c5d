package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerQuestionItemBean extends BaseServerBean {
}
