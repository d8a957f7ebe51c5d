package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerDesignGreetingBean extends BaseServerBean {
    public String greetingGuide;
}
