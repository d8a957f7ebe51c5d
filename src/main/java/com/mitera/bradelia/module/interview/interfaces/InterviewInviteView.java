package com.mitera.bradelia.module.interview.interfaces;

import com.mitera.bradelia.common.BaseView;

import net.bradelia.api.bean.ServerInterviewAppointmentBean;

import java.util.List;

/**
 * The boss's interview invitation screen as its presenter drives it: the job seeker's credit,
 * the boss's other appointments, the boss's phone, the time picked, and the note the boss wrote.
 */
public interface InterviewInviteView extends BaseView {
    /** The job seeker's credit (a low one is warned about before the invitation goes out). */
    void setOppositeCredit(int credit);

    /** The boss's interviews already arranged, shown on the calendar. */
    void showAppointments(List<ServerInterviewAppointmentBean> appointments);

    void setPhone(String phone);

    /** The time picked for the interview. */
    void onTimeSelected(long timestamp);

    /** The note to the job seeker sent with the invitation. */
    String getAddition();
}
