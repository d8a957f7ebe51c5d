/*
 * Collects an employer's name, company and job title at sign-up and saves them. onCreate fills the
 * fields in from a UserBean passed in the intent. The save button checks the input, then sends a
 * BossCreateInfoRequest carrying the values as extra parameters. The request callback writes them
 * into the stored login user with the boss role; on success IdentityNavigator moves on and this
 * screen closes, and a progress dialog covers the request.
 */
package com.mitera.bradelia.module.register.boss;

import android.os.Bundle;
import android.text.TextUtils;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.common.identity.IdentityNavigator;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossCreateInfoRequest;
import net.bradelia.api.BossCreateInfoResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The employer's own details when signing up as an employer: name, company and title there. It
 * is started with the stored user (ConfigKeys.dataEntity) to fill the fields in; saved through
 * BossCreateInfoRequest into the stored user, after which IdentityNavigator opens the next
 * screen.
 */
public class BossCreateInfo2Activity extends BaseActivity {
    private MEditText nameEdit;
    private MEditText companyEdit;
    private MEditText titleEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_create_info2);
        initTitle(getString(R.string.register_boss_info_title), false);
        nameEdit = findViewById(R.id.et_name);
        companyEdit = findViewById(R.id.et_company);
        titleEdit = findViewById(R.id.et_position_title);
        MButton saveButton = findViewById(R.id.btn_save);
        Object data = getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        // Anything other than a UserBean, including a missing extra, leaves all three fields
        // empty.
        if (data instanceof UserBean) {
            UserBean user = (UserBean) data;
            nameEdit.setText(user.name);
            // Company and title are filled only when the user already has boss info.
            if (user.bossInfo != null) {
                companyEdit.setText(user.bossInfo.company);
                titleEdit.setText(user.bossInfo.positionDesc);
            }
        }
        saveButton.setOnClickListener(v -> save());
    }

    private static String textOf(MEditText edit) {
        // Returns an empty string for a null Editable and trims the rest, so a field with only
        // spaces counts as empty.
        return edit.getText() == null ? "" : edit.getText().toString().trim();
    }

    private void save() {
        final String name = textOf(nameEdit);
        final String company = textOf(companyEdit);
        final String title = textOf(titleEdit);
        // Name and company are required and checked in that order; the title may be left empty.
        if (TextUtils.isEmpty(name)) {
            T.ss(getString(R.string.register_name_empty));
            return;
        }
        if (TextUtils.isEmpty(company)) {
            T.ss(getString(R.string.register_company_empty));
            return;
        }
        BossCreateInfoRequest request = new BossCreateInfoRequest(new ApiRequestCallback<BossCreateInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.register_saving));
            }

            @Override
            public void handleInChildThread(HttpResponse2<BossCreateInfoResponse> response) {
                // Falls back to a new user with the stored uid when no login user is saved, so the
                // details are stored either way.
                UserBean user = UserManager.getLoginUser();
                if (user == null) {
                    user = new UserBean();
                    user.id = UserManager.getUid();
                }
                // The role is forced to BOSS, and a missing bossInfo is created before the three
                // values are written.
                user.role = ROLE.BOSS;
                if (user.bossInfo == null) {
                    user.bossInfo = new BossInfoBean();
                }
                // These are the trimmed values captured when save was tapped, not the current
                // field contents.
                user.name = name;
                user.bossInfo.company = company;
                user.bossInfo.positionDesc = title;
                UserManager.saveUser(user);
            }

            @Override
            public void onSuccess(HttpResponse2<BossCreateInfoResponse> response) {
                // Passes true to IdentityNavigator.dispatch, then finishes this screen.
                IdentityNavigator.dispatch(BossCreateInfo2Activity.this, true);
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows the error reason; the fields keep their text, so save can
                // be tapped again.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Dismisses the dialog shown in onStart.
                dismissProgressDialog();
            }
        });
        // The request declares no parameters of its own; the details go as extra parameters.
        Map<String, String> params = new HashMap<>();
        // The keys name, company and title carry the same trimmed values that are written to the
        // stored user.
        params.put("name", name);
        params.put("company", company);
        params.put("title", title);
        request.extra_map = params;
        HttpExecutor.execute(request);
    }
}
