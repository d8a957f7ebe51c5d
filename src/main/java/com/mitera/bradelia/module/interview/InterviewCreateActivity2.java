package com.mitera.bradelia.module.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * The "发起面试" screen (a boss invites the chat's job seeker to an interview, or confirms a second
 * round). The first commit holds none of its content, so it shows its title; what it was opened
 * with travels in its intent.
 */
public class InterviewCreateActivity2 extends BaseActivity {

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
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.interview_create_title));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}
