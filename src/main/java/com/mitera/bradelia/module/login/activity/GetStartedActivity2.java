/*
 * Collects the phone number and region for a sign-in by code and hands them to
 * AbsAuthCodeActivity. The get-code button checks the number and calls onSubmitAuthCode for an SMS
 * code. The region row opens CountryListActivity, and onActivityResult writes the picked code back
 * into the region text that the check reads. When the store-manager sign-in finishes,
 * onLoginFinished opens the main screen.
 */
package com.mitera.bradelia.module.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.receiver.LoginStateHelper;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.GetVerifyCodeRequest;

/**
 * Sign-in by a code sent to the phone: the number is entered here, the code request (with the
 * image code or captcha step when the server asks) and the code entry run in AbsAuthCodeActivity.
 * A link leads to the password sign-in.
 */
public class GetStartedActivity2 extends AbsAuthCodeActivity implements View.OnClickListener {
    private MEditText phoneEdit;
    private MTextView phoneCodeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneEdit = findViewById(R.id.et_start_phone);
        phoneCodeText = findViewById(R.id.tv_start_phone_code);
        findViewById(R.id.ll_start_phone_code).setOnClickListener(this);
        findViewById(R.id.btn_start_get_code).setOnClickListener(this);
        findViewById(R.id.tv_start_password_login).setOnClickListener(this);
        postSetupDirectHiresLogin();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_get_started2;
    }

    @Override
    protected String getDefaultPhone() {
        // The default phone is whatever number is in the field at the time of the call.
        return getCountryCode();
    }

    /**
     * The number typed in the phone field (named like LoginActivity2's).
     */
    @Override
    public String getCountryCode() {
        // Returns the typed number, not a region code; onClick sends it as the phone.
        return phoneEdit.getTextContent().trim();
    }

    /**
     * The region code shown before the number.
     */
    @Override
    public String getPhone() {
        // Returns the region text, such as "+86", which onClick compares with "+86".
        return phoneCodeText.getText().toString().trim();
    }

    @Override
    public void onImageUrlChanged(String imageUrl) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_start_get_code) {
            String phone = getCountryCode();
            // An empty number sends nothing and gives feedback on the field.
            if (LText.empty(phone)) {
                ViewClickUtils.setThrottledClick(phoneEdit);
                return;
            }
            // The format check applies only to the "+86" region: "+852" with "12345" goes on to
            // the request, while "+86" with "12345" is stopped with a message.
            if (TextUtils.equals("+86", getPhone()) && !LText.isMobile(phone)) {
                ViewClickUtils.setThrottledClickWithToast(phoneEdit, getString(R.string.string_fill_right_phone_number));
                return;
            }
            // This button always asks for the code by SMS.
            onSubmitAuthCode(phone, GetVerifyCodeRequest.SEND_SMS, null);
        } else if (id == R.id.tv_start_password_login) {
            ActivityNavigator.startActivity(this, new Intent(this, LoginActivity2.class));
        } else if (id == R.id.ll_start_phone_code) {
            CountryListActivity.start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a region picked in CountryListActivity, with RESULT_OK and data, changes the shown
        // code; a back press leaves it as it was.
        if (requestCode == CountryListActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            LevelBean levelBean = (LevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
            if (levelBean != null) {
                // The bean holds the bare calling code, so "+" is put back: code 852 shows "+852",
                // which getPhone then returns.
                phoneCodeText.setText("+" + levelBean.code);
            }
        }
    }

    /**
     * Sign-in through the store-manager app finished: opens the main screen.
     */
    @Override
    protected void onLoginFinished() {
        LoginStateHelper.updateLoginState(this, false);
        // Updates the login state and replaces this screen with MainActivity, without a role
        // extra.
        ActivityNavigator.openAndFinish(this, new Intent(this, MainActivity.class), true, 0);
    }
}
