/*
 * Edits one VolunteerBean in plain text fields, checks the name and the yyyyMM dates, and sends
 * the values in a VolunteerSaveRequest. On success it writes them into the bean, stores the bean
 * in the logged-in user's volunteerList and returns it. The bean passed to createIntent is the one
 * being edited; when none was passed, a new one is made at save time. Nothing is written to the
 * bean or the cached user until the server answers with success, and a failure only shows its
 * reason.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.VolunteerSaveRequest;
import net.bradelia.api.VolunteerSaveResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;

/**
 * Adds or edits one volunteer experience of the geek's resume: name, service length, start and
 * end (yyyyMM, an empty end meaning "until now") and description. A saved entry is kept in the
 * cached user and the page closes with RESULT_OK.
 */
public class VolunteerExperienceActivity extends BaseActivity {

    private VolunteerBean bean;
    private EditText nameView;
    private EditText lengthView;
    private EditText startView;
    private EditText endView;
    private EditText descView;

    /** The intent that edits bean, or adds a new entry when bean is null. */
    public static Intent createIntent(Context context, VolunteerBean bean) {
        Intent intent = new Intent(context, VolunteerExperienceActivity.class);
        // A null bean is put as a null extra, which onCreate reads back as null and treats as a
        // new entry.
        intent.putExtra(ConfigKeys.dataEntity, bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_experience);
        bean = (VolunteerBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("志愿者经历");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity(this));
        titleView.setActionButton("保存", v -> save());
        nameView = findViewById(R.id.et_name);
        lengthView = findViewById(R.id.et_service_length);
        startView = findViewById(R.id.et_start_date);
        endView = findViewById(R.id.et_end_date);
        descView = findViewById(R.id.et_description);
        if (bean != null) {
            nameView.setText(bean.name);
            lengthView.setText(bean.serviceLength);
            // Zero or negative dates show as empty. For the end date this turns -1 (until now)
            // back into an empty field, which save maps to -1 again.
            startView.setText(bean.startDate > 0 ? String.valueOf(bean.startDate) : "");
            endView.setText(bean.endDate > 0 ? String.valueOf(bean.endDate) : "");
            descView.setText(bean.volunteerDescription);
        }
    }

    private void save() {
        final String name = nameView.getText().toString().trim();
        final String start = startView.getText().toString().trim();
        final String end = endView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            T.ss("请填写志愿者活动名称");
            return;
        }
        // Start must be exactly six digits and end must be either empty or six digits. "202001"
        // passes, while "2020-1" and "20201" fail. Only this pattern is checked.
        if (!start.matches("\\d{6}") || !(end.isEmpty() || end.matches("\\d{6}"))) {
            T.ss("请按年月填写时间，如202001");
            return;
        }
        // Editing reuses the passed bean so its id stays the same. An addition gets a new bean
        // whose id the server response fills in.
        final VolunteerBean edited = bean != null ? bean : new VolunteerBean();
        VolunteerSaveRequest request = new VolunteerSaveRequest(new ApiRequestCallback<VolunteerSaveResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存");
            }

            @Override
            public void onSuccess(HttpResponse2<VolunteerSaveResponse> response) {
                // The id is replaced only by a positive server id. Otherwise the bean keeps the id
                // it was sent with.
                if (response.data != null && response.data.volunteerId > 0) {
                    edited.id = response.data.volunteerId;
                }
                edited.name = name;
                // Length and description are read from the fields again when the response arrives.
                // Name, start and end come from the values checked before sending.
                edited.serviceLength = lengthView.getText().toString().trim();
                edited.startDate = Integer.parseInt(start);
                // Parsing cannot fail here, because both strings passed the six-digit check. An
                // empty end is stored as -1.
                edited.endDate = end.isEmpty() ? -1 : Integer.parseInt(end);
                edited.volunteerDescription = descView.getText().toString().trim();
                keepInUser(edited);
                setResult(Activity.RESULT_OK, new Intent().putExtra(ConfigKeys.dataEntity, edited));
                ActivityNavigator.finishActivity(VolunteerExperienceActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The request carries the end date as text, using "-1" when it is empty, the same marker
        // the bean stores as a number.
        request.volunteerId = edited.id;
        request.name = name;
        request.serviceLength = lengthView.getText().toString().trim();
        request.volunteerDescription = descView.getText().toString().trim();
        request.startDate = start;
        request.endDate = end.isEmpty() ? "-1" : end;
        HttpExecutor.execute(request);
    }

    /** Puts the entry into the cached user's volunteer list, replacing the one with its id. */
    private void keepInUser(VolunteerBean edited) {
        UserBean user = UserManager.getLoginUser();
        // Without a logged-in user or geek info, the saved entry is still returned in the result
        // but is not cached.
        if (user == null || user.geekInfo == null) {
            return;
        }
        if (user.geekInfo.volunteerList == null) {
            user.geekInfo.volunteerList = new ArrayList<>();
        }
        // Stops at the first id match, so only one entry is replaced. The appending path below
        // runs only when no entry matches.
        for (int i = 0; i < user.geekInfo.volunteerList.size(); i++) {
            if (user.geekInfo.volunteerList.get(i).id == edited.id) {
                user.geekInfo.volunteerList.set(i, edited);
                UserManager.saveUser(user);
                return;
            }
        }
        user.geekInfo.volunteerList.add(edited);
        UserManager.saveUser(user);
    }
}
