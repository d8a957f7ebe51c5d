package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.my.adapter.GeneralSettingListAdapter;
import com.mitera.bradelia.module.my.entity.settings.SettingBossPrivacyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingBossVIPManagerBean;
import com.mitera.bradelia.module.my.entity.settings.SettingChangeIdentityBean;
import com.mitera.bradelia.module.my.entity.settings.SettingLogoutBean;
import com.mitera.bradelia.module.my.entity.settings.SettingNotifyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingPrivacyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "设置" screen, opened by the my tab's settings icon, the protocol router and the screens
 * that link to it: the general settings rows of module.my.entity.settings for the role, each
 * opening its screen, and the sign-out button.
 */
public class GeneralSettingsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GeneralSettingsActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("设置");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        GeneralSettingListAdapter adapter = new GeneralSettingListAdapter(this);
        adapter.setSettingList(buildSettings());
        list.setAdapter(adapter);
        ((ViewGroup) titleView.getParent()).addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private List<SettingsBaseBean> buildSettings() {
        List<SettingsBaseBean> settings = new ArrayList<>();
        settings.add(new SettingNotifyBean());
        if (UserManager.isBoss()) {
            settings.add(new SettingBossPrivacyBean());
            settings.add(new SettingBossVIPManagerBean());
        } else {
            settings.add(new SettingPrivacyBean());
        }
        settings.add(new SettingChangeIdentityBean());
        settings.add(new SettingLogoutBean(() -> LoginSession.getInstance().logout()));
        return settings;
    }
}
