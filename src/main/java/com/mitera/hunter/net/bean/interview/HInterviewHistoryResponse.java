package com.mitera.hunter.net.bean.interview;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * One page of the head-hunter's past interviews, grouped by date. lastAppointmentTime is the
 * cursor of the next page; hasMore says whether there is one.
 */
public class HInterviewHistoryResponse extends HttpResponse {

    public List<InterviewHistoryListBean> interviewHistoryList;
    public long lastAppointmentTime;
    public boolean hasMore;

    public List<InterviewHistoryListBean> getInterviewHistoryList() {
        return interviewHistoryList;
    }

    public long getLastAppointmentTime() {
        return lastAppointmentTime;
    }

    /** The interviews of one date. */
    public static class InterviewHistoryListBean {
        public String dateStr;
        public List<HunterServerInterviewDetailBean> interviewList;

        public String getDateStr() {
            return dateStr;
        }

        public List<HunterServerInterviewDetailBean> getInterviewList() {
            return interviewList;
        }
    }
}
