/*
 * Opens a contact confirmation dialog for a phone number. Once the user confirms, it reports the
 * choice and sends a contact request, closing the screen when that request completes. onCreate
 * takes the plain and encrypted numbers from the intent. The dialog then calls back into
 * requestContact with whether the number was changed and the encrypted number to send.
 */
package com.mitera.bradelia.module.block;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.anim.ActivityAnimUtils;
import com.mitera.bradelia.common.dialog.ContactConfirmDialog;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetB50ContactPhoneReverseRequest;
import net.bradelia.api.GetB50ContactPhoneReverseResponse;
import net.bradelia.base.ApiRequestCallback;

public class ContactMeActivity extends BaseActivity {
    public static final String PHONE_EXTRA = ConfigKeys.packageName + ".PHONE";
    public static final String ENCRYPT_PHONE_EXTRA = ConfigKeys.packageName + ".ENCRYPT_PHONE";

    @Override
    protected void onCreate(Bundle savedStanceState) {
        super.onCreate(savedStanceState);

        setContentView(R.layout.activity_b50_contact_me);
        String phone = getIntent().getStringExtra(PHONE_EXTRA);
        String encryptPhone = getIntent().getStringExtra(ENCRYPT_PHONE_EXTRA);

        ContactConfirmDialog contactConfirmDialog = new ContactConfirmDialog(ContactMeActivity.this, phone, encryptPhone, this::requestContact);
        contactConfirmDialog.showDialog();
    }

    /**
     * Called from the dialog. The tracking p value and request.edit are both 0 when the number was
     * changed and 1 when it was kept.
     */
    public void requestContact(boolean isChange, String encryptPhone) {
        // 是否改号
        EventTracker.obtain().action("help-passive-call-confirm")
                .param("p", (isChange ? "0" : "1"))
                .send();

        GetB50ContactPhoneReverseRequest request = new GetB50ContactPhoneReverseRequest(new ApiRequestCallback<GetB50ContactPhoneReverseResponse>() {
            @Override
            public void onComplete() {
                // The screen is closed only here; the failure and success callbacks take no
                // action.
                ActivityAnimUtils.finishActivity(ContactMeActivity.this, 0);
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(HttpResponse2<GetB50ContactPhoneReverseResponse> response) {

            }
        });
        request.edit = isChange ? 0 : 1;
        // The phone field carries the encrypted value handed back by the dialog, not the plain
        // PHONE_EXTRA number.
        request.phone = encryptPhone;
        HttpExecutor.execute(request);
    }
}
