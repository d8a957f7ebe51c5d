/*
 * Shows a full-screen launch advert taken from the intent, with a per-second countdown in the skip
 * label, and then hands off to LaunchHelper.jumpToNext. The handler re-posts itself every second
 * until countdown drops below zero. The jumped flag keeps the countdown from navigating after
 * another path has already done so. Tapping the image when logged in with a target opens
 * MainActivity with that target URL. Tapping skip ends the countdown at once.
 */
package com.mitera.bradelia.module.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.entry.launch.LaunchHelper;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.utils.StatusBarUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.HunterUtils;
import com.zalsara.lbase.util.LText;

public class LauncherPopActivity extends BaseActivity implements View.OnClickListener {

    private ScreenAdvertBean advertBean;
    private MTextView skipText;
    private boolean jumped = false;
    private int countdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        advertBean = (ScreenAdvertBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        // Without an advert, no content view is set and launch continues immediately.
        if (advertBean == null) {
            LaunchHelper.jumpToNext(this, intent, null);
            return;
        }
        // A showTime of zero or less falls back to 3. With 3, the label reads 3s, 2s, 1s and 0s,
        // one second apart; the jump happens on the 0s tick, when countdown becomes -1.
        countdown = advertBean.showTime <= 0 ? 3 : advertBean.showTime;
        setContentView(R.layout.activity_launcher_pop);
        StatusBarUtils.setImmersiveWindow(getWindow());
        SimpleDraweeView popView = findViewById(R.id.iv_pop_view);
        popView.setOnClickListener(this);
        skipText = findViewById(R.id.tv_next);
        skipText.setOnClickListener(this);
        popView.setImageURI(StringUtils2.toUri(advertBean.photo));
        // The first tick is sent without delay, so the label is filled at once instead of after
        // one second.
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Messages are only sent from onCreate onward, after skipText is bound. The label shows the
     * value before the decrement.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            skipText.setText("跳过 " + countdown-- + "s");
            if (countdown < 0) {
                if (!jumped) {
                    LaunchHelper.jumpToNext(LauncherPopActivity.this, getIntent(), null);
                    jumped = true;
                }
            } else {
                countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            }
            return true;
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pop_view:
                // When not logged in, or when the target is empty, the tap is ignored and the
                // countdown keeps running.
                if (UserManager.isLogin() && !LText.empty(advertBean.target)) {
                    // Setting jumped and removing pending ticks stops the countdown from also
                    // calling jumpToNext after MainActivity opens.
                    jumped = true;
                    countdown = 0;
                    countdownHandler.removeMessages(0);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra(ConfigKeys.dataZpUrl, advertBean.target);
                    if (UserManager.isHunter()) {//猎头登录状态
                        HunterUtils.openMainActivity(this, intent);
                    } else {
                        ActivityNavigator.startActivity(this, intent, true);
                    }
                }
                break;
            case R.id.tv_next:// 跳过
                // The immediate tick shows 0s, drops countdown to -1 and jumps at once, unless an
                // advert tap has already set jumped.
                countdown = 0;
                countdownHandler.removeMessages(0);
                countdownHandler.sendEmptyMessage(0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed so that no callback touches skipText or navigates after the
        // activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
