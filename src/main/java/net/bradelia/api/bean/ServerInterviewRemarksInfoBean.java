package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerInterviewRemarksInfoBean extends BaseServerBean {
    public List<String> defaultLabels;
    public List<String> labels;
    public String note;
}
