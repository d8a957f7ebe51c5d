/*
 * Runs the screen where a contact is invited to an interview or an earlier invitation is changed.
 * Intent extras give the contact, the mode and any earlier interview detail. The screen then
 * listens to LiveData from HunterInterviewVM for jobs, addresses, booked times, credit state, the
 * send result and the new interview id. The user picks a job and an address in dialogs, taps a day
 * in the week calendar, then picks a time slot; the create button works only once a time is
 * chosen. Submitting passes through up to three confirmation dialogs before sendInvite calls
 * submitInterview. Success returns the interview id as the activity result.
 */
package com.mitera.hunter.component.interview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.mitera.hunter.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean;
import com.mitera.bradelia.module.interview.entity.InterviewDateTimeSelectBean;
import com.mitera.bradelia.module.interview.views.HunterInterviewCalendarView;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.TimePickerDialog;
import com.mitera.hunter.component.interview.util.InterviewCalendarHelper;
import com.mitera.hunter.component.interview.view.InterviewView;
import com.mitera.hunter.component.interview.dialog.InterviewAddressDialog;
import com.mitera.hunter.component.interview.dialog.InterviewJobDialog;
import com.mitera.hunter.component.interview.viewmodel.HunterInterviewVM;
import com.mitera.hunter.component.job.HunterJobManageActivity;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewAddresslBean;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 功能描述：创建面试Activity
 */
public class HunterInterviewInviteActivity extends HunterBaseActivity<HunterInterviewVM> implements View.OnClickListener, InterviewView {
    /**
     * Intent extra keys, each prefixed with ConfigKeys.packageName; launch writes them and
     * initIntentData reads the contact, detail and source back.
     */
    public static final String EXTRA_JOB_INFO = ConfigKeys.packageName + ".JOB_INFO";
    public static final String EXTRA_CONTACT_INFO = ConfigKeys.packageName + ".CONTACT_INFO";
    public static final String EXTRA_DEFAULT_INTERVIEW_TIME = ConfigKeys.packageName + ".DEFAULT_INTERVIEW_TIME";
    public static final String EXTRA_INTERVIEW_DETAIL_BEAN = ConfigKeys.packageName + ".INTERVIEW_DETAIL_BEAN";

    /**
     * Carries an integer source code that is read into fromSource and passed unchanged to
     * submitInterview.
     */
    public static final String EXTRA_INTERVIEW_FROM = ConfigKeys.packageName + ".INTERVIEW_FROM";

    /**
     * Created in initContent with bounds 0 and 140; the text watcher uses it to update the counter
     * and onClick uses it to block over-long messages.
     */
    private TextLengthLimiter inputLimiter;
    private InterviewJobDialog interviewJobDialog;
    private InterviewAddressDialog interviewAddressDialog;
    /**
     * Chooses the title wording, is passed to applyJobList and submitInterview, and decides in
     * sendInvite whether the earlier interview's id is sent or 0.
     */
    private boolean isModifyMode;
    /**
     * Set by the getInterviewId observer and returned under the "interviewId" extra when the
     * success dialog is confirmed.
     */
    private long interviewId;
    /**
     * Starts as an empty list so the job picker can open before any jobs arrive; onJobsLoaded
     * replaces it with the filtered list.
     */
    private List<JobRecord> jobRecords = new ArrayList<>();
    private ContactRecord contactRecord;
    /**
     * Non-null only when the caller passed an earlier interview; it supplies jobId, the prefilled
     * message, an extra booked time and the status that triggers the resend dialog.
     */
    private HunterServerInterviewDetailBean interviewDetail;
    /**
     * Stays 0 unless interviewDetail is present; onJobsLoaded passes it to applyJobList.
     */
    private long jobId;
    /**
     * Created lazily by the first showTimePicker call and reused afterwards with fresh slot data.
     */
    private TimePickerDialog timeSelectDialog;
    private List<Long> appointmentTimes;

    private NestedScrollView scrollView;
    private MTextView geekNameView;
    private MTextView jobNameView;
    private MTextView changeJobView;
    private MTextView companyView;
    private MTextView locationView;
    private MTextView changeAddressView;
    private HunterInterviewCalendarView calendarView;
    private MEditText messageEdit;
    private MTextView inputCountView;
    private MTextView notifyView;
    private MButton createButton;

    /**
     * Y position of the last down and up touches on the scroll view, compared in the touch
     * listener set up in initListeners.
     */
    float touchDownY = 0;
    float touchUpY = 0;

    /**
     * Stays 0 when the intent has no source extra.
     */
    private int fromSource = 0;


    /**
     * Shortcut for a new invitation, not modify mode.
     */
    public static void launch(Context context, ContactRecord contactRecord, int from) {
        launch(context, contactRecord, false, from);
    }

    /**
     * Shortcut that passes 0 as the default time.
     */
    public static void launch(Context context, ContactRecord record, boolean isModifyMode, int from) {
        launch(context, record, 0, isModifyMode, from);
    }

    /**
     * Shortcut that passes no interview detail.
     */
    public static void launch(Context context, ContactRecord record, long defaultTime, boolean isModifyMode, int from) {
        launch(context, record, defaultTime, isModifyMode, null, from);
    }

    /**
     * Full launcher; every other overload ends here. The detail bean is added only when non-null,
     * so getSerializableExtra later returns null for a new invitation. The screen is started for a
     * result with request code 108.
     */
    public static void launch(Context context, ContactRecord record, long defaultTime, boolean isModifyMode, HunterServerInterviewDetailBean model, int from) {
        Intent intent = new Intent(context, HunterInterviewInviteActivity.class);
        intent.putExtra(EXTRA_CONTACT_INFO, record);
        intent.putExtra(EXTRA_DEFAULT_INTERVIEW_TIME, defaultTime);
        intent.putExtra(ConfigKeys.dataBoolean, isModifyMode);
        intent.putExtra(EXTRA_INTERVIEW_FROM, from);
        if (model != null) {
            intent.putExtra(EXTRA_INTERVIEW_DETAIL_BEAN, model);
        }
        ActivityNavigator.startActivityForResult(context, intent, 108);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_interview_create;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Order matters here: initTitleBar binds the views that initListeners uses, and
        // initIntentData must fill contactRecord before initViewData reads its name.
        inputLimiter = new TextLengthLimiter(this, 0, 140);
        initTitleBar();
        initListeners();
        initIntentData();
        initViewData();
    }

    private void initTitleBar() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setStyle(1);
        titleView.setBackButton(R.drawable.ic_action_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.close((Context) getActivityContext());
            }
        });

        // Besides the title bar, this binds every form view; all later methods use these fields
        // without null checks.
        scrollView = findViewById(R.id.sv);
        geekNameView = findViewById(R.id.tv_interview_geek_name);
        jobNameView = findViewById(R.id.tv_interview_job_name);
        changeJobView = findViewById(R.id.tv_change_job);
        companyView = findViewById(R.id.tv_interview_job_company);
        locationView = findViewById(R.id.tv_interview_location);
        changeAddressView = findViewById(R.id.tv_change_address);
        calendarView = findViewById(R.id.interview_calendar_view);
        messageEdit = findViewById(R.id.et_interview_message);
        inputCountView = findViewById(R.id.input_count_tv);
        notifyView = findViewById(R.id.tv_interview_notify);
        createButton = findViewById(R.id.btn_create);
    }

    private void initListeners() {
        changeJobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads contactRecord at click time, after initIntentData has run. It opens a
                // fresh job picker, without animation, over the current jobRecords.
                EventTracker.obtain().action("chat-interview-change-job").param("p", contactRecord.getId()).send();
                showJobPicker(false, jobRecords, contactRecord);
            }
        });
        changeAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address picker needs the selected job's proxy company id, so it opens only
                // when the job LiveData holds a job with a proxyCompany; otherwise the user is
                // asked to pick a job first.
                if (viewModel.getJobRecord() == null
                        || viewModel.getJobRecord().getValue() == null
                        || viewModel.getJobRecord().getValue().proxyCompany == null) {
                    T.ss("请先选择职位");
                    return;
                }
                showAddressPicker(false, viewModel.getAddressList().getValue(), viewModel.getJobRecord().getValue().proxyCompany.proxyComId);
            }
        });
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts the trimmed text, so leading and trailing spaces do not show
                // in it.
                if (s == null) return;
                String inputContent = s.toString().trim();
                inputLimiter.updateCount(inputCountView, inputContent);
            }
        });
        // Tapping the message field goes to onClick, which scrolls to the bottom 500 ms later.
        messageEdit.setOnClickListener(this);
        // 向下滑动超过一定距离时收起软键盘
        scrollView.setOnTouchListener((v, event) -> {
            // A finger moving down is a positive difference. For example, down at y=300 and up at
            // y=380 gives 80, which is over 50, so the keyboard is hidden; an upward swipe gives a
            // negative value and does nothing. Returning false lets the scroll view still scroll.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownY = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUpY = event.getY();
                if (touchUpY - touchDownY > 50) {
                    ActivityNavigator.hideKeyboard(HunterInterviewInviteActivity.this, messageEdit);
                }
            }
            return false;
        });
        createButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The create button is one of two views routed here; setSelectedTime also attaches or
        // removes this listener on that button.
        int id = v.getId();
        if (id == R.id.btn_create) {
            // A message over the 140 limit blocks submitting and shows a notice instead.
            if (inputLimiter.isOverLimit(messageEdit.getTextContent())) {
                T.ss("超过字数限制");
            } else {
                submitInvite();
            }
        } else if (id == R.id.et_interview_message) {
            HandlerFactory.getMainHandler().postDelayed(HunterInterviewInviteActivity.this::scrollToBottom, 500);
        }
    }

    private void scrollToBottom() {
        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    private void initIntentData() {
        // The detail is null when launch got no model; in that case jobId stays 0.
        contactRecord = (ContactRecord) getIntent().getSerializableExtra(EXTRA_CONTACT_INFO);
        interviewDetail = (HunterServerInterviewDetailBean) getIntent().getSerializableExtra(EXTRA_INTERVIEW_DETAIL_BEAN);
        isModifyMode = getIntent().getBooleanExtra(ConfigKeys.dataBoolean, false);
        fromSource = getIntent().getIntExtra(EXTRA_INTERVIEW_FROM, 0);
        if (interviewDetail != null) {
            jobId = interviewDetail.jobId;
        }
    }

    /**
     * 初始化视图数据
     */
    private void initViewData() {
        // contactRecord is read here with no null check, so callers must always pass a contact.
        if (isModifyMode) {
            geekNameView.setText("修改与" + contactRecord.getName() + "的面试邀请");
        } else {
            geekNameView.setText("邀请" + contactRecord.getName() + "参加面试");
        }
        // When changing an earlier invitation, the message it had is shown again for editing.
        if (interviewDetail != null) {
            messageEdit.setText(interviewDetail.addition);
        }
        // Observers are registered after the title and message are set. LiveData sends a
        // registered observer its latest value once the owner is active, so values loaded before
        // registration are still delivered.
        observeViewModel();
        if (interviewDetail != null) {
            appointmentTimes = new ArrayList<>();
            appointmentTimes.add(interviewDetail.appointmentTime);
        }
    }

    /**
     * 监听ViewModel
     */
    private void observeViewModel() {
        // 监听职位列表
        viewModel.getJobRecords().observe(getActivityContext(), this::onJobsLoaded);
        // 在线职位状态
        viewModel.getJobListEmpty().observe(getActivityContext(), this::onAcceptChanged);
        // 职位
        viewModel.getJobRecord().observe(getActivityContext(), this::onJobChanged);
        // 获取所有约面试时间
        viewModel.loadAppointments();
        // 加载面试记录
        viewModel.getAppointTimes().observe(getActivityContext(), this::onAppointmentsLoaded);
        // 加载牛人面试状态
        viewModel.loadInterviewStatus(contactRecord.getSecurityId());

        // Every change to the contact's credit state shows or hides the notice banner below the
        // form.
        viewModel.getOppositeCreditState().observe(getActivityContext(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                updateInterviewNotice(status);
            }
        });

        // 地址变化
        viewModel.getSelectedAddress().observe(getActivityContext(), this::onAddressChanged);
        // 地址列表加载完成
        viewModel.getAddressList().observe(getActivityContext(), this::refreshAddressPicker);
        // 面试邀请发送状态
        viewModel.getInterviewInvited().observe(getActivityContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                // Only a true value shows the success dialog; false changes nothing on screen.
                if (isSuccess) {
                    showInvitedDialog();
                }
            }
        });

        // The changed index itself is not used; it only causes an open job picker to redraw.
        viewModel.getJobIndex().observe(getActivityContext(), this::refreshJobPicker);

        // Stores the id under the field of the same name so the success dialog can return it.
        viewModel.getInterviewId().observe(getActivityContext(), new Observer<Long>() {
            @Override
            public void onChanged(Long interviewId) {
                HunterInterviewInviteActivity.this.interviewId = interviewId;
            }
        });
    }

    // ================ViewModel观察者方法================
    private void onJobsLoaded(List data) {
        // An empty or null job list shows the offline-job warning and stops. A missing contact
        // closes the screen. Otherwise the valid jobs are kept and handed, with the contact, mode
        // and earlier jobId, to applyJobList.
        if (LList.isEmpty(data)) {
            showOfflineJobWarning(getActivityContext());
            return;
        }
        if (contactRecord == null) {
            ActivityNavigator.close((Context) HunterInterviewInviteActivity.this);
            return;
        }
        jobRecords = viewModel.filterValidJobs(data);
        viewModel.applyJobList(jobRecords, contactRecord, isModifyMode, jobId);
    }

    /**
     * A false value means no online job, and shows the same warning dialog that onJobsLoaded shows
     * for an empty list.
     */
    private void onAcceptChanged(Boolean isOnJob) {
        if (!isOnJob) {
            showOfflineJobWarning(getActivityContext());
        }
    }

    /**
     * Every job change redraws the job row and asks for addresses again; the new list arrives
     * through the getAddressList observer.
     */
    private void onJobChanged(JobRecord jobRecord) {
        // 更新职位视图
        updateJobView(jobRecord);
        // 获取面试地址列表
        viewModel.loadAddresses();
    }

    private void onAppointmentsLoaded(List<Long> appointments) {
        // A reply without appointTimes (no bookings) leaves the list null.
        if (appointments == null) {
            appointments = new ArrayList<>();
        }
        // The earlier interview's time is added so its day is also marked as booked in the
        // calendar.
        if (interviewDetail != null) {
            appointments.add(interviewDetail.appointmentTime);
        }
        refreshCalendar(appointments);
    }

    private void onAddressChanged(HunterServerInterviewAddresslBean addressBean) {
        // 更新地址视图
        updateAddressView(addressBean);
    }

    /**
     * Only an open address dialog is updated; a closed one gets the latest list from
     * getAddressList when showAddressPicker opens it.
     */
    private void refreshAddressPicker(List<HunterServerInterviewAddresslBean> addressList) {
        if (interviewAddressDialog != null && interviewAddressDialog.isShowing()) {
            interviewAddressDialog.updateList(addressList);
        }
    }

    /**
     * Does nothing until the job picker has been opened once.
     */
    private void refreshJobPicker(Integer integer) {
        if (interviewJobDialog == null) return;
        interviewJobDialog.refresh();
    }

    /**
     * Each call builds a new dialog and replaces the reference that refreshJobPicker redraws.
     */
    private void showJobPicker(boolean isAnim, List<JobRecord> jobList, ContactRecord contactRecord) {
        interviewJobDialog = new InterviewJobDialog(this, viewModel, contactRecord);
        interviewJobDialog.show(jobList, isAnim);
    }

    private void showAddressPicker(boolean isAnim, List<HunterServerInterviewAddresslBean> addressList, long proxyComId) {
        interviewAddressDialog = new InterviewAddressDialog(this, viewModel, contactRecord);
        interviewAddressDialog.show(addressList, isAnim, proxyComId);
    }

    /**
     * Marks the days of the helper's week list that have a booked time. Each time becomes the key
     * month*100+day; Calendar months start at 0, hence the +1. For example, 15 March gives
     * 3*100+15 = 315, and a week item with month 3 and date 15 matches it. Zero timestamps are
     * skipped. The year is not part of the key. Tapping a day opens the time picker for that
     * item's timestamp. The selection already held in the view model is then applied again, which
     * also sets the button state.
     */
    public void refreshCalendar(List<Long> appointmentTimes) {
        List<InterviewCalendarItemBean> weekList = InterviewCalendarHelper.getWeekList();
        if (!LList.isEmpty(appointmentTimes)) {
            Set<Integer> dateSet = new HashSet<>();
            Set<Integer> monthSet = new HashSet<>();

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            for (long time : appointmentTimes) {
                if (time == 0) continue;
                calendar.setTimeInMillis(time);
                int date = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH) + 1;
                dateSet.add(month * 100 + date);
                monthSet.add(month);
            }

            for (InterviewCalendarItemBean itemBean : weekList) {
                if (null != itemBean && dateSet.contains(itemBean.month * 100 + itemBean.date) && monthSet.contains(itemBean.month)) {
                    itemBean.hasAppointment = true;
                }
            }
        }

        calendarView.setData(weekList, itemBean -> showTimePicker(itemBean.getTimeStamp()));

        // Stays 0 when no time has been picked yet, which leaves the create button disabled.
        long selectTime = 0;
        if (viewModel.getSelectedDateTime() != null) {
            selectTime = viewModel.getSelectedDateTime().timestamp;
        }
        setSelectedTime(selectTime);
    }

    /**
     * A positive timestamp is split into year, month (plus 1), day, hour and minute to highlight
     * the calendar item. The button is then enabled, given the active background and this
     * listener, and the form scrolls down after 500 ms. A zero timestamp gives the inactive
     * background and removes the click listener.
     */
    public void setSelectedTime(long timestamp) {
        if (timestamp > 0) {
            Log.d("selectTime", "所选时间 = " + timestamp);

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTimeInMillis(timestamp);
            InterviewCalendarItemBean itemBean = new InterviewCalendarItemBean();
            itemBean.year = calendar.get(Calendar.YEAR);
            itemBean.month = calendar.get(Calendar.MONTH) + 1;
            itemBean.date = calendar.get(Calendar.DAY_OF_MONTH);
            itemBean.hour = calendar.get(Calendar.HOUR_OF_DAY);
            itemBean.minute = calendar.get(Calendar.MINUTE);
            calendarView.setSelectedCalendar(itemBean);
        }
        boolean enable = timestamp > 0;
        createButton.setEnabled(enable);
        if (enable) {
            createButton.setBackgroundResource(R.drawable.bg_selector_green_button);
            createButton.setOnClickListener(this);
            HandlerFactory.getMainHandler().postDelayed(this::scrollToBottomDelayed, 500);
        } else {
            createButton.setBackgroundResource(R.drawable.bg_green_button_unclickable);
            createButton.setOnClickListener(null);
        }
    }

    private void scrollToBottomDelayed() {
        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    /**
     * Returns the text without trimming; sendInvite sends it as the addition.
     */
    public String getInterviewMessage() {
        return messageEdit.getText().toString();
    }

    /**
     * When the state equals 2, the banner shows in red with a warning icon and a text about a
     * recent no-show. Any other value hides the banner, though its icon, colour and text are still
     * set to the neutral version.
     */
    public void updateInterviewNotice(int status) {
        notifyView.setVisibility(View.VISIBLE);
        if (status == 2) {
            notifyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hunter_interview_unsafe, 0, 0, 0);
            notifyView.setTextColor(ContextCompat.getColor(HunterInterviewInviteActivity.this, R.color.app_red));
            notifyView.setText("最近有爽约记录");
        } else {
            notifyView.setVisibility(View.GONE);
            notifyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hunter_ic_interview_notify_safe, 0, 0, 0);
            notifyView.setTextColor(ContextCompat.getColor(HunterInterviewInviteActivity.this, R.color.text_c6_light));
            notifyView.setText("对方最近无不良面试记录");
        }
    }

    /**
     * 初始化职位View的数据
     */
    private void updateJobView(JobRecord jobRecord) {
        // A null job shows a grey prompt to choose a job and leaves the company row as it was.
        if (jobRecord == null) {
            jobNameView.setText("请选择面试职位");
            jobNameView.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.hunter_color_AAAAAA));
            return;
        }
        jobNameView.setTextWithVisibility(jobRecord.jobName, 8);
        jobNameView.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.hunter_color_333333));
        // The company row shows only when the job has a proxy company with a non-empty
        // name4Hunter.
        if (jobRecord.proxyCompany != null && !TextUtils.isEmpty(jobRecord.proxyCompany.name4Hunter)) {
            companyView.setVisibility(View.VISIBLE);
            companyView.setTextWithVisibility(jobRecord.proxyCompany.name4Hunter, 8);
        } else {
            companyView.setVisibility(View.GONE);
        }
    }

    /**
     * A null address shows a grey prompt to choose an address instead of the full address.
     */
    private void updateAddressView(HunterServerInterviewAddresslBean addressBean) {
        if (addressBean != null) {
            locationView.setTextWithVisibility(addressBean.completeAddress, 4);
            locationView.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.hunter_color_333333));
        } else {
            locationView.setText("选择面试地址");
            locationView.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.hunter_color_AAAAAA));
        }
    }

    /**
     * Gets the day's slots from the view model; an empty list means the day's times have passed,
     * so a notice is shown and no dialog opens. If nothing was picked before, a list of exactly 26
     * slots preselects index 4 and any other size preselects index 0. Otherwise the previous
     * choice is restored.
     */
    public void showTimePicker(long timestamp) {
        List<InterviewDateTimeSelectBean> dtSelectList = viewModel.getTimeSlots(timestamp);
        if (dtSelectList.isEmpty()) {
            T.ss("面试时间已过，请选择其它日期");
            return;
        }
        if (timeSelectDialog == null) {
            timeSelectDialog = new TimePickerDialog(getActivityContext(), 2);
            timeSelectDialog.setTitle("请选择面试时间");
            timeSelectDialog.setOnInterviewDateTimeSelectedListener(this::onTimeSelected);
        }
        timeSelectDialog.setData(dtSelectList);
        if (viewModel.getSelectedDateTime() == null) {
            timeSelectDialog.setSelectedIndex(dtSelectList.size() == 26 ? 4 : 0);
        } else {
            timeSelectDialog.setSelected(viewModel.getSelectedDateTime());
        }
        timeSelectDialog.show();
    }

    /**
     * The choice is stored in the view model first, because refreshCalendar, showTimePicker and
     * submitInvite all read it from there.
     */
    private void onTimeSelected(InterviewDateTimeSelectBean bean, int pos) {
        viewModel.setSelectedDateTime(bean);
        setSelectedTime(bean.timestamp);
    }

    /**
     * Does nothing without a chosen time. If the credit state LiveData holds 2, the bad-record
     * dialog must be accepted before checkAndSubmit runs.
     */
    public void submitInvite() {
        if (viewModel.getSelectedDateTime() == null) return;
        if (viewModel.getOppositeCreditState().getValue() == 2) {
            showBadRecordDialog();
        } else {
            checkAndSubmit();
        }
    }

    /**
     * 检测是否可以寄发，然后执行发送
     */
    private void checkAndSubmit() {
        // Sending continues only while viewModel.isEnabled() returns true.
        if (viewModel.isEnabled()) {
            checkStatusAndSend();
        }
    }

    /**
     * 检测牛人请求状态，然后执行发送
     */
    private void checkStatusAndSend() {
        // Checks getOppositeCredit, a separate LiveData from the credit state used in
        // submitInvite. The value 2 shows the trust dialog first. A non-zero status on the earlier
        // interview then asks to confirm a resend. Otherwise the invitation is sent at once.
        if (viewModel.getOppositeCredit().getValue() == 2) {
            showTrustDialog();
        } else if (interviewDetail != null && interviewDetail.status != 0) {
            showResendDialog();
        } else {
            sendInvite();
        }
    }

    private void showTrustDialog() {
        DialogUtils dialog = new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle("约面试 • 诚信原则")
                .setDesc(R.string.hunter_string_accept_interview_trust_desc)
                .setNegativeAction("我再想想")
                .setPositiveAction("保证不爽约", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats the status branch of checkStatusAndSend, so after the trust
                        // dialog the resend check still applies.
                        if (interviewDetail != null && interviewDetail.status != 0) {
                            showResendDialog();
                        } else {
                            sendInvite();
                        }
                    }
                }).build();
        // Shown only while the activity is not finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 发送提示对话框
     */
    private void showResendDialog() {
        // Confirming the resend sends the invitation; the dialog text says the platform cancels
        // the earlier interview and sends a new one.
        DialogUtils dialog = new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle("重新发送面试邀请？")
                .setDesc((CharSequence) "平台会取消原有的面试，重新给牛人发送新的面试邀请")
                .setNegativeAction("我再想想")
                .setPositiveAction("确定发送", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendInvite();
                    }
                }).build();
        dialog.show();
    }

    /**
     * 无在线职位时的提示对话框
     */
    public void showOfflineJobWarning(Context context) {
        // The context is cast to Activity, so callers must pass an activity; this class passes
        // getActivityContext(). "Give up" closes the screen, and "Go" opens job management without
        // closing this screen.
        DialogUtils dialog = new DialogUtils.DialogBuilder((Activity) context)
                .setDoubleButton()
                .setTitle("温馨提示")
                .setDesc((CharSequence) "当前无在线职位无法创建面试，是否前往职位管理页面？")
                .setNegativeAction("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.close(context);
                    }
                })
                .setPositiveAction("前往", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HunterJobManageActivity.class);
                        ActivityNavigator.startActivity(context, intent);
                    }
                }).build();
        dialog.show();
    }

    /**
     * 展示提示
     */
    private void showBadRecordDialog() {
        // Accepting goes straight to checkAndSubmit, so the credit state check in submitInvite is
        // not repeated.
        DialogUtils dialog = new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.string_accept_interview_bad_record_title)
                .setDesc(R.string.string_accept_interview_bad_record_desc)
                .setNegativeAction(R.string.string_think_twice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveAction(R.string.string_accept, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkAndSubmit();
                    }
                }).build();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Cannot be cancelled, so the user must confirm. Confirming sets RESULT_OK with the stored
     * interviewId, then closes the screen.
     */
    private void showInvitedDialog() {
        DialogUtils dialog = new DialogUtils.DialogBuilder(getActivityContext())
                .setCancelable(false)
                .setSingleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) "已邀约牛人面试，等待对方同意")
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("interviewId", interviewId);
                        setResult(RESULT_OK, intent);
                        ActivityNavigator.close((Context) HunterInterviewInviteActivity.this);
                        ActivityNavigator.close((Context) getActivityContext());
                    }
                })
                .build();
        dialog.show();
    }

    //网络请求
    private void sendInvite() {
        // Collects the contact's ids and security id plus the typed message. The earlier
        // interview's id is sent only in modify mode with a detail, otherwise 0. The result comes
        // back through the getInterviewInvited and getInterviewId observers.
        int status = 0;
        if (interviewDetail != null) {
            HunterServerInterviewDetailBean detailBean = interviewDetail;
            status = interviewDetail.status;
        }
        long jidId = contactRecord.getId();
        long expectId = contactRecord.getExpectId();
        String securityId = contactRecord.getSecurityId();
        String addition = getInterviewMessage();
        long interviewId = (interviewDetail != null && isModifyMode) ? interviewDetail.interviewId : 0;
        viewModel.submitInterview(jidId, expectId, addition, securityId, interviewId, isModifyMode, fromSource, interviewDetail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 130 reloads the addresses, so the address LiveData and any
        // open picker get the new list.
        if (requestCode == 130) {
            viewModel.loadAddresses();
        }
    }
}
