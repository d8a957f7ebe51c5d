/*
 * Settings entry that opens the identity-switching screen, with the "CHANGE_IDENTITY_COME_KEY"
 * extra set to true on the intent.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.common.identity.ChangeIdentityActivity;

public class SettingChangeIdentityBean extends SettingsBaseBean {

    public SettingChangeIdentityBean() {
        super(8, "切换身份");
    }

    @Override
    public void doAction(Context context) {
        Intent intent = new Intent(context, ChangeIdentityActivity.class);
        intent.putExtra("com.mitera.bradelia.CHANGE_IDENTITY_COME_KEY", true);
        // Uses the four-argument ActivityNavigator overload with true and 0, unlike the
        // two-argument calls in the other settings beans.
        ActivityNavigator.startActivity(context, intent, true, 0);
    }
}
