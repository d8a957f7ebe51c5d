/*
 * Runs the screen where an employer invites a candidate to an interview, with a view interface
 * doing the display. The load methods fetch the two credit flags, the employer's existing
 * appointments and a phone number, and keep them in fields. The time picker builds half-hour slots
 * from those appointments. submit() then walks a chain of dialogs (bad record, time conflict,
 * trust, resend) before sendInvite() posts the request. setContact and setJob must be called
 * before the tracking and sending paths, because those read contact.friendId and job.id directly.
 */
package com.mitera.bradelia.module.interview.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.LongSparseArray;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InterviewAppointmentConflictDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.interview.entity.InterviewDateTimeSelectBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.wheelview.TimePickerDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.BossGetGeekInterviewStatusRequest;
import net.bradelia.api.BossGetGeekInterviewStatusResponse;
import net.bradelia.api.BossInterviewPostRequest;
import net.bradelia.api.BossInterviewPostResponse;
import net.bradelia.api.GetInterviewAppointmentsRequest;
import net.bradelia.api.GetInterviewAppointmentsResponse;
import net.bradelia.api.GetInterviewPhoneNumberRequest;
import net.bradelia.api.GetInterviewPhoneNumberResponse;
import net.bradelia.api.bean.ServerInterviewAppointmentBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Holds the state for one invite screen. Every network callback and dialog click writes to or
 * reads from the fields below, so one instance serves one screen.
 */
public class InterviewInvitePresenter {
    private Activity activity;
    private InterviewInviteView view;

    private JobBean job;
    private ContactBean contact;
    private ServerInterviewDetailBean interviewDetail;

    /**
     * Filled by loadAppointments() and never set to null. The slot builder, the conflict count and
     * the conflict dialog all read it, so slots are only marked as taken once this list has
     * loaded.
     */
    private List<ServerInterviewAppointmentBean> appointments = new ArrayList<>();

    /**
     * A value of 2 in either credit field turns on an extra dialog: oppositeCredit brings up the
     * bad-record dialog in submit(), and selfCredit brings up the trust dialog before sending.
     */
    private int oppositeCredit;
    private int selfCredit;
    private InterviewDateTimeSelectBean selectedDateTime;
    private TimePickerDialog timePicker;
    private int sourceType;
    private String bossPhone;

    /**
     * Nothing in the code shown reads or writes this flag after it is set here.
     */
    private boolean submitting = false;

    public InterviewInvitePresenter(Activity activity, InterviewInviteView view,
                                    long selectedTime) {
        this.activity = activity;
        this.view = view;

        // A value of zero or less leaves selectedDateTime null, so showTimePicker falls back to
        // the default index and submit() refuses to send until the user picks a time.
        if (selectedTime > 0) {
            this.selectedDateTime = new InterviewDateTimeSelectBean(selectedTime);
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setBossPhone(String bossPhone) {
        this.bossPhone = bossPhone;
    }

    /**
     * The progress dialog is shown in onStart and hidden in onComplete, so it goes away on failure
     * too. The credits and the show event are only set when the response has a body.
     */
    public void loadGeekStatus(long geekId) {
        BossGetGeekInterviewStatusRequest request = new BossGetGeekInterviewStatusRequest(new ApiRequestCallback<BossGetGeekInterviewStatusResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog(activity.getString(R.string.loading));
            }

            @Override
            public void onSuccess(HttpResponse2<BossGetGeekInterviewStatusResponse> response) {
                BossGetGeekInterviewStatusResponse response1 = response.data;
                if (response1 != null) {
                    oppositeCredit = response1.oppositeCredit;
                    selfCredit = response1.selfCredit;

                    view.setOppositeCredit(oppositeCredit);
                    // trackEvent reads contact.friendId, so setContact must already have been
                    // called by the time this response comes back.
                    trackEvent("chat-interview-invite-show");
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        request.geekId = geekId;
        HttpExecutor.execute(request);
    }

    /**
     * The list is cleared only when a response body arrives. On failure, onComplete still passes
     * the earlier contents (possibly empty) to the view.
     */
    public void loadAppointments() {
        HttpExecutor.execute(new GetInterviewAppointmentsRequest(new ApiRequestCallback<GetInterviewAppointmentsResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetInterviewAppointmentsResponse> response) {
                GetInterviewAppointmentsResponse response1 = response.data;
                if (response1 != null) {
                    appointments.clear();

                    if (!LList.isEmpty(response1.appointments)) {
                        appointments.addAll(response1.appointments);
                    }
                }
            }

            @Override
            public void onComplete() {
                view.showAppointments(appointments);
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }

    /**
     * The view always gets the returned phone, even an empty one. bossPhone is only replaced when
     * the value is non-empty, so a phone set earlier through setBossPhone survives an empty reply.
     */
    public void loadPhoneNumber() {
        HttpExecutor.execute(new GetInterviewPhoneNumberRequest(new ApiRequestCallback<GetInterviewPhoneNumberResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetInterviewPhoneNumberResponse> response) {
                view.setPhone(response.data.phone);

                if (!TextUtils.isEmpty(response.data.phone)) {
                    setBossPhone(response.data.phone);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }

    /**
     * Reads only the day-of-month field in the device's default time zone. buildSlots uses it to
     * narrow the appointment map to the chosen day.
     */
    private int getDayOfMonth(long timeInMillis) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        calendar.setTimeInMillis(timeInMillis);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Builds the slot list again on every call, so the appointments and the current time are read
     * fresh each time the picker opens.
     */
    public void showTimePicker(long selectedDate) {
        List<InterviewDateTimeSelectBean> beans = getAvailableSlots(selectedDate);

        // An empty list means the chosen day has no slot left, for example today after 20:30. In
        // that case a toast appears and no picker opens.
        if (beans.isEmpty()) {
            T.ss("面试时间已过，请选择其它日期");

            return;
        }

        // The dialog is created once and reused. The listener stores the chosen slot, which is the
        // only place outside the constructor that sets selectedDateTime.
        if (timePicker == null) {
            timePicker = new TimePickerDialog(activity, 2);
            timePicker.setTitle("请选择面试时间");
            timePicker.setOnInterviewDateTimeSelectedListener((t, position) -> {
                selectedDateTime = t;

                view.onTimeSelected(selectedDateTime.timestamp);
            });
        }

        timePicker.setData(beans);

        if (selectedDateTime == null) {
            // A full day (08:00 - 20:30) preselects 10:00
            timePicker.setSelectedIndex(beans.size() == 26 ? 4 : 0);
        } else {
            timePicker.setSelected(selectedDateTime);
        }

        timePicker.show();
    }

    /**
     * Works out the start and end time for the chosen day and hands them to buildSlots. Every
     * window ends at 20:30 on that day.
     */
    private List<InterviewDateTimeSelectBean> getAvailableSlots(long selectedDate) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        calendar.setTimeInMillis(selectedDate);

        final long nowTime = System.currentTimeMillis();
        long start;
        long end;
        Calendar now = Calendar.getInstance(Locale.getDefault());

        now.setTimeInMillis(nowTime);
        // For today the window starts at the current moment, not at 08:00. Adding zero hours
        // leaves the value as it was. The end is then moved to 20:30 of the same day.
        if (TimeFormatter.isSameDay(calendar, now)) {
            now.add(Calendar.HOUR_OF_DAY, 0);
            start = now.getTimeInMillis();

            now.set(Calendar.HOUR_OF_DAY, 20);
            now.set(Calendar.MINUTE, 30);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            end = now.getTimeInMillis();

            return buildSlots(start, end, selectedDate);
        }

        // For any other day the full 08:00 to 20:30 window is used. The time-of-day fields are
        // replaced, so whatever hour selectedDate carried is dropped.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        start = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        end = calendar.getTimeInMillis();

        return buildSlots(start, end, selectedDate);
    }

    /**
     * Returns one bean per half hour from the snapped start up to and including end. Each bean
     * carries its HH:mm label and, when the exact timestamp has appointments, a count-bearing
     * content string.
     */
    private List<InterviewDateTimeSelectBean> buildSlots(long start, long end, long selectedDate) {
        List<InterviewDateTimeSelectBean> result = new ArrayList<>();

        // A start after the end, such as today at 21:00 against 20:30, gives an empty list, and
        // showTimePicker reports that.
        if (start > end) {
            return result;
        }

        // Keyed by exact millisecond timestamp. Only the first appointment for each timestamp is
        // kept, because the real count comes from countAppointments.
        LongSparseArray<ServerInterviewAppointmentBean> times = new LongSparseArray<>();

        if (!LList.isEmpty(appointments)) {
            for (ServerInterviewAppointmentBean b : appointments) {
                if (getDayOfMonth(b.appointTime) == getDayOfMonth(selectedDate)) {
                    if (times.indexOfKey(b.appointTime) < 0) {
                        times.put(b.appointTime, b);
                    }
                }
            }
        }

        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        calendar.setTimeInMillis(start);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // A start before 08:00 moves to 08:00. For example, opening the picker today at 06:40
        // gives a first slot of 08:00.
        if (hour < 8) {
            hour = 8;
            minute = 0;
        }

        // Snap the first slot onto a later half-hour mark
        if (minute != 0) {
            // Traced cases: 14:10 becomes 14:30; 14:50 becomes 15:30; 14:20 or 14:45 becomes
            // 15:00. A start at 20:20 snaps to 21:00, which is past 20:30, so the list comes out
            // empty.
            if (minute < 15) {
                minute = 30;
            } else if (minute > 45) {
                minute = 30;
                hour += 1;
            } else {
                minute = 0;
                hour += 1;
            }
        }

        // Zeroing the seconds and milliseconds lines the slot timestamps up with the exact keys in
        // the times map, so appointment matching works.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        while (calendar.getTimeInMillis() <= end) {
            InterviewDateTimeSelectBean time = new InterviewDateTimeSelectBean(calendar.getTimeInMillis());
            String t = formatTime(calendar);

            time.displayContent = t;
            time.content = t;

            // A slot is marked only when an appointment's appointTime equals the slot timestamp to
            // the millisecond. An appointment at 14:15 marks no slot.
            if (times.indexOfKey(calendar.getTimeInMillis()) >= 0) {
                time.hasSetAppointment = true;
                time.appointmentCount = countAppointments(calendar.getTimeInMillis());
                time.content = activity.getString(R.string.string_interview_on_date_with_count, t,
                        time.appointmentCount);
            }

            result.add(time);

            calendar.add(Calendar.MINUTE, 30);
        }

        return result;
    }

    /**
     * Counts every non-null appointment at exactly this timestamp, duplicates included. This is
     * unlike the times map, which keeps just one.
     */
    private int countAppointments(long timestamp) {
        int result = 0;

        if (!LList.isEmpty(appointments)) {
            for (ServerInterviewAppointmentBean a : appointments) {
                if (a == null) {
                    continue;
                }

                if (a.appointTime == timestamp) {
                    result++;
                }
            }
        }

        return result;
    }

    /**
     * Pads the hour and minute to two digits. For example, 9 and 5 give "09:05", and 20 and 30
     * give "20:30".
     */
    private static String formatTime(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        return (hour < 10 ? "0" + hour : hour)
                + ":"
                + (minute < 10 ? "0" + minute : minute);
    }

    /**
     * Checks that a time and then a job are set, showing a toast and returning if not. If the
     * candidate's credit flag is 2, the bad-record dialog must be accepted before the rest of the
     * chain runs.
     */
    public void submit() {
        if (selectedDateTime == null) {
            T.ss(R.string.string_interview_invitation_time_date);

            return;
        }

        if (job == null) {
            T.ss("请选择职位");

            return;
        }

        if (oppositeCredit == 2) {
            showBadRecordDialog();
        } else {
            confirmInvite();
        }
    }

    /**
     * Returns true only when a conflict dialog was actually shown, which tells confirmInvite to
     * stop and let that dialog's button carry on. It returns false when the time has no matching
     * appointment or when the appointment's job is not among the current role's jobs.
     */
    private boolean showAppointmentDialog(View.OnClickListener listener) {
        ServerInterviewAppointmentBean appointment = null;

        if (!LList.isEmpty(appointments)) {
            for (ServerInterviewAppointmentBean b : appointments) {
                if (b == null) {
                    continue;
                }

                // Takes the first appointment whose time equals the chosen slot exactly. The
                // chosen slot's hasSetAppointment flag, set in buildSlots, must also be true.
                if (b.appointTime == selectedDateTime.timestamp) {
                    appointment = b;

                    break;
                }
            }
        }

        if (selectedDateTime.hasSetAppointment && appointment != null) {
            List<JobBean> jobs = UserManager.getJobs(UserManager.getRole());

            JobBean j = null;
            if (!LList.isEmpty(jobs)) {
                for (JobBean b : jobs) {
                    if (b != null && b.id == appointment.jobId) {
                        j = b;

                        break;
                    }
                }
            }

            if (j != null) {
                InterviewAppointmentConflictDialog dialog =
                        new InterviewAppointmentConflictDialog(activity, appointment, j);

                dialog.setPosListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the conflict still goes through the trust dialog when the
                        // employer's own credit flag is 2. The passed listener only runs when it
                        // is not.
                        if (selfCredit == 2) {
                            showTrustDialog();
                        } else {
                            listener.onClick(v);
                        }
                    }
                });
                dialog.show();

                return true;
            }
        }

        return false;
    }

    /**
     * Both buttons send the same click event, with p=1 for declining and p=2 for accepting. Only
     * accepting moves on to confirmInvite. Nothing is shown if the activity is finishing.
     */
    private void showBadRecordDialog() {
        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .enableTitle()
                .setTitle(R.string.string_accept_interview_bad_record_title)
                .setMessage(R.string.string_accept_interview_bad_record_desc)
                .setNegativeButton(R.string.string_think_twice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain()
                                .action("interview-reputation-click")
                                .param("p", "1")
                                .send();
                    }
                })
                .setPositiveButton(R.string.string_accept, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent("chat-interview-credit-done");

                        confirmInvite();
                        EventTracker.obtain()
                                .action("interview-reputation-click")
                                .param("p", "2")
                                .send();
                    }
                })
                .build();

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Accepting leads to either the resend dialog or sendInvite. The branch is chosen by whether
     * an interview already exists with a non-zero status, the same test used in confirmInvite.
     */
    private void showTrustDialog() {
        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .enableTitle()
                .setTitle(R.string.string_accept_interview_trust_title)
                .setMessage(R.string.string_boss_accept_interview_trust_desc)
                .setCancelText(R.string.string_think_twice)
                .setPositiveButton(R.string.string_accept_attend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent("chat-interview-ensure-done");

                        if (interviewDetail != null && interviewDetail.status != 0) {
                            showResendDialog();
                        } else {
                            sendInvite();
                        }
                    }
                }).build();

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shown when an existing interview has a non-zero status, so the user confirms replacing it
     * before sendInvite runs. This dialog does not check activity.isFinishing().
     */
    private void showResendDialog() {
        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .enableTitle()
                .setTitle("重新发送面试邀请？")
                .setDesc("平台会取消原有的面试，重新给牛人发送新的面试邀请")
                .setCancelText(R.string.string_think_twice)
                .setPositiveButton("确定发送", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendInvite();
                    }
                }).build();
        dialog.show();
    }

    /**
     * Applies the steps in a fixed order: conflict dialog, then trust dialog, then resend dialog,
     * then send. Each dialog's positive button takes up the chain from where it stopped.
     */
    private void confirmInvite() {
        if (showAppointmentDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interviewDetail != null && interviewDetail.status != 0) {
                    showResendDialog();
                } else {
                    sendInvite();
                }
            }
        })) {
            return;
        }

        if (selfCredit == 2) {
            showTrustDialog();
        } else {
            if (interviewDetail != null && interviewDetail.status != 0) {
                showResendDialog();
            } else {
                sendInvite();
            }
        }
    }

    /**
     * Sends the click event before checking the inputs, so an event is recorded even when the
     * checks below stop the request.
     */
    private void sendInvite() {
        final String addition = view.getAddition();
        String type = "1";

        // The p7 value is 1 when there is no earlier interview, 2 when there is one with a
        // non-zero status, and 3 when there is one with status 0.
        if (interviewDetail != null) {
            type = "2";
        }

        if (interviewDetail != null && interviewDetail.status == 0) {
            type = "3";
        }

        EventTracker.obtain()
                .action("chat-interview-invite")
                .param("p", String.valueOf(contact.friendId))
                .param("p2", String.valueOf(job.id))
                .param("p3", interviewDetail == null ? String.valueOf(0) : String.valueOf(interviewDetail.interviewId))
                .param("p4", TextUtils.isEmpty(addition) ? "" : addition)
                .param("p5", String.valueOf(sourceType))
                .param("p6", oppositeCredit == 2 ? "1" : "0")
                .param("p7", type)
                .send();

        view.showProgressDialog(activity.getString(R.string.loading));

        long geekId;
        long jobId;
        long appointmentTime;
        long expectId;

        geekId = contact.friendId;
        jobId = job.id;
        appointmentTime = selectedDateTime.timestamp;
        expectId = contact.jobIntentId;

        // These checks come after the progress dialog is shown, so each failing branch must
        // dismiss it itself.
        if (geekId <= 0 || jobId <= 0) {
            T.ss("参数异常");
            view.dismissProgressDialog();
            return;
        }

        if (appointmentTime <= 0) {
            T.ss(R.string.string_interview_invitation_time_date);
            view.dismissProgressDialog();
            return;
        }

        final BossInterviewPostRequest request = new BossInterviewPostRequest(new ApiRequestCallback<BossInterviewPostResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossInterviewPostResponse> response) {
                BossInterviewPostResponse response1 = response.data;
                if (response1 != null) {
                    // Clearing these contact fields drops the interview prompt stored on the
                    // shared contact once an invite has gone out.
                    if (contact != null) {
                        contact.createInterviewText = null;
                        contact.createInterviewProtocol = null;
                        contact.createInterviewTimeout = 0;
                    }

                    sendInterviewBroadcast(response1.interviewId, response1.status, response1.statusDesc);
                    // Saves the addition text under the per-user recent key, the same value
                    // getRecentPhone later reads. Empty text is skipped.
                    saveRecentPhone(addition);
                    showInvitedDialog();
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        request.addition = addition;
        request.appointmentTime = appointmentTime;
        request.expectId = expectId;
        request.geekId = geekId;
        request.jobId = jobId;
        // bossPhone may still be null if neither setBossPhone nor loadPhoneNumber has supplied
        // one. An existing interviewId is attached so the server treats the request as an update
        // of that interview.
        request.notifyGeek = 0;

        request.bossPhone = bossPhone;

        if (interviewDetail != null) {
            request.interviewId = interviewDetail.interviewId;
        }

        HttpExecutor.execute(request);
    }

    /**
     * Cannot be cancelled, so the only way out is the confirm button, which goes to the main page.
     */
    private void showInvitedDialog() {
        new DialogUtils.DialogBuilder(activity)
                .setCancelable(false)
                .useDefaults()
                .setTitle(R.string.warm_prompt)
                .setDesc("已邀约牛人面试，等待对方同意")
                .setPositiveButton(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.toMainPage((Context) activity);
                    }
                })
                .build().show();
    }

    /**
     * Sends a local broadcast with the new interview id, status and description, so receivers
     * listening for interview status changes can refresh.
     */
    private void sendInterviewBroadcast(long interviewId, int interviewStatus, String statusDesc) {
        Intent intent = new Intent(ConfigKeys.RECEIVER_INTERVIEW_STATUS_CHANGED);

        intent.putExtra(ConfigKeys.DATA_LONG, interviewId);
        intent.putExtra(ConfigKeys.DATA_STRING, statusDesc);
        intent.putExtra(ConfigKeys.DATA_INT, interviewStatus);

        ReceiverUtils.sendLocalBroadcast(activity, intent);
    }

    /**
     * The key contains the current user id, so each account keeps its own last addition text.
     */
    public String getRecentPhone() {
        long uid = UserManager.getUid();
        String key = String.format(Locale.getDefault(), "com.mitera.bradelia.InterviewInvitation.RECENT_OTHER_%d", uid);

        return SP.get().getString(key);
    }

    private void saveRecentPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        long uid = UserManager.getUid();
        String key = String.format(Locale.getDefault(), "com.mitera.bradelia.InterviewInvitation.RECENT_OTHER_%d", uid);

        SP.get().putString(key, phone);
    }

    /**
     * Requires contact to be set. A missing job is sent as 0 so the event can still go out before
     * a job is chosen.
     */
    private void trackEvent(String event) {
        EventTracker.obtain()
                .action(event)
                .param("p", String.valueOf(contact.friendId))
                .param("p2", String.valueOf(job != null ? job.id : 0))
                .param("p6", oppositeCredit == 2 ? "1" : "0")
                .send();
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setJob(JobBean job) {
        this.job = job;
    }

    public void setInterviewDetail(ServerInterviewDetailBean interviewDetail) {
        this.interviewDetail = interviewDetail;
    }

    /**
     * Returns 0 when no job has been set yet.
     */
    public long getJobId() {
        return job != null ? job.id : 0;
    }

    public ContactBean getContact() {
        return contact;
    }

    public InterviewDateTimeSelectBean getSelectedDateTime() {
        return selectedDateTime;
    }
}
