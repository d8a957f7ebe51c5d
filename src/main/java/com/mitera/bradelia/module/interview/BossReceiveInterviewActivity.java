/*
 * Shows a job seeker's interview request to the boss and lets the boss send the invitation for the
 * requested time. start packs the contact, the requested time, a chat flag and the request's
 * display params into the intent. onCreate unpacks them and fills the name, tip, addition, avatar
 * and time views. It then builds an InterviewInvitePresenter that reads the contact, job and time
 * back through this activity's InterviewDataProvider methods. The presenter starts fetching the
 * phone number and the other side's credit at once, and onDestroy releases it.
 */
package com.mitera.bradelia.module.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.interview.detail.InterviewDataProvider;
import com.mitera.bradelia.module.interview.detail.InterviewInvitePresenter;
import com.mitera.bradelia.module.interview.entity.QuickInterviewParams;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "面试邀请" screen: a job seeker has asked for an interview at a time; the boss sees the
 * request and sends the invitation for that time through {@link InterviewInvitePresenter}.
 */
public class BossReceiveInterviewActivity extends BaseActivity implements InterviewDataProvider {
    /**
     * Read once from the intent in onCreate and handed to the presenter through getContact; it is
     * null if start was given none.
     */
    private ContactBean contact;
    /**
     * Milliseconds since the epoch, or 0 when the intent carried none; 0 leaves the time view
     * unfilled.
     */
    private long appointmentTime;
    private InterviewInvitePresenter presenter;

    /**
     * The contact and params travel as Serializable extras, and onCreate reads them back under the
     * same keys.
     */
    public static void start(Context context, ContactBean contact, long appointmentTime, boolean fromChat, QuickInterviewParams params) {
        Intent intent = new Intent(context, BossReceiveInterviewActivity.class);
        intent.putExtra("contact", contact);
        intent.putExtra("appointmentTime", appointmentTime);
        intent.putExtra("fromChat", fromChat);
        intent.putExtra("params", params);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_receive);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("面试邀请");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        contact = (ContactBean) getIntent().getSerializableExtra("contact");
        appointmentTime = getIntent().getLongExtra("appointmentTime", 0);
        QuickInterviewParams params = (QuickInterviewParams) getIntent().getSerializableExtra("params");
        // Without params, the name, tip, addition and avatar views keep what the layout gives
        // them.
        if (params != null) {
            ((MTextView) findViewById(R.id.tv_name)).setText(params.name);
            ((MTextView) findViewById(R.id.tv_tip)).setText(params.applyTip);
            ((MTextView) findViewById(R.id.tv_addition)).setText(params.applyAddtion);
            // An empty avatar URL leaves the avatar view as the layout sets it, rather than
            // loading an empty address.
            if (!TextUtils.isEmpty(params.avatar)) {
                ((SimpleDraweeView) findViewById(R.id.iv_avatar)).setImageURI(params.avatar);
            }
        }
        // A positive time is formatted in the device's zone and locale as a four-digit year,
        // two-digit month and day, then the 24-hour hour and minute; a time of 0 or below is not
        // shown.
        if (appointmentTime > 0) {
            ((MTextView) findViewById(R.id.tv_time)).setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(appointmentTime)));
        }
        // contact and appointmentTime are set before the presenter is made, so any read it makes
        // through the getters sees the intent's values.
        presenter = new InterviewInvitePresenter(this, this);
        findViewById(R.id.tv_submit).setOnClickListener(v -> presenter.sendInvite());
        // Both fetches start as the screen opens, before any tap on submit.
        presenter.fetchPhoneNumber();
        presenter.fetchOppositeCredit();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter made in onCreate before the activity's own teardown.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public ContactBean getContact() {
        return contact;
    }

    /** No job is picked here: the invitation goes for the contact's job. */
    @Override
    public JobBean getJob() {
        return null;
    }

    /** The time the job seeker asked for, which the presenter sends as the interview's time. */
    @Override
    public long getInterviewId() {
        return appointmentTime;
    }
}
