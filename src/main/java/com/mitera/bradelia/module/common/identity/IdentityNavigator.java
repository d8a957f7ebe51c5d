/*
 * Decides which screen a user sees before the main screen, based on their role and how complete
 * their profile is. It first clears a stored identity-switch flag. A geek user is routed to
 * basic-info completion, then first-expectation entry, then the main screen. Any other role is
 * logged out if there is no token, sent to boss info creation if that info is incomplete, and
 * otherwise sent to the main screen.
 */
package com.mitera.bradelia.module.common.identity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.request.CompletionGuide;
import com.zalsara.lbase.util.SP;

/**
 * 统一处理不同角色进入主界面前应该进入哪个页面
 */
public class IdentityNavigator {

    /**
     * 牛人端补全基本信息或期望，Boss端补全注册信息，都已完成则进入主界面
     * @param activity
     * @param removeAllActivities 是否清除所有的页面
     */
    public static void dispatch(Activity activity, boolean removeAllActivities) {
        // The flag is reset to false on every dispatch, before any branch runs, so no route leaves
        // it set.
        SP.get().putBoolean("com.mitera.bradelia.CHANGE_IDENTITY_IS_REGISTER_KEY", false);
        if (UserManager.getRole() == ROLE.GEEK) {
            if (!UserManager.isBasicInfoComplete(UserManager.getLoginUser())) {
                CompletionGuide.startGeekBasicInfoCompletion(activity);
            } else if (!UserManager.hasExpect(UserManager.getLoginUser())) {
                UserBean bean = UserManager.getLoginUser();
                // A student whose graduate value is 2, 1 or -1 is sent back to basic-info
                // completion instead of expectation entry. Any other graduate value, or a null
                // user or geekInfo, falls through to first-expectation entry.
                if (UserManager.isStudent() && bean != null && bean.geekInfo != null &&
                        (bean.geekInfo.graduate == 2 || bean.geekInfo.graduate == 1 || bean.geekInfo.graduate == -1)) {
                    CompletionGuide.startGeekBasicInfoCompletion(activity);
                } else {
                    CompletionGuide.startFirstExpectCompletion(activity);
                }
            } else {
                // removeAllActivities is passed straight through to ActivityNavigator, so the
                // caller decides whether earlier screens are cleared.
                ActivityNavigator.startActivity(activity, new Intent(activity, MainActivity.class), removeAllActivities, 0);
            }
        } else if (TextUtils.isEmpty(UserManager.getToken())) {
            // TextUtils.isEmpty is true for both a null and an empty token. Either way, a non-geek
            // user is logged out instead of being navigated anywhere.
            LoginSession.getInstance().logout();
        } else if (!UserManager.isBossInfoComplete(UserManager.getLoginUser())) {
            // boss身份未注册，则跳转到boss的注册
            CompletionGuide.startBossCreateInfo(activity);
        } else {
            ActivityNavigator.startActivity(activity, new Intent(activity, MainActivity.class), removeAllActivities, 0);
        }
    }
}
