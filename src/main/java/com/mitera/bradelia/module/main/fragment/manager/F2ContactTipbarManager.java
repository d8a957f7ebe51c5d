/*
 * Builds the tip bars shown above the F2 contact list: a no-disturb guide, a WeChat notification
 * prompt, a VIP top bar, a message-recovery tip, a yellow banner and three free-experience
 * banners. Each shouldShow method reads a per-user, per-role value from SP, and the close (and
 * sometimes action) listener of the matching build method writes that value back, so gate and
 * builder share keys. Built tips become views through inflateTipView, or
 * inflateFreeOnUsingTipView, which runs a countdown from the stored top-banner response.
 * setTopBannerResponse supplies that response and confirmFreeUse patches it; release cancels the
 * countdown timer.
 */
package com.mitera.bradelia.module.main.fragment.manager;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.share.ShareLauncher;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekInteractState;
import com.mitera.bradelia.module.my.activity.NoDisturbingGuideActivity;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.bradelia.api.GetF2JobTopBannerResponse;
import net.bradelia.api.GetF2MsgRecoverRequest;
import net.bradelia.api.GetF2TopBarResponse;
import net.bradelia.api.GetF2VIPFriendFilterResponse;
import net.bradelia.api.InteractCloseYellowBannerRequest;
import net.bradelia.api.ItemFreeExperienceClickRequest;
import net.bradelia.api.ItemFreeExperienceConfirmUseRequest;
import net.bradelia.api.ItemFreeExperienceConfirmUseResponse;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerF2JobTopBannerBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * F2 联系人列表的提示条管理
 */
public class F2ContactTipbarManager {
    /**
     * Context for inflating layouts, launching screens and building ZPProtocolRouter instances in
     * click handlers.
     */
    private Activity activity;
    /**
     * Last top-banner response; read by the countdown and getTopBannerStatus, patched in place by
     * confirmFreeUse.
     */
    private GetF2JobTopBannerResponse topBannerResponse;
    /**
     * At most one countdown is kept; inflating a new on-using view replaces it.
     */
    private CountDownTimer countDownTimer;

    public F2ContactTipbarManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 是否显示免打扰引导
     */
    public boolean shouldShowNoDisturbingTip() {
        // Stays false if anything below throws, so a failure hides the tip.
        boolean result = false;
        try {
            // Night window start and end, passed with the current time to LDate.isBetweenTwoTime,
            // all three in HH:mm:ss form.
            String date = "22:00:00";
            String dateLast = "08:00:00";
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String time_now = sdf.format(new Date());

            //查看时间是否超过一周
            long lastTime = SP.get().getLong(noDisturbingKey());
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int, so the product does
            // not overflow before the long comparison.
            boolean timeMore = System.currentTimeMillis() - lastTime > 7 * 24 * 60 * 60 * 1000;
            // All four must hold: system no-disturb off, at least one contact, over a week since
            // the key was last written, and the current time within the window.
            boolean yes = !ClientUtils.isNoDisturbEnabled()
                    && ContactManager.getInstance().getContactCount() > 0
                    && timeMore
                    && LDate.isBetweenTwoTime(date, dateLast, time_now);
            result = yes;

        } catch (Exception e) {
            L.d("解析失败");
        }
        return result;
    }

    /**
     * 构造免打扰提示
     *
     * @param tipBar
     * @return Tip
     */
    public TipManager.Tip buildNoDisturbingTip(final TipBar tipBar) {
        final TipManager.Tip tip = new TipManager.Tip();
        tip.closeOnLeft = true;
        tip.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the no-disturb tag and hides the whole bar, then records the time so
                // shouldShowNoDisturbingTip waits another week.
                tipBar.removeTip("tip_tag_no_disturbing");
                tipBar.setVisibility(View.GONE);
                SP.get().putLong(noDisturbingKey(), System.currentTimeMillis());
            }
        };
        tip.content = "开启免打扰，夜间不被打扰，白天重要消息不错过";
        tip.actionText = "开启";
        tip.actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the guide screen and logs whether the user is a boss ("1") or not ("0").
                NoDisturbingGuideActivity.launch(activity);
                EventTracker.obtain().action("no-disturb-click")
                        .param("p", UserManager.isBoss() ? "1" : "0").send();
                // Also records the time on the action, so following the guide suppresses the tip
                // for a week just like closing it.
                SP.get().putLong(noDisturbingKey(), System.currentTimeMillis());
            }
        };
        return tip;
    }

    /**
     * 是否展示开启微信的提示
     */
    public boolean shouldShowWechatTip() {
        boolean isResult = false;

        // Shown only when the switch is on and the second entry of the settings array, after
        // readSettings, equals 1.
        if (SwitchManager.isSwitch35Enabled()) {
            int[] wechatSetting = WechatGuideSettingsActivity.getDefaultSettings();
            WechatGuideSettingsActivity.readSettings(wechatSetting);
            if (wechatSetting[1] == 1) {
                String wechatKey = tipsKey();
                long lastShowTime = SP.get().getLong(wechatKey);
                // True when nothing was recorded (0) or the record is from an earlier day, so a
                // closed tip returns the next day.
                isResult = lastShowTime == 0 || !LDate.isToday(lastShowTime);
            }
        }
        return isResult;
    }

    /**
     * 打开微信提示构造
     *
     * @param tipBar
     * @return TipManager.Tip
     */
    public TipManager.Tip buildWechatTip(final TipBar tipBar) {
        final TipManager.Tip tip = new TipManager.Tip();
        tip.content = "开启微信通知，重要消息再也不错过！";
        tip.actionText = "开启";
        tip.actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action writes no timestamp; only closing hides the tip until the next day.
                ShareLauncher.launch(activity, 2);
                EventTracker.obtain().action("connect-wechat-click").param("p", "2").send();
            }
        };
        tip.closeOnLeft = true;
        tip.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipBar.setVisibility(View.GONE);
                // Writes tipsKey, the value shouldShowWechatTip checks.
                SP.get().putLong(tipsKey(), System.currentTimeMillis());
                EventTracker.obtain().action("hunter_icon_improper_revoke_close-guide").param("p", "2").send();
            }
        };
        return tip;
    }

    /**
     * 是否展示VIP数据信息提示
     */
    public boolean shouldShowVipTip() {
        String key = vipTipsKey();
        long lastShowTime = SP.get().getLong(key);
        // Same once-a-day rule as the WeChat tip, keyed by vipTipsKey, which the top-bar tip's
        // close listener writes.
        boolean isShowTip = lastShowTime == 0 || !LDate.isToday(lastShowTime);
        return isShowTip;
    }

    /**
     * 恢复消息tip构造
     *
     * @param tipBar     带关闭功能
     * @param tipCharSeq 显示文字
     */
    public TipManager.Tip buildRecoverTip(final TipBar tipBar, String tipCharSeq) {
        final TipManager.Tip tip = new TipManager.Tip();
        tip.content = tipCharSeq;
        tip.actionText = "恢复";
        tip.closeOnLeft = true;
        // Both buttons send the recover request, close with operatorType 0 and recover with 1.
        tip.closeListener = view -> onRenewCancel(tipBar, view);
        tip.actionListener = view -> onRenewConfirm(tipBar, view);
        return tip;
    }

    /**
     * 关闭按钮点击处理
     */
    private void onRenewCancel(TipBar tipBar, View view) {
        // The tip is removed only from the success callback; on failure it stays on screen.
        recoverMessage(0, () -> dismissCancelledTip(tipBar));
        // Logged immediately, whatever the request outcome; p2 is "2" for close and "1" for
        // recover.
        EventTracker.obtain().action("renew-filter-confirm").param("p", "1").param("p2", "2").send();
    }

    /**
     * 移除恢复消息提示
     */
    private static void dismissCancelledTip(TipBar tipBar) {
        tipBar.removeTip("TIP_ITEM_FRIEND_FILTER");
        tipBar.setVisibility(View.GONE);
    }

    /**
     * 恢复按钮点击处理
     */
    private void onRenewConfirm(TipBar tipBar, View view) {
        // Same flow as cancel but with operatorType 1 and p2 "1".
        recoverMessage(1, () -> dismissConfirmedTip(tipBar));
        EventTracker.obtain().action("renew-filter-confirm").param("p", "1").param("p2", "1").send();
    }

    private static void dismissConfirmedTip(TipBar tipBar) {
        tipBar.removeTip("TIP_ITEM_FRIEND_FILTER");
        tipBar.setVisibility(View.GONE);
    }

    /**
     * 调用恢复消息逻辑
     *
     * @param operatorType 0 点击了关闭按钮，1 点击了恢复按钮
     * @param callback     {@link CompleteCallback#onCompleteListener() 网络请求返回}
     */
    private void recoverMessage(int operatorType, CompleteCallback callback) {
        // On failure only the error reason is passed to T.ss and the callback is not run.
        GetF2MsgRecoverRequest request = new GetF2MsgRecoverRequest(new ApiRequestCallback<GetF2VIPFriendFilterResponse>() {
            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<GetF2VIPFriendFilterResponse> response) {
                // The dismiss callback runs first; the server text in response.data.data is then
                // passed to T.ss only when non-empty.
                if (callback != null) callback.onCompleteListener();
                String data = response.data.data;
                if (!LText.empty(data)) T.ss(data);
            }

            @Override
            public void onComplete() {

            }
        });
        // operatorType is set after construction and before execute, so the request carries it.
        request.operatorType = operatorType;
        HttpExecutor.execute(request);
    }


    /**
     * 构造黄条的 Tip
     *
     * @param tipBar       提示栏
     * @param bSwitchShown true 时按钮文案为“关闭”，否则为“开启”
     * @return 生成的 Tip
     */
    public TipManager.Tip buildYellowTip(final TipBar tipBar, boolean bSwitchShown, View.OnClickListener clickListener) {
        // A null tipBar gives a null tip, so callers must check the result.
        if (tipBar == null) return null;

        final TipManager.Tip tip = new TipManager.Tip();
        // Text comes from the shared GeekInteractState singleton.
        tip.content = GeekInteractState.getInstance().getYellowWord();
        // For example bSwitchShown true gives the "关闭" label, false gives "开启".
        tip.actionText = bSwitchShown ? "关闭" : "开启";
        tip.closeOnLeft = true;
        // Close only sends the close request; nothing here removes the tip or hides the bar.
        tip.closeListener = this::closeYellowBanner;
        tip.actionListener = clickListener;
        return tip;
    }

    /**
     * 关闭黄条
     */
    private void closeYellowBanner(View view) {
        HttpExecutor.execute(new InteractCloseYellowBannerRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessBooleanResponse> response) {
                // Status is set to 0 unless it is already 1, so a stored 1 survives while -1
                // (absent) or any other value becomes 0, then the singleton reloads.
                if (SP.get().getInt("SP_TECH_GEEK_DIALOG_STATUS", -1) != 1) {
                    SP.get().putInt("SP_TECH_GEEK_DIALOG_STATUS", 0);
                }
                GeekInteractState.getInstance().loadState(App.getAppContext());
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * 构造TopBar的Tip
     *
     * @param tipBar
     * @param bean
     */
    public TipManager.Tip buildTopBarTip(final TipBar tipBar, final GetF2TopBarResponse.F2TopBarBean bean) {
        // A null bean gives a null tip, which callers must handle.
        if (bean == null) return null;

        final TipManager.Tip tip = new TipManager.Tip();
        tip.content = bean.getContent();
        // closeOnLeft is left at the Tip default here, unlike the other builders.
        tip.actionText = bean.getButtonText();
        tip.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipBar.removeTip("TIP_VIP_GEEK_INFORM");
                tipBar.setVisibility(View.GONE);
                // Writes vipTipsKey, which hides the tip until the next day through
                // shouldShowVipTip.
                SP.get().putLong(vipTipsKey(), System.currentTimeMillis());
                EventTracker.obtain().action("filter-geek-notice-hunter_icon_improper_revoke_close").send();
            }
        };
        tip.actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action routes the server-supplied URL through ZPProtocolRouter.
                new ZPProtocolRouter(activity, bean.getUrl()).handleProtocol();
                EventTracker.obtain().action("filter-geek-notice-click").param("p", "1").send();
            }
        };
        return tip;
    }

    /**
     * 创建提示条视图
     */
    public View inflateTipView(TipManager.Tip tip) {
        // Inflated with no parent; the caller attaches the view. closeOnLeft is not read here.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_vip_tip_bar, null);
        MTextView tvContentDesc = (MTextView) view.findViewById(R.id.tv_content_desc);
        tvContentDesc.setText(tip.content);
        MTextView tvAction = (MTextView) view.findViewById(R.id.tv_action);
        tvAction.setText(tip.actionText);
        ImageView ivClose = view.findViewById(R.id.close_iv);
        // 显示关闭按钮
        ivClose.setVisibility(View.VISIBLE);

        // 操作按钮展示
        if (TextUtils.isEmpty(tip.actionText) || tip.actionListener == null) {
            tvAction.setVisibility(View.GONE);
        } else {
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setOnClickListener(tip.actionListener);
        }

        // Set even when closeListener is null.
        ivClose.setOnClickListener(tip.closeListener);

        return view;
    }

    /**
     * Keys embed uid and role, so each account and each role keeps its own records.
     */
    private String noDisturbingKey() {
        return "key_show_no_disturbing_time_" + UserManager.getUid() + "_" + UserManager.getRole();
    }

    private String tipsKey() {
        return "key_show_tips_time_" + UserManager.getUid() + "_" + UserManager.getRole();
    }

    private String vipTipsKey() {
        return "key_show_vip_tips_time_" + UserManager.getUid() + "_" + UserManager.getRole();
    }

    /**
     * Set to true when the free-use tip is closed; unlike the timestamp keys it does not expire by
     * day.
     */
    private String itemFreeUseKey() {
        return "key_item_free_use_" + UserManager.getUid() + "_" + UserManager.getRole();
    }

    public void setTopBannerResponse(GetF2JobTopBannerResponse topBannerResponse) {
        this.topBannerResponse = topBannerResponse;
    }

    public GetF2JobTopBannerResponse getTopBannerResponse() {
        return topBannerResponse;
    }

    /**
     * 0 when no response has been stored.
     */
    public int getTopBannerStatus() {
        return topBannerResponse != null ? topBannerResponse.status : 0;
    }

    /**
     * Close reports click type 1 and the action reports type 2, both with the given status.
     */
    public TipManager.Tip buildFreeUsingTip(final TipBar tipBar, final ServerF2JobTopBannerBean bannerBean, final int status, final View.OnClickListener listener) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.closeOnLeft = true;
        tip.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportFreeExperienceClick(1, status);
                tipBar.setVisibility(View.GONE);
                tipBar.removeTip("TIP_ITEM_FREE_EXP_USE");
                SP.get().putBoolean(itemFreeUseKey(), true);
            }
        };
        tip.content = bannerBean.title;
        ServerButtonBean button = bannerBean.button;
        // With no button, actionText and actionListener stay unset and inflateTipView hides the
        // action.
        if (button != null) {
            tip.actionText = button.text;
            tip.actionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("click-free-experience").send();
                    reportFreeExperienceClick(2, status);
                    // The caller's listener runs after reporting; it must be non-null whenever the
                    // banner has a button.
                    listener.onClick(v);
                }
            };
        }
        return tip;
    }

    /**
     * Only content and close are set, matching what inflateFreeOnUsingTipView reads.
     */
    public TipManager.Tip buildFreeOnUsingTip(final TipBar tipBar, final ServerF2JobTopBannerBean bannerBean, final int status) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportFreeExperienceClick(1, status);
                tipBar.setVisibility(View.GONE);
                tipBar.removeTip("TIP_ITEM_FREE_EXP_ON_USING");
            }
        };
        tip.content = bannerBean.title;
        return tip;
    }

    public View inflateFreeOnUsingTipView(TipManager.Tip tip) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_item_free_experience_on_using_tip_bar, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(tip.closeListener);
        MTextView tvDesc = view.findViewById(R.id.tv_content);
        tvDesc.setText(tip.content);

        final MTextView tvHour = view.findViewById(R.id.tv_hour);
        final MTextView tvMinute = view.findViewById(R.id.tv_minute);
        final MTextView tvSecond = view.findViewById(R.id.tv_second);

        // The timer starts only with a stored response and positive leftSeconds; otherwise the
        // digit views keep their layout text.
        if (topBannerResponse != null && topBannerResponse.leftSeconds > 0) {
            long timeInFuture = 1000L * topBannerResponse.leftSeconds;
            // Cancelling first stops an older timer from writing into views of a replaced layout.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Ticks every second, counting down the remaining milliseconds.
            countDownTimer = new CountDownTimer(timeInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateCountdown(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // The last tick may come before zero, so onFinish forces "00" in all three
                    // fields.
                    updateCountdown(0);
                }

                private void updateCountdown(long leftMills) {
                    if (leftMills == 0) {
                        tvHour.setText("00");
                        tvMinute.setText("00");
                        tvSecond.setText("00");
                        return;
                    }

                    // Example: 3,725,000 ms gives 3725 s, so second 5, minute 62 % 60 = 2, hour 1,
                    // shown "01", "02", "05".
                    int leftSeconds = (int) (leftMills / 1000L);
                    int second = leftSeconds % 60;
                    int minute = leftSeconds / 60 % 60;
                    // Hours are not wrapped at 24: 90,000 s shows "25", and 100 hours or more
                    // shows three digits.
                    String hourStr = String.valueOf(leftSeconds / 60 / 60);
                    if (hourStr.length() == 1) {
                        tvHour.setText("0" + hourStr);
                    } else {
                        tvHour.setText(hourStr);
                    }

                    String minuteStr = String.valueOf(minute);
                    if (minuteStr.length() == 1) {
                        tvMinute.setText("0" + minuteStr);
                    } else {
                        tvMinute.setText(minuteStr);
                    }
                    String secondStr = String.valueOf(second);
                    if (secondStr.length() == 1) {
                        tvSecond.setText("0" + secondStr);
                    } else {
                        tvSecond.setText(secondStr);
                    }
                }
            };
            countDownTimer.start();
        }

        return view;
    }

    public TipManager.Tip buildFreeFinishedTip(final TipBar tipBar, final ServerF2JobTopBannerBean bannerBean, final int status) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.closeOnLeft = true;
        tip.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportFreeExperienceClick(1, status);
                tipBar.setVisibility(View.GONE);
                tipBar.removeTip("TIP_ITEM_FREE_EXP_FINISH_USING");
            }
        };
        tip.content = bannerBean.title;
        ServerButtonBean button = bannerBean.button;
        if (button != null) {
            tip.actionText = button.text;
            tip.actionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportFreeExperienceClick(2, status);
                    // Uses the button captured above, routing its url directly rather than calling
                    // a caller listener.
                    new ZPProtocolRouter(activity, button.url).handleProtocol();
                }
            };
        }
        return tip;
    }

    /**
     * Report with empty callbacks, so its result and failures have no effect here.
     */
    private void reportFreeExperienceClick(int type, int status) {
        ItemFreeExperienceClickRequest request = new ItemFreeExperienceClickRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.clickType = type;
        request.status = status;
        HttpExecutor.execute(request);
    }

    /**
     * Same as the three-argument form with no callback.
     */
    public void confirmFreeUse(int operate, long jobId) {
        confirmFreeUse(operate, jobId, null);
    }

    public void confirmFreeUse(final int operate, long jobId, final FreeUsingCallback callback) {
        ItemFreeExperienceConfirmUseRequest request = new ItemFreeExperienceConfirmUseRequest(new ApiRequestCallback<ItemFreeExperienceConfirmUseResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ItemFreeExperienceConfirmUseResponse> response) {
                ItemFreeExperienceConfirmUseResponse bean = response.data;
                // Only status 2 is handled: its fields are copied into the stored response so the
                // countdown and getTopBannerStatus reflect it, then the callback runs; other
                // statuses do nothing.
                if (bean != null && bean.status == 2) {
                    if (topBannerResponse != null) {
                        topBannerResponse.leftSeconds = bean.leftSeconds;
                        topBannerResponse.status = bean.status;
                        topBannerResponse.banner = bean.banner;
                        topBannerResponse.jobId = bean.jobId;
                    }
                    if (callback != null) {
                        callback.onFreeUsing(bean);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // The error reason reaches T.ss only when operate is 1; other operations fail with
                // no visible effect.
                if (operate == 1) {
                    T.ss(error.getErrorReason());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.actionType = operate;
        request.jobId = jobId;
        HttpExecutor.execute(request);
    }

    /**
     * Cancels and clears the timer; a second call finds null and does nothing.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 恢复消息请求返回回调
     */
    public interface CompleteCallback {
        /**
         * 网络请求成功返回
         */
        void onCompleteListener();
    }

    /**
     * Called only after a successful confirm whose status is 2.
     */
    public interface FreeUsingCallback {
        void onFreeUsing(ItemFreeExperienceConfirmUseResponse bean);
    }
}
