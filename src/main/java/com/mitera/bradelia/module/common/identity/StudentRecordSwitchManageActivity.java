/*
 * Lists the job-list tabs stored in the signed-in user's profile (GeekInfoBean.f1TabsConfig) as
 * rows that can be switched on or off, and links to the identity switch screen. addItems inflates
 * one row per non-null entry. Entries with flag 2 are shown locked with a tip and no click
 * handler; the others toggle on tap. A tap goes through toggleItem, which refuses to turn off the
 * last enabled list and otherwise sends a ProfileettingRequest. Only after the server succeeds
 * does applyFlag write the new flag into the bean, update the row and broadcast that the list set
 * changed.
 */
package com.mitera.bradelia.module.common.identity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.event.EventTracker;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;

import net.bradelia.api.ProfileettingRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.CodeNameFlagBean;

/**
 * 学生轨迹/应届生流程 - 记录管理
 *
 */
public class StudentRecordSwitchManageActivity extends BaseActivity {
    /**
     * Set true in onCreate and false in onDestroy of any instance.
     */
    public static boolean isActive = false;

    public static void launch(Activity context) {
        ActivityNavigator.startActivity(context, new Intent(context, StudentRecordSwitchManageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isActive = true;

        setContentView(R.layout.activity_student_record_switch_manager);
        AppTitleView mTitleView = findViewById(R.id.mTitleView);
        mTitleView.setDefaultBackAction();
        mTitleView.setDividerInvisible();

        LinearLayout mContainer = findViewById(R.id.mContainer);
        addItems(mContainer);

        findViewById(R.id.mChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开切换身份页面
                StudentRecordChangeActivity.launch(StudentRecordSwitchManageActivity.this);
            }
        });

        // 注册finish广播
        ReceiverUtils.registerLocalReceiver(this, finishReceiver, ACTION_FINISH);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * Returns null, not an empty list, when no user is logged in or the user has no profile info.
     * Both callers treat null as no tabs.
     */
    private List<CodeNameFlagBean> getTabConfigs() {
        UserBean bean = UserManager.getLoginUser();
        if (bean == null) return null;

        GeekInfoBean geekInfoBean = bean.geekInfo;
        if (geekInfoBean == null) return null;

        return geekInfoBean.f1TabsConfig;
    }

    private void addItems(LinearLayout mContainer) {
        List<CodeNameFlagBean> list = getTabConfigs();
        if (list == null) return;

        for (CodeNameFlagBean bean : list) {
            if (bean == null) continue;
            addItemView(mContainer, bean);
        }
    }

    private void addItemView(LinearLayout mContainer, CodeNameFlagBean bean) {
        // Inflated with a null parent, so the LayoutParams built at the end of this method decide
        // the row's size: full width, wrap content, 15dp top margin.
        View view = LayoutInflater.from(this).inflate(R.layout.item_student_record, null);

        ImageView mAvatar = view.findViewById(R.id.mAvatar);
        ImageView mSwitch = view.findViewById(R.id.mSwitch);
        MTextView mName = view.findViewById(R.id.mName);
        mName.setText(bean.name);
        // Only flag 1 shows the on switch; flags 0 and 2 both show off.
        mSwitch.setImageResource(bean.flag == 1 ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);

        // Rows with flag 2 get a tip, a grey name, a disabled avatar and no click listener, so
        // they cannot be toggled here.
        boolean isAmIntern = bean.flag == 2;
        if (isAmIntern) {
            view.findViewById(R.id.mTips).setVisibility(View.VISIBLE);
            view.setOnClickListener(null);

            mName.setTextColor(ContextCompat.getColor(this, R.color.text_c3));
            mAvatar.setImageResource(R.mipmap.ic_avatar_disable);
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Computed from the flag before the toggle, which is still unchanged because
                    // toggleItem updates the bean only after the request succeeds. For example,
                    // flag 0 gives 1, so p is "0". The event is sent on every tap, even when the
                    // toggle is refused or the request fails.
                    int flag = bean.flag == 0 ? 1 : 0;
                    toggleItem(bean, mSwitch, mAvatar, mName);

                    // Tracking type: code 0 gives 2, code 1 gives 3, and any other code stays 1.
                    // This numbering differs from codeToSettingType.
                    int type = 1;
                    if (bean.code == 0) {
                        type = 2;
                    } else if (bean.code == 1) {
                        type = 3;
                    }

                    EventTracker.obtain().action("student-list-change").param("p", flag != 0 ? "0" : "1").param("p2", "" + type).send();
                }
            });

            if (bean.flag == 0) {
                mName.setTextColor(ContextCompat.getColor(this, R.color.text_c3));
            } else {
                mName.setTextColor(ContextCompat.getColor(this, R.color.text_c6));
            }
            updateAvatar(bean, mAvatar);
        }

        LinearLayout.LayoutParams testLP = new LinearLayout.LayoutParams(-1, -2);
        testLP.topMargin = Scale.dip2px(this, 15);
        mContainer.addView(view, testLP);
    }

    /**
     * flag = 1 至少开启一个列表，如果只剩一个开启的列表，需要提示并禁止
     */
    private void toggleItem(CodeNameFlagBean bean, ImageView mSwitch, ImageView mAvatar, MTextView mName) {
        // Example: with tabs flagged 1, 0, 0, tapping the enabled one gives flag 0 and a count of
        // 1, so a toast is shown and nothing is sent. Turning a list on is never blocked.
        int flag = nextFlag(bean);
        int enableCount = countEnabled();
        if ((flag == 0) && (enableCount == 1)) {
            T.ss("至少开启1个列表");
            return;
        }

        // The row is not changed up front; applyFlag runs only from the request's onSuccess.
        updateSetting(codeToSettingType(bean), flag, () -> {
            applyFlag(bean, flag, mSwitch, mAvatar, mName);
        });
    }

    private void applyFlag(CodeNameFlagBean bean, int flag, ImageView mSwitch, ImageView mAvatar, MTextView mName) {
        // Storing the flag in the bean means nextFlag starts from the new value on the next tap of
        // this row, so that tap toggles back.
        bean.flag = flag;
        mSwitch.setImageResource(bean.flag == 1 ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);

        // Sent only after the server has accepted the change.
        ReceiverUtils.sendLocalBroadcast(this, new Intent(ConfigKeys.receiverGeekExpectListChangedAction));
        updateAvatar(bean, mAvatar);
        if (bean.flag == 0) {
            mName.setTextColor(ContextCompat.getColor(this, R.color.text_c3));
        } else {
            mName.setTextColor(ContextCompat.getColor(this, R.color.text_c6));
        }
    }

    /**
     * Counts entries with flag 1 in the list read afresh from the logged-in user. Returns 0 when
     * there is no user, profile or list.
     */
    private int countEnabled() {
        List<CodeNameFlagBean> list = getTabConfigs();
        int ret = 0;
        if (list != null) {
            for (CodeNameFlagBean bean : list) {
                if (bean == null) continue;
                if (bean.flag == 1) ret++;
            }
        }
        return ret;
    }

    /**
     * 更新item头像
     */
    private void updateAvatar(CodeNameFlagBean bean, ImageView avatar) {
        // Codes other than 0, 1 and 2 leave the avatar as it was.
        if (bean.code == 2) { // 实习生
            if (bean.flag == 0) {
                avatar.setImageResource(R.mipmap.ic_student_intern_disable);
            } else {
                avatar.setImageResource(R.mipmap.ic_student_intern);
            }
        } else if (bean.code == 0) { // 全职
            if (bean.flag == 0) {
                avatar.setImageResource(R.mipmap.ic_student_full_disable);
            } else {
                avatar.setImageResource(R.mipmap.ic_full_time_avatar);
            }
        } else if (bean.code == 1) { // 兼职
            if (bean.flag == 0) {
                avatar.setImageResource(R.mipmap.student_part_time_disable);
            } else {
                avatar.setImageResource(R.mipmap.student_part_time);
            }
        }
    }

    private int nextFlag(CodeNameFlagBean bean) {
        // Swaps 0 and 1; any other flag, such as 2, comes back unchanged.
        return bean.flag == 0 ? 1 : (bean.flag == 1 ? 0 : bean.flag);
    }

    private int codeToSettingType(CodeNameFlagBean bean) {
        // Maps the tab code to the request's settingType: 2 gives 4, 1 gives 2, and anything else,
        // including 0, gives 1.
        int type = (int) bean.code;
        if (type == 2) { // 实习生
            return 4;
        } else if (type == 1) { // 兼职
            return 2;
        } else { // 全职
            return 1;
        }
    }

    /**
     * Sends one profile setting update through HttpExecutor. The listener is optional and is
     * called only on success.
     */
    private void updateSetting(final int settingType, final int settingValue, final OnSwitchChangeListener listener) {
        ProfileettingRequest request = new ProfileettingRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {
                // Only success calls the listener; onFailed shows the error's reason and leaves the
                // switch as it was.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessBooleanResponse> response2) {
                if (listener != null) {
                    listener.onSwitchChangeListener();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());

            }
        });
        request.settingType = settingType;
        request.settingValue = settingValue;
        HttpExecutor.execute(request);
    }

    private interface OnSwitchChangeListener {
        void onSwitchChangeListener();
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(StudentRecordSwitchManageActivity.ACTION_FINISH, intent.getAction())) {
                finish();
            }
        }
    };

    private static final String ACTION_FINISH = "ACTION_FINISH";

    /**
     * StudentRecordChangeActivity calls this after a switch to professional, so an open instance
     * of this screen finishes through finishReceiver.
     */
    public static void sendFinishBroadcast(Context context) {
        ReceiverUtils.sendLocalBroadcast(context, new Intent(ACTION_FINISH));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;

        // Unregisters the receiver registered at the end of onCreate, so finish broadcasts stop
        // reaching this destroyed activity.
        ReceiverUtils.unregisterLocalReceivers(this, finishReceiver);
    }
}
