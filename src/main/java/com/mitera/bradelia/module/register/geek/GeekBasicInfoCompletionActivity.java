/*
 * Collects a new job seeker's first profile step, checks it and sends it with
 * GeekBasicInfoCreateRequest through HttpExecutor. The name is prefilled from the stored user. A
 * student skips the work-month check and sends a zero work date. When the response arrives, the
 * callback writes the same name, gender, student state and work date into the stored user,
 * creating one from the stored uid and role if none exists. On success IdentityNavigator opens the
 * next step and this screen closes.
 */
package com.mitera.bradelia.module.register.geek;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.common.identity.IdentityNavigator;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GeekBasicInfoCreateRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * First step of a new job seeker: name, gender, whether a student (a fresh graduate), and for
 * someone already working the month work began and the month of birth. Saved through
 * GeekBasicInfoCreateRequest into the stored user; IdentityNavigator then opens the next step.
 */
public class GeekBasicInfoCompletionActivity extends BaseActivity {
    /** Student state sent for a student: a fresh graduate (GeekInfoBean.graduate 2). */
    private static final int GRADUATE_FRESH = 2;

    /**
     * Form views are looked up once in onCreate and read in save when the button is tapped.
     */
    private MEditText nameEdit;
    private RadioGroup genderGroup;
    private CheckBox studentCheck;
    private MEditText workDateEdit;
    private MEditText birthdayEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_basic_info_completion);
        initTitle(getString(R.string.register_geek_basic_title), false);
        nameEdit = findViewById(R.id.et_name);
        genderGroup = findViewById(R.id.rg_gender);
        studentCheck = findViewById(R.id.cb_student);
        workDateEdit = findViewById(R.id.et_work_date);
        birthdayEdit = findViewById(R.id.et_birthday);
        MButton saveButton = findViewById(R.id.btn_save);
        // The name is prefilled only when a stored user has a non-empty name; otherwise the field
        // stays blank.
        UserBean user = UserManager.getLoginUser();
        if (user != null && !TextUtils.isEmpty(user.name)) {
            nameEdit.setText(user.name);
        }
        saveButton.setOnClickListener(v -> save());
    }

    /** yyyyMM as yyyyMM01, 0 when the text is not six digits with a month 1..12. */
    static long toDate8(String yyyyMM) {
        // Only six digits after trimming pass, so " 202403 " is accepted while "2024-03" or
        // "20243" give 0.
        if (yyyyMM == null || !yyyyMM.trim().matches("\\d{6}")) {
            return 0;
        }
        int value = Integer.parseInt(yyyyMM.trim());
        // Example: "202403" gives value 202403 and month 3, so the result is 20240301; "202413"
        // gives month 13 and returns 0.
        int month = value % 100;
        if (month < 1 || month > 12) {
            return 0;
        }
        return value * 100L + 1;
    }

    private void save() {
        // Values used inside the anonymous callback are kept in final locals, as the language
        // requires.
        final String name = nameEdit.getText() == null ? "" : nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            T.ss(getString(R.string.register_name_empty));
            return;
        }
        final boolean student = studentCheck.isChecked();
        // A student skips the work month entirely. For anyone else, an empty or malformed month
        // yields 0 and stops the save here.
        final long workDate8 = student ? 0 : toDate8(String.valueOf(workDateEdit.getText()));
        if (!student && workDate8 == 0) {
            T.ss(getString(R.string.register_work_date_empty));
            return;
        }
        // Female maps to 0; male, or no button checked, maps to 1.
        final int gender = genderGroup.getCheckedRadioButtonId() == R.id.rb_female ? 0 : 1;
        GeekBasicInfoCreateRequest request = new GeekBasicInfoCreateRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.register_saving));
            }

            @Override
            public void handleInChildThread(HttpResponse2<SuccessResponse> response) {
                // Writes the sent values into the stored user so later screens can read them
                // without another load. A missing user is rebuilt from the stored uid and role,
                // and a missing geekInfo is created.
                UserBean user = UserManager.getLoginUser();
                if (user == null) {
                    user = new UserBean();
                    user.id = UserManager.getUid();
                    user.role = UserManager.getRole();
                }
                if (user.geekInfo == null) {
                    user.geekInfo = new GeekInfoBean();
                }
                user.name = name;
                user.gender = gender;
                user.geekInfo.graduate = student ? GRADUATE_FRESH : 0;
                user.geekInfo.workDate8 = workDate8;
                UserManager.saveUser(user);
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                // Dispatches with the register flag set to true, then closes this step.
                IdentityNavigator.dispatch(GeekBasicInfoCompletionActivity.this, true);
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog opened in onStart once the request ends.
                dismissProgressDialog();
            }
        });
        request.name = name;
        request.gender = gender;
        request.freshGraduate = student ? GRADUATE_FRESH : 0;
        request.workDate8 = workDate8;
        // The birthday is sent trimmed, exactly as typed, with no format check, unlike the work
        // month.
        request.birthday = String.valueOf(birthdayEdit.getText()).trim();
        HttpExecutor.execute(request);
    }
}
