/*
 * Carries a list of Long values for time slots that are already booked.
 */
package com.mitera.hunter.net.response.interview;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response.interview
 * Description:获取已预约过的时间段
 */
public class HunterGetInterviewAppointmentsResponse extends HttpResponse {

    public List<Long> appointTimes;
}
