/*
 * Holds the arranged interviews, a list of integer dates, the interviews still unmarked, and a
 * geek count with its text.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerUnMarkBean;
import net.bradelia.base.HttpResponse;

public class InterviewArrangeResponse extends HttpResponse {

    public String geekCountDesc;
    public int geekCount;
    public List<ServerUnMarkBean> interviewList;
    public List<Integer> dateList;
    public List<ServerUnMarkBean> unMarkInterview;
}
