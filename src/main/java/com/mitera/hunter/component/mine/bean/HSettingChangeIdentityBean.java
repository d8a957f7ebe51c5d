/*
 * Fixed identity row showing a set description with no arrow; a tap only shows a toast saying the
 * change is not supported.
 */
package com.mitera.hunter.component.mine.bean;

import android.content.Context;

import com.mitera.hunter.R;
import com.lordera.ui.ToastUtils;

public class HSettingChangeIdentityBean extends HSettingsBaseBean {
    public HSettingChangeIdentityBean() {
        super(SETTING_CHANGE_IDENTITY, "我的身份", "", true, false);
        // Replaces the empty description passed to the base constructor just above.
        settingDesc = "猎头";
    }

    @Override
    public void doAction(Context context) {
        ToastUtils.showText(context, context.getResources().getString(R.string.hunter_unsupport_change_identity));
    }
}
