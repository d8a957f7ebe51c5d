/*
 * Settings entry for greeting phrases. Its third base argument is UserManager.isGeek(), evaluated
 * once at construction, and its action opens the greeting screen with 2.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.activity.GreetingWordsActivity;

public class SettingGreetingBean extends SettingsBaseBean {

    public SettingGreetingBean() {
        super(2, "打招呼语", UserManager.isGeek());
    }

    @Override
    public void doAction(Context context) {
        GreetingWordsActivity.start(context, 2);
    }
}
