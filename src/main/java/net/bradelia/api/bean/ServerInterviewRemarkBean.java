package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerInterviewRemarkBean extends BaseServerBean {
    public String comment;
    public String name;
    public List<String> labels;
}
