/*
 * Builds the account settings screen from the shared page layout and its title view, adding a
 * RecyclerView fed by GeneralSettingListAdapter under the title view's parent. onCreate builds the
 * views only. The rows are rebuilt on every onResume from the logged-in user: the phone number,
 * whether a password is set and the WeChat nickname.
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
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.adapter.GeneralSettingListAdapter;
import com.mitera.bradelia.module.my.entity.settings.SettingBindWechatBean;
import com.mitera.bradelia.module.my.entity.settings.SettingChangeMobileBean;
import com.mitera.bradelia.module.my.entity.settings.SettingChangePasswordBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "账号与绑定" settings screen, opened from the settings list: the rows that change the phone,
 * change or set the password and bind WeChat.
 */
public class AccountAndBindingActivity extends BaseActivity {

    /**
     * Created in onCreate and filled in onResume, which always runs after onCreate, so the adapter
     * is never null there.
     */
    private GeneralSettingListAdapter adapter;

    /** Opens the screen. */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountAndBindingActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("账号与绑定");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // The list is built in code rather than in the layout and added to the title view's parent
        // at full width and height.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GeneralSettingListAdapter(this);
        list.setAdapter(adapter);
        ((ViewGroup) titleView.getParent()).addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows follow the account, which the screens they open change (password set).
        UserBean user = UserManager.getLoginUser();
        List<SettingsBaseBean> settings = new ArrayList<>();
        // With no logged-in user, each row gets null or false: no phone, no password and no
        // nickname.
        settings.add(new SettingChangeMobileBean(user != null ? user.phone : null));
        settings.add(new SettingChangePasswordBean(user != null && user.hasPassword));
        settings.add(new SettingBindWechatBean(user != null ? user.wxNickname : null));
        // The whole list is replaced on each resume, and notifyDataSetChanged redraws every row.
        adapter.setSettingList(settings);
        adapter.notifyDataSetChanged();
    }
}
