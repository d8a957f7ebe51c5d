/*
 * Carries the data for arranging interviews: a geek count and its description, a list of Integer
 * dates, calendar day items typed by HorizontalInterviewCalenderView, interview detail beans and
 * unmarked interview beans, plus an int indexDate8.
 */
package com.mitera.hunter.net.response.interview;

import com.mitera.hunter.component.interview.component.HorizontalInterviewCalenderView;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

import java.util.List;

import net.bradelia.api.bean.ServerUnMarkBean;
import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response.interview
 * Description:获取面试列表和标记班结数量
 */
public class HunterInterviewArrangeResponse extends HttpResponse {

    public int geekCount;
    public String geekCountDesc;
    public List<Integer> dateList;
    public List<HorizontalInterviewCalenderView.DayItem> calendarList;
    public List<HunterServerInterviewDetailBean> interviewList;
    public List<ServerUnMarkBean> unMarkInterview;
    public int indexDate8;

}
