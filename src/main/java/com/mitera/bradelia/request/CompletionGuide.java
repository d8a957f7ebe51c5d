/*
 * Opens the profile completion screens shown after sign-up, for job seekers and for employers,
 * using either ActivityNavigator or the screen's own launch helper. Two employer paths also set a
 * per-user boolean in SP before they launch. The key for that boolean is searchIconKey plus "_"
 * plus the current uid. isSearchIconShown reads the boolean and resetSearchIconShown clears it.
 * guideStep and guideEnabled are static, so they are shared by every caller in the process.
 */
package com.mitera.bradelia.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.register.boss.BossCreateInfo2Activity;
import com.mitera.bradelia.module.register.boss.FirstJobCompletionActivity;
import com.mitera.bradelia.module.register.geek.FirstExpectCompletionActivity;
import com.mitera.bradelia.module.register.geek.GeekBasicInfoCompletionActivity;
import com.zalsara.lbase.util.SP;

/**
 * Description : 导航豆豆用户信息完善
 *
 */
public class CompletionGuide {
    /**
     * 当前完善步骤
     */
    private static int guideStep;

    /**
     * 是否走导航完善
     */
    private static boolean guideEnabled;

    /**
     * Base key only; each read and write appends "_" and the uid at call time, e.g. uid 42 gives
     * base + "_42", so every user keeps a separate flag.
     */
    private static final String searchIconKey = ConfigKeys.packageName + ".SEARCH_ICON_KEY";

    /**
     * 设置完善步骤
     *
     * @param step
     */
    public static void setGuideStep(int step) {
        guideStep = step;
    }

    /**
     * 设置是否启用导航完善流程
     *
     * @param enable
     */
    public static void setGuideEnabled(boolean enable) {
        guideEnabled = enable;
    }

    /**
     * Geek用户信息完善
     *
     * @param activity
     */
    public static void startGeekBasicInfoCompletion(Activity activity) {
        Intent completionIntent = new Intent(activity, GeekBasicInfoCompletionActivity.class);
        ActivityNavigator.startActivity(activity, completionIntent, true);
    }

    /**
     * 完善期望信息
     *
     * @param activity
     */
    public static void startFirstExpectCompletion(Activity activity) {
        FirstExpectCompletionActivity.launch(activity, true, true);
    }

    /**
     * Employer sign-up: the info screen for name, company and title (the same screen as
     * startBossCreateInfo2, without marking the search icon hint).
     */
    public static void startBossCreateInfo(Activity activity) {
        Intent intent = new Intent(activity, BossCreateInfo2Activity.class);
        // The screen receives the current login user object under ConfigKeys.dataEntity.
        intent.putExtra(ConfigKeys.dataEntity, UserManager.getLoginUser());
        ActivityNavigator.startActivity(activity, intent, true);
    }

    /**
     * 美化Boss端用户基本信息
     *
     * @param activity
     */
    public static void startBossCreateInfo2(Activity activity) {
        // The flag is set before the screen starts, so isSearchIconShown already returns true for
        // this uid when the screen opens.
        markSearchIconShown();
        Intent intent = new Intent(activity, BossCreateInfo2Activity.class);
        intent.putExtra(ConfigKeys.dataEntity, UserManager.getLoginUser());
        ActivityNavigator.startActivity(activity, intent, true);
    }

    /**
     * 完善招聘信息
     *
     * @param context
     */
    public static void startFirstJobCompletion(Context context, JobExtraParamBean mJobExtraParamBean) {
        markSearchIconShown();
        FirstJobCompletionActivity.launch(context, mJobExtraParamBean);
    }

    //按当前用户标记搜索图标提示
    private static void markSearchIconShown() {
        // The uid is read at call time, so this marks whichever user is logged in at that moment.
        SP.get().putBoolean(searchIconKey + "_" + UserManager.getUid(), true);
    }

    //页面是否已经显示过提示信息
    public static boolean isSearchIconShown() {
        // A user who has never been marked reads false.
        return SP.get().getBoolean(searchIconKey + "_" + UserManager.getUid(), false);
    }

    public static void resetSearchIconShown() {
        // Writes only when the flag is true; an unset key already reads false, so skipping the
        // write gives the same result.
        if (isSearchIconShown()) {
            SP.get().putBoolean(searchIconKey + "_" + UserManager.getUid(), false);
        }
    }
}
