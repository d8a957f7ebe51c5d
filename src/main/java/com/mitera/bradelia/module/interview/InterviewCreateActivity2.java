/*
 * Lets a boss compose an interview invitation for a contact and submit it through an
 * InterviewInvitePresenter, for which this activity is the InterviewInviteView. onCreate hands the
 * presenter the intent's preset time, contact, optional earlier detail and source. It fills the
 * job from that detail's job id or the contact's, and wires the job picker, phone dialog, week
 * calendar and submit button. A tap on a calendar day asks the presenter for a time picker. The
 * presenter's answers come back through onTimeSelected, showAppointments and setPhone, and it
 * reads the note through getAddition.
 */
package com.mitera.bradelia.module.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.InterviewTelDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.interview.adapter.CalenderViewAdapter;
import com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean;
import com.mitera.bradelia.module.interview.interfaces.InterviewInvitePresenter;
import com.mitera.bradelia.module.interview.interfaces.InterviewInviteView;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.component.interview.util.InterviewCalendarHelper;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerInterviewAppointmentBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The "发起面试" screen: a boss invites the chat's job seeker to an interview, or sends an
 * interview again from its detail. The boss picks the job and a day of the calendar, then a time,
 * and sends the invitation through {@link InterviewInvitePresenter}.
 */
public class InterviewCreateActivity2 extends BaseActivity implements InterviewInviteView {
    /**
     * Request code that onActivityResult matches before it takes the picked job.
     */
    private static final int REQ_PICK_JOB = 1;

    private InterviewInvitePresenter presenter;
    private CalenderViewAdapter calendarAdapter;
    private MTextView jobView;
    private MTextView timeView;
    private MTextView phoneView;
    private MEditText additionView;
    /**
     * The number last shown, given to the phone dialog as its starting value.
     */
    private String phone;

    /**
     * contact must not be null, because onCreate reads its name, job id and friend id. detail may
     * be null, and then the contact's job id is used.
     */
    public static void start(Context context, ContactBean contact, long appointmentTime, boolean fromDetail,
                             ServerInterviewDetailBean detail, int from) {
        Intent intent = new Intent(context, InterviewCreateActivity2.class);
        intent.putExtra("contact", contact);
        intent.putExtra("appointmentTime", appointmentTime);
        intent.putExtra("fromDetail", fromDetail);
        intent.putExtra("detail", detail);
        intent.putExtra("from", from);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_create);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.interview_create_title));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        ContactBean contact = (ContactBean) getIntent().getSerializableExtra("contact");
        ServerInterviewDetailBean detail = (ServerInterviewDetailBean) getIntent().getSerializableExtra("detail");
        // The presenter gets its state here, before any view is wired, since the listeners below
        // call into it.
        presenter = new InterviewInvitePresenter(this, this, getIntent().getLongExtra("appointmentTime", 0));
        presenter.setContact(contact);
        presenter.setInterviewDetail(detail);
        presenter.setSourceType(getIntent().getIntExtra("from", 0));

        ((MTextView) findViewById(R.id.tv_geek_name)).setText(getString(R.string.interview_invite_geek, contact.friendName));
        jobView = findViewById(R.id.tv_job);
        jobView.setOnClickListener(v -> ValidPositionPickActivity.start(this, REQ_PICK_JOB));
        // A job id that is not among the boss's online jobs gives null, and the job view then
        // keeps its layout text.
        setJob(findJob(detail != null ? detail.jobId : contact.jobId));
        timeView = findViewById(R.id.tv_time);
        phoneView = findViewById(R.id.tv_phone);
        // The dialog starts from the number shown last; a confirmed number goes to the presenter
        // first, then to the view.
        phoneView.setOnClickListener(v -> new InterviewTelDialog(this, phone, (edited, number) -> {
            presenter.setBossPhone(number);
            setPhone(number);
        }).show());
        additionView = findViewById(R.id.et_addition);
        RecyclerView calendarView = findViewById(R.id.rv_calendar);
        // Seven columns, one per weekday.
        calendarView.setLayoutManager(new GridLayoutManager(this, 7));
        // showAppointments builds the week list again with appointment marks and replaces this
        // first copy.
        calendarAdapter = new CalenderViewAdapter(this, InterviewCalendarHelper.getWeekList(),
                date -> presenter.showTimePicker(date.getTimeStamp()));
        calendarView.setAdapter(calendarAdapter);
        findViewById(R.id.tv_submit).setOnClickListener(v -> presenter.submit());
        // A time the presenter already holds is shown at once, marking its day and filling the
        // time view.
        if (presenter.getSelectedDateTime() != null) {
            onTimeSelected(presenter.getSelectedDateTime().timestamp);
        }

        // These loads start after every view is wired, because their results come back through the
        // view callbacks.
        presenter.loadGeekStatus(contact.friendId);
        presenter.loadAppointments();
        presenter.loadPhoneNumber();
    }

    /** The boss's online job with the id, or null. */
    private JobBean findJob(long jobId) {
        // Only the current role's jobs are searched, and a job must also be online to match, so an
        // id from an earlier detail can yield no job.
        List<JobBean> jobs = UserManager.getJobs(UserManager.getRole());
        for (int i = 0; i < LList.getCount(jobs); i++) {
            JobBean job = jobs.get(i);
            if (job != null && job.id == jobId && UserManager.isJobOnline(job)) {
                return job;
            }
        }
        return null;
    }

    private void setJob(JobBean job) {
        presenter.setJob(job);
        if (job != null) {
            jobView.setText(job.positionName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a result without data, keeps the current job.
        if (requestCode == REQ_PICK_JOB && resultCode == RESULT_OK && data != null) {
            setJob((JobBean) data.getSerializableExtra(ConfigKeys.dataEntity));
        }
    }

    @Override
    public void setOppositeCredit(int credit) {
        // The presenter keeps the credit and warns about a low one when the invitation is sent.
    }

    @Override
    public void showAppointments(List<ServerInterviewAppointmentBean> appointments) {
        // A fresh week list on each call, so marks from an earlier call do not stay.
        List<InterviewCalendarItemBean> days = InterviewCalendarHelper.getWeekList();
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        for (int i = 0; i < LList.getCount(appointments); i++) {
            ServerInterviewAppointmentBean appointment = appointments.get(i);
            if (appointment == null) continue;
            // Calendar months count from 0, so the +1 below gives the 1-based month that
            // onTimeSelected also sets. Matching uses month and day only, not the year: an
            // appointment on the 5th of the third month marks whichever listed day has month 3 and
            // date 5.
            calendar.setTimeInMillis(appointment.appointTime);
            for (InterviewCalendarItemBean day : days) {
                if (day.month == calendar.get(Calendar.MONTH) + 1 && day.date == calendar.get(Calendar.DAY_OF_MONTH)) {
                    day.hasAppointment = true;
                }
            }
        }
        calendarAdapter.setDates(days);
        calendarAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
        // A null phone shows the label with nothing after it.
        phoneView.setText(getString(R.string.interview_phone) + "  " + (phone == null ? "" : phone));
    }

    @Override
    public void onTimeSelected(long timestamp) {
        // Splits the timestamp into local year, 1-based month, day, hour and minute, so the
        // adapter can highlight that day.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(timestamp);
        InterviewCalendarItemBean selected = new InterviewCalendarItemBean();
        selected.year = calendar.get(Calendar.YEAR);
        selected.month = calendar.get(Calendar.MONTH) + 1;
        selected.date = calendar.get(Calendar.DAY_OF_MONTH);
        selected.hour = calendar.get(Calendar.HOUR_OF_DAY);
        selected.minute = calendar.get(Calendar.MINUTE);
        calendarAdapter.setSelectedDate(selected);
        calendarAdapter.notifyDataSetChanged();
        timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp)));
    }

    @Override
    public String getAddition() {
        return additionView.getTextContent();
    }
}
