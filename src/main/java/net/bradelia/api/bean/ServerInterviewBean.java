/*
 * Plain data holder of name, interview text, time and status, without logic.
 */
package net.bradelia.api.bean;

public class ServerInterviewBean extends BaseServerBean {
    public String name;
    public String interviewInfo;
    public String interviewTime;
    public int status;

}
