/*
 * Settings row that starts a call to the customer service number read from a string resource.
 */
package com.mitera.hunter.component.mine.bean;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.utils.PhoneDialer;

public class HSettingCustomerServiceBean extends HSettingsBaseBean {

    public HSettingCustomerServiceBean() {
        // Passing false means this row is not marked for group display.
        super(SETTING_CUSOTMER_SERVICE, App.getAppContext().getString(R.string.hunter_customer_service), false);
    }

    @Override
    public void doAction(Context context) {
        PhoneDialer.dial(context, context.getString(R.string.hunter_customer_service_num));
    }
}
