/*
 * Holds weekName, month and day with a list of ServerInterviewBean entries; no logic.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerInterviewGroupBean extends BaseServerBean {
    public String weekName;
    public int month;
    public int day;
    public List<ServerInterviewBean> interviewList;

}
