/*
 * Backs an interview invitation screen. It picks the current job from a job list, loads interview
 * addresses for that job, loads already booked appointment times and the other side's credit
 * state, builds half-hour time slots for a chosen day, and submits the invitation. Results reach
 * observers through MutableLiveData fields, and a few of them link the steps: jobRecord feeds
 * loadAddresses and submitInterview, appointTimes feeds slot building, and selectedAddress plus
 * selectedDateTime feed the submit request. applyJobList should therefore run before
 * loadAddresses, loadAppointments before getTimeSlots if slots are to show bookings, and
 * setSelectedDateTime before submitInterview.
 */
package com.mitera.hunter.component.interview.viewmodel;

import android.app.Application;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.interview.entity.InterviewDateTimeSelectBean;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewAddresslBean;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;
import com.mitera.hunter.net.request.interview.HunterGetGeekInterviewAddressRequest;
import com.mitera.hunter.net.request.interview.HunterGetGeekInterviewStatusRequest;
import com.mitera.hunter.net.request.interview.HunterGetInterviewAppointmentsRequest;
import com.mitera.hunter.net.request.interview.HunterInterviewPostRequest;
import com.mitera.hunter.net.response.interview.HunterGetGeekInterviewAddessResponse;
import com.mitera.hunter.net.response.interview.HunterGetGeekInterviewStatusResponse;
import com.mitera.hunter.net.response.interview.HunterGetInterviewAppointmentsResponse;
import com.mitera.hunter.net.response.interview.HunterInterviewPostResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.app.AppGlobals;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.bradelia.base.ApiRequestCallback;

public class HunterInterviewVM extends BaseViewModel {

    /**
     * 当前选择的职位
     */
    private MutableLiveData<JobRecord> jobRecord = new MutableLiveData<>();
    private MutableLiveData<Boolean> jobListEmpty = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Position of jobRecord inside the list passed to applyJobList, or -1 when no job matched.
     */
    private MutableLiveData<Integer> jobIndex = new MutableLiveData<>();
    /**
     * Position of selectedAddress inside addressList, or -1 while nothing is selected or a load is
     * pending.
     */
    private MutableLiveData<Integer> addressIndex = new MutableLiveData<>();
    private MutableLiveData<HunterServerInterviewAddresslBean> defaultAddress = new MutableLiveData<>();
    private MutableLiveData<List<JobRecord>> jobList = new MutableLiveData<>();
    /**
     * Booked interview timestamps in milliseconds, filled by loadAppointments and read by
     * buildTimeSlots and countAppointments; duplicates are kept so counts per slot can exceed one.
     */
    private MutableLiveData<List<Long>> appointTimes = new MutableLiveData<>();
    /**
     * 面试地址列表相关数据
     */
    private MutableLiveData<List<HunterServerInterviewAddresslBean>> addressList = new MutableLiveData<>();
    /**
     * Its addressId goes into the submit request; with no value the request carries address id 0.
     */
    private MutableLiveData<HunterServerInterviewAddresslBean> selectedAddress = new MutableLiveData<>();
    /**
     * 对方信用分情况
     */
    private MutableLiveData<Integer> oppositeCreditState = new MutableLiveData<>();

    /**
     * Receives the same server value as oppositeCreditState in loadInterviewStatus.
     */
    private MutableLiveData<Integer> oppositeCredit = new MutableLiveData<>();

    /**
     * 面试邀请结果
     */
    private MutableLiveData<Boolean> interviewInvited = new MutableLiveData<>();
    /**
     * 用户个人信息
     */
    private MutableLiveData<UserInfo> currentUser = new MutableLiveData<>();
    /**
     * 面试邀请 ID
     */
    private MutableLiveData<Long> interviewId = new MutableLiveData<>();
    /**
     * 当前选择的面试时间
     */
    private InterviewDateTimeSelectBean selectedDateTime;

    public MutableLiveData<Long> getInterviewId() {
        return interviewId;
    }

    public MutableLiveData<Integer> getOppositeCredit() {
        return oppositeCredit;
    }

    public MutableLiveData<JobRecord> getJobRecord() {
        return jobRecord;
    }

    public MutableLiveData<Boolean> getJobListEmpty() {
        return jobListEmpty;
    }

    public MutableLiveData<List<Long>> getAppointTimes() {
        return appointTimes;
    }

    public MutableLiveData<Integer> getOppositeCreditState() {
        return oppositeCreditState;
    }

    public MutableLiveData<List<HunterServerInterviewAddresslBean>> getAddressList() {
        return addressList;
    }

    public MutableLiveData<HunterServerInterviewAddresslBean> getSelectedAddress() {
        return selectedAddress;
    }

    public MutableLiveData<Boolean> getInterviewInvited() {
        return interviewInvited;
    }

    public MutableLiveData<Integer> getJobIndex() {
        return jobIndex;
    }

    public MutableLiveData<Integer> getAddressIndex() {
        return addressIndex;
    }

    public HunterInterviewVM(Application application) {
        super(application);
    }

    /**
     * Delegates to the job record service and returns its LiveData unfiltered; filterValidJobs is
     * the separate step that narrows the list.
     */
    public LiveData<List<JobRecord>> getJobRecords() {
        return ServiceManager.getInstance().getJobRecordService().getAllJobRecords();
    }

    /**
     * Keeps only jobs that JobStatusHelper reports as status zero or status four, preserving
     * order; a null or empty input yields a new empty list, never null.
     */
    public List<JobRecord> filterValidJobs(List<JobRecord> jobs) {
        List<JobRecord> validJobs = new ArrayList<>();
        if (!LList.isEmpty(jobs)) {
            for (JobRecord j : jobs) {
                if (JobStatusHelper.isStatusZero(j) || JobStatusHelper.isStatusFour(j)) {
                    validJobs.add(j);
                }
            }
        }
        return validJobs;
    }

    /**
     * Publishes the list and selects the job whose jobId equals the jobId argument, or the
     * contact's job id when the argument is 0. For example, jobId 0 with a contact job of 42
     * selects the record with jobId 42 and sets jobIndex to its position. When nothing matches,
     * jobRecord becomes null and jobIndex -1. contact must be non-null whenever jobId is 0.
     */
    public void applyJobList(List<JobRecord> jobs, ContactRecord contact, boolean isGoChat, long jobId) {
        if (!LList.isEmpty(jobs)) {
            jobList.setValue(jobs);
            boolean matched = false;
            for (JobRecord record : jobs) {
                if (record.jobId == (jobId != 0 ? jobId : contact.getJobId())) {
                    jobRecord.setValue(record);
                    jobIndex.setValue(jobs.indexOf(record));
                    matched = true;
                    break;
                }
            }

            if (!matched) {
                jobRecord.setValue(null);
                jobIndex.setValue(-1);
            }
        } else {
            // 职位列表为空
            jobListEmpty.setValue(false);
        }
    }

    /**
     * Clears the current selection before requesting, so an address from a previously selected job
     * is not shown while the new list loads.
     */
    public void loadAddresses() {
        selectedAddress.setValue(null);
        addressIndex.setValue(-1);
        HunterGetGeekInterviewAddressRequest request = new HunterGetGeekInterviewAddressRequest(new ApiRequestCallback<HunterGetGeekInterviewAddessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HunterGetGeekInterviewAddessResponse> response) {
                HunterGetGeekInterviewAddessResponse responseData = response.data;
                if (responseData != null) {
                    if (!LList.isEmpty(responseData.addressList)) {
                        addressList.setValue(responseData.addressList);
                        // The loop does not stop at the first match, so when several addresses are
                        // checked the last one wins; when none is checked the cleared null and -1
                        // set at the start remain.
                        for (HunterServerInterviewAddresslBean address : responseData.addressList) {
                            if (address.checked) {
                                selectedAddress.setValue(address);
                                addressIndex.setValue(responseData.addressList.indexOf(address));
                            }
                        }
                    } else {
                          // A null or empty list is still published so observers can show that no
                          // address exists.
                          addressList.setValue(responseData.addressList);
                          selectedAddress.setValue(null);
                          addressIndex.setValue(-1);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            // Failures are ignored, leaving the selection in the cleared state set at the start of
            // the method.
            @Override
            public void onFailed(HttpError error) {

            }
        });
        // The request is only sent when a job is selected; otherwise addressList keeps its old
        // value while the selection stays cleared.
        if (jobRecord != null && jobRecord.getValue() != null) {
            request.jobId = jobRecord.getValue().jobId;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Publishes the server's booked timestamps into appointTimes; a response without data leaves
     * the previous list in place, so slot markers then reflect the older bookings.
     */
    public void loadAppointments() {
        HunterGetInterviewAppointmentsRequest request = new HunterGetInterviewAppointmentsRequest(new ApiRequestCallback<HunterGetInterviewAppointmentsResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HunterGetInterviewAppointmentsResponse> response) {
                HunterGetInterviewAppointmentsResponse responseData = response.data;
                if (responseData != null) {
                    appointTimes.setValue(responseData.appointTimes);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        HttpExecutor.execute(request);
    }

    public void loadInterviewStatus(String securityId) {
        HunterGetGeekInterviewStatusRequest request = new HunterGetGeekInterviewStatusRequest(new ApiRequestCallback<HunterGetGeekInterviewStatusResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HunterGetGeekInterviewStatusResponse> response) {
                HunterGetGeekInterviewStatusResponse responseData = response.data;
                if (responseData != null) {
                    // The same credit value is written to both LiveData fields.
                    oppositeCreditState.setValue(responseData.oppositeCredit);
                    oppositeCredit.setValue(responseData.oppositeCredit);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Shows the server's failure reason as a short toast.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });
        request.securityId = securityId;
        HttpExecutor.execute(request);
    }

    /**
     * Sends the invitation for the selected job, time and address, then publishes the new
     * interview id and a true invitation result and records a tracking event. It shows an error
     * toast and returns when the job or geek id is missing or no time has been picked.
     */
    public void submitInterview(long geekId, long bossId, String addition, String securityId, long interviewId, boolean sendUserMessage, int from, HunterServerInterviewDetailBean detail) {

        // selectedDateTime must have been set through setSelectedDateTime first, because its
        // timestamp is read here without a null check.
        long appointmentTime = selectedDateTime.timestamp;
        long jobId = 0;
        if (jobRecord.getValue() != null) {
            jobId = jobRecord.getValue().jobId;
        }
        // jobId stays 0 when no job is selected, which routes to the not-recruiting message in the
        // else branch.
        if (geekId > 0 && jobId > 0) {
            //未选择面试时间
            if (appointmentTime <= 0) {
                T.ss("请选择您的邀请面试时间");
                return;
            }
            if (appointmentTime <= 0) {
                T.ss("请选择您的邀请面试时间");
                return;
            }

            ApiRequestCallback<HunterInterviewPostResponse> callback = new ApiRequestCallback<HunterInterviewPostResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Starts the busy message; clearMessage ends it on failure and on a success
                    // that carries data.
                    showMessage("");
                }

                @Override
                public void onSuccess(HttpResponse2<HunterInterviewPostResponse> response) {
                    HunterInterviewPostResponse interviewPostResponse = response.data;
                    if (interviewPostResponse != null) {
                        // The interviewId parameter shadows the field, so the outer instance is
                        // named explicitly; postValue lets this run from a non-main thread.
                        HunterInterviewVM.this.interviewId.postValue(interviewPostResponse.interviewId);
                        interviewInvited.postValue(true);
                        clearMessage();
                        long jpbRecordId = 0;
                        if (jobRecord.getValue() != null) {
                            jpbRecordId = jobRecord.getValue().jobId;
                        }
                        // Both branches send the same event, and only the second adds p7 with the
                        // detail's status. p6 is 2 when sendUserMessage is true and 1 otherwise.
                        if (detail == null) {
                            EventTracker.obtain()
                                    .action("chat-interview-invite")
                                    .param("p", geekId)
                                    .param("p2", jpbRecordId)
                                    .param("p4", addition)
                                    .param("p5", from)
                                    .param("p6", sendUserMessage ? 2 : 1)
                                    .send();
                        } else {
                            EventTracker.obtain()
                                    .action("chat-interview-invite")
                                    .param("p", geekId)
                                    .param("p2", jpbRecordId)
                                    .param("p4", addition)
                                    .param("p5", from)
                                    .param("p6", sendUserMessage ? 2 : 1)
                                    .param("p7", detail == null ? -1 : detail.status)
                                    .send();
                        }
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                    clearMessage();
                }

                @Override
                public void onComplete() {

                }
            };

            HunterInterviewPostRequest request = new HunterInterviewPostRequest(callback);

            // Defaults to 0 when no address was chosen, so an invitation can be sent without one.
            long addressId = 0;
            if (selectedAddress != null && selectedAddress.getValue() != null) {
                addressId = selectedAddress.getValue().addressId;
            }
            request.addition = addition;
            request.addressId = addressId;
            request.securityId = securityId;
            request.appointmentTime = appointmentTime;
            request.jobId = jobId;
            request.interviewId = interviewId;

            HttpExecutor.execute(request);

        } else {
            T.ss("所选择职位不在招聘中");
        }
    }

    /**
     * Builds selectable slots for the day of calendarTimeStamp. For today, slots start from the
     * current time; for any other day they run from 08:00. On both paths they end at 20:30, and
     * buildTimeSlots does the rounding.
     */
    public List<InterviewDateTimeSelectBean> getTimeSlots(long calendarTimeStamp) {

        long startTime = 0;
        long endTime = 0;

        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        calendar.setTimeInMillis(calendarTimeStamp);

        long currentTime = System.currentTimeMillis();

        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        currentCalendar.setTimeInMillis(currentTime);
        // Compares calendar days rather than timestamps, so any time within today takes this
        // branch.
        if (TimeFormatter.isSameDay(calendar, currentCalendar)) {
            //是今天，从当前时间之后开始选择
            currentCalendar.add(Calendar.HOUR_OF_DAY, 0);
            startTime = currentCalendar.getTimeInMillis();

            currentCalendar.set(Calendar.HOUR_OF_DAY, 20);
            currentCalendar.set(Calendar.MINUTE, 30);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            endTime = currentCalendar.getTimeInMillis();

        } else {
            //是其他时间，从早上8:00 格式化 <= 20:30
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Start and end are both taken from the chosen day, so only the date part of
            // calendarTimeStamp matters here.
            startTime = calendar.getTimeInMillis();

            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            endTime = calendar.getTimeInMillis();
        }

        // calendarTimeStamp is also passed as the reference day for matching booked appointments.
        return buildTimeSlots(startTime, endTime, calendarTimeStamp);
    }

    /**
     * Produces one entry every 30 minutes from the rounded start up to and including endTime,
     * marking slots that already have bookings.
     */
    private List<InterviewDateTimeSelectBean> buildTimeSlots(long startTime, long endTime, long selectedTime) {

        List<InterviewDateTimeSelectBean> slots = new ArrayList<>();
        // For example, for today after 20:30 the start is already past the end, so no slots are
        // offered.
        if (startTime > endTime) {
            return slots;
        }

        LongSparseArray<Long> appointmentArray = new LongSparseArray<>();

        List<Long> appointmentTimeArrays = appointTimes.getValue();

        // Only the day of month is compared, not month or year, so a booking on the same day
        // number of another month also takes part in the lookup.
        if (!LList.isEmpty(appointmentTimeArrays)) {
            for (long appointmentTime : appointmentTimeArrays) {
                if (getDayOfMonth(appointmentTime) == getDayOfMonth(selectedTime)) {
                    // Each distinct timestamp is stored once; countAppointments supplies the
                    // multiplicity later.
                    if (appointmentArray.indexOfKey(appointmentTime) < 0) {
                        appointmentArray.put(appointmentTime, appointmentTime);
                    }
                }
            }
        }

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(startTime);

        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Starts before 08:00 are moved to 08:00, for example a 06:40 start on today becomes
        // 08:00.
        if (hour < 8) {
            minute = 0;
            hour = 8;
        }

        // 将起始时间对齐到整点或半点
        if (minute != 0) {
            // Worked cases: 14:10 becomes 14:30, 14:20 becomes 15:00, and 14:50 becomes 15:30. A
            // start already on the hour is kept, and the seconds are dropped below.
            if (minute >= 15) {
                if (minute <= 45) {
                    minute = 0;
                    hour += 1;
                } else {
                    minute = 30;
                    hour += 1;
                }
            } else {
                minute = 30;
            }
        }

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The end is inclusive, so a full day from 08:00 to 20:30 yields 26 slots, the last at
        // 20:30.
        while (calendar.getTimeInMillis() <= endTime) {
            InterviewDateTimeSelectBean selectBean = new InterviewDateTimeSelectBean(calendar.getTimeInMillis());

            String timeString = formatTime(calendar);

            selectBean.displayContent = timeString;
            selectBean.content = timeString;
            // Matching needs exact millisecond equality, and slot times always have zero seconds
            // and milliseconds, so only bookings stored on the exact slot time are marked.
            if (appointmentArray.indexOfKey(calendar.getTimeInMillis()) >= 0) {
                selectBean.hasSetAppointment = true;
                // Counts duplicates in the raw list, so two bookings at 10:00 give a count of 2
                // even though appointmentArray holds that key once.
                selectBean.appointmentCount = countAppointments(calendar.getTimeInMillis());
                // The display text stays as the bare time, while content adds the booking count
                // through a formatted string resource.
                selectBean.content = AppGlobals.getContext().getString(R.string.string_interview_on_date_with_count, timeString, selectBean.appointmentCount);
            }
            slots.add(selectBean);

            calendar.add(Calendar.MINUTE, 30);
        }


        return slots;
    }

    /**
     * Counts how many entries in appointTimes equal timeStamp exactly, skipping null entries; it
     * returns 0 when the list is null or empty.
     */
    private int countAppointments(long timeStamp) {
        List<Long> appointmentTimeArrays = appointTimes.getValue();
        int count = 0;
        if (!LList.isEmpty(appointmentTimeArrays)) {
            for (Long appointmentTime : appointmentTimeArrays) {
                if (appointmentTime != null) {
                    if (appointmentTime == timeStamp) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Formats hour and minute as two-digit "HH:mm" text in 24-hour form, for example 8:05 becomes
     * "08:05".
     */
    private static String formatTime(Calendar calendar) {

        String timeStr;

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int minute = calendar.get(Calendar.MINUTE);

        timeStr = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);

        return timeStr;
    }

    /**
     * Returns the day of month from 1 to 31 in the device's default time zone.
     */
    private int getDayOfMonth(long timeStamp) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public InterviewDateTimeSelectBean getSelectedDateTime() {
        return selectedDateTime;
    }

    /**
     * Must be called before submitInterview, which reads this value's timestamp.
     */
    public void setSelectedDateTime(InterviewDateTimeSelectBean selectedDateTime) {
        this.selectedDateTime = selectedDateTime;
    }

    /**
     * Always returns true regardless of state.
     */
    public boolean isEnabled() {
        return true;
    }
}
