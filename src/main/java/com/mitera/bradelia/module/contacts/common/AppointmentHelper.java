package com.mitera.bradelia.module.contacts.common;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.utils.ReceiverUtils;

/**
 * What follows a video interview appointment made from the chat: the open screens are told of the
 * new interview so they can show it.
 */
public class AppointmentHelper {

    /** Local broadcast sent after an appointment; carries EXTRA_INTERVIEW_ID and EXTRA_TIME. */
    public static final String ACTION_APPOINTMENT_CREATED = "com.mitera.ACTION_VIDEO_APPOINTMENT_CREATED";
    public static final String EXTRA_INTERVIEW_ID = "interviewId";
    public static final String EXTRA_TIME = "appointmentTime";

    private AppointmentHelper() {
    }

    /** time: the chosen start (milliseconds); interviewId: the interview the server made. */
    public static void onAppointmentCreated(Activity activity, long time, long interviewId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(ACTION_APPOINTMENT_CREATED);
        intent.putExtra(EXTRA_INTERVIEW_ID, interviewId);
        intent.putExtra(EXTRA_TIME, time);
        ReceiverUtils.sendLocalBroadcast(activity, intent);
    }
}
