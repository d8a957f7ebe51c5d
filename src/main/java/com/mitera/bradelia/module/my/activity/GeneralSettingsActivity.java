/*
 * Builds the settings list for the current role and shows it in a RecyclerView created in code.
 * buildSettings fixes the rows and their order: both roles get account, notify, greeting, unfit,
 * WeChat guide, help, customer service, about, version update, change identity and logout.
 * Employers also get boss privacy, VIP management and QA reply, while job seekers get privacy and
 * virtual call instead. The about and update rows share the stored new version name and upgrade
 * flag, the update row runs the upgrade check, and the logout row calls back into logout.
 */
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
import com.mitera.bradelia.module.my.entity.settings.SettingAboutUsBean;
import com.mitera.bradelia.module.my.entity.settings.SettingAccountAndBindingBean;
import com.mitera.bradelia.module.my.entity.settings.SettingBossPrivacyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingBossQaReplyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingBossVIPManagerBean;
import com.mitera.bradelia.module.my.entity.settings.SettingChangeIdentityBean;
import com.mitera.bradelia.module.my.entity.settings.SettingCustomerServiceBean;
import com.mitera.bradelia.module.my.entity.settings.SettingGreetingBean;
import com.mitera.bradelia.module.my.entity.settings.SettingHelpAndFeedbackBean;
import com.mitera.bradelia.module.my.entity.settings.SettingLogoutBean;
import com.mitera.bradelia.module.my.entity.settings.SettingNotifyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingPrivacyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingVersionUpdateBean;
import com.mitera.bradelia.module.my.entity.settings.SettingVirtualCallBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;
import com.mitera.bradelia.module.my.entity.settings.UnfitSettingBean;
import com.mitera.bradelia.module.my.entity.settings.WechatGuideBean;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.upgrade.AppVersionBean;
import com.lordera.upgrade.UpgradeHelper;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.LogoutRequest;
import net.bradelia.api.ResultStringResponse;
import net.bradelia.base.ApiRequestCallback;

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
        // The list is built here and added to the title view's parent at full width and height,
        // rather than looked up in the layout.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        GeneralSettingListAdapter adapter = new GeneralSettingListAdapter(this);
        adapter.setSettingList(buildSettings());
        list.setAdapter(adapter);
        ((ViewGroup) titleView.getParent()).addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The order of the adds is the display order; for an employer the privacy and VIP rows come
     * third and fourth and the QA reply row follows greeting.
     */
    private List<SettingsBaseBean> buildSettings() {
        boolean boss = UserManager.isBoss();
        List<SettingsBaseBean> settings = new ArrayList<>();
        settings.add(new SettingAccountAndBindingBean());
        settings.add(new SettingNotifyBean());
        if (boss) {
            settings.add(new SettingBossPrivacyBean());
            settings.add(new SettingBossVIPManagerBean());
        } else {
            settings.add(new SettingPrivacyBean());
            settings.add(new SettingVirtualCallBean());
        }
        settings.add(new SettingGreetingBean());
        if (boss) {
            settings.add(new SettingBossQaReplyBean());
        }
        settings.add(new UnfitSettingBean(false));
        settings.add(new WechatGuideBean());
        settings.add(new SettingHelpAndFeedbackBean());
        settings.add(new SettingCustomerServiceBean());
        // The upgrade check of the start stores the new version and whether an upgrade is due.
        AppVersionBean version = AppVersionBean.newInstance();
        // Empty when no version record is stored, so the rows then show no new version name.
        String newVersion = version != null ? version.newVersionName : "";
        // Any positive stored value means an upgrade is due; a missing key or 0 means none.
        boolean upgrade = SP.get().getInt("APP_UPGRADE_KEY", 0) > 0;
        settings.add(new SettingAboutUsBean(DeviceUtils.getVersionName(), newVersion, upgrade));
        SettingVersionUpdateBean versionUpdate = new SettingVersionUpdateBean(DeviceUtils.getVersionName(), newVersion, upgrade);
        // Tapping the update row starts the upgrade check with this activity as its context.
        versionUpdate.setListener(() -> UpgradeHelper.getInstance().checkUpgrade(this));
        settings.add(versionUpdate);
        settings.add(new SettingChangeIdentityBean());
        settings.add(new SettingLogoutBean(this::logout));
        return settings;
    }

    /** Tells the server of the sign-out, then ends the session whatever it answers. */
    private void logout() {
        // Success and failure are left empty, so ending the session happens only in onComplete.
        HttpExecutor.execute(new LogoutRequest(new ApiRequestCallback<ResultStringResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ResultStringResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
                LoginSession.getInstance().logout();
            }
        }));
    }
}
