/*
 * Settings entry whose action depends on the user's role. Geek users open the in-app customer
 * chat; all others go through StringUtils2.dial with the number read from
 * R.string.customer_service_number.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.utils.StringUtils2;

public class SettingCustomerServiceBean extends SettingsBaseBean {
    public SettingCustomerServiceBean() {
        super(13, "联系客服");
    }

    @Override
    public void doAction(Context context) {
        if (UserManager.isGeek()) {
            CustomerChatActivity.start(context);
        } else {
            StringUtils2.dial(context, context.getResources().getString(R.string.customer_service_number));
        }
    }
}
