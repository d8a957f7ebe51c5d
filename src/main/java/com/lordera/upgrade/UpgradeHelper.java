/*
 * Decides when to open the upgrade screen: saveVersion stores the server's bean, and checkUpgrade
 * reloads it, checks the download host against an allow-list and starts UpgradeDialogActivity by
 * status. The singleton holds the per-session flag; the last show time lives in preferences.
 */
package com.lordera.upgrade;

import android.app.Activity;
import android.text.TextUtils;

import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.lordera.util.GsonUtils;

import java.net.URL;

public class UpgradeHelper {

    public static boolean dialogShownOnce = false;

    boolean dialogShownThisSession = false;

    private UpgradeHelper(){
    }
    private static UpgradeHelper instance = new UpgradeHelper();

    public static UpgradeHelper getInstance() {
        return instance;
    }

    public void saveVersion(AppVersionBean bean){
        L.d("upgrade" ,GsonUtils.getGson().toJson(bean));
        // The status is also kept under its own int key, apart from the JSON record.
        SP.get().putInt("APP_UPGRADE_KEY", bean.status);
        bean.save();
    }

    /**
     * 展现升级界面.
     */
    public void showUpgradeDialog(Activity activity, String newVersionName, String message){
        UpgradeDialogActivity.start(activity, 0, -1, -1, newVersionName, message);
    }

    public void checkUpgrade(Activity activity) {
        AppVersionBean bean = AppVersionBean.newInstance();
        if (bean == null){
            return;
        }
        int status = bean.status;
        int showTime = bean.showTime;
        String url = bean.url;
        if (TextUtils.isEmpty(url)){
            return;
        }
        try {
            URL u = new URL(url);
            String host = u.getHost();
            // && binds before ||: the host must be non-null and end with a listed suffix or equal
            // the short-link host exactly; a bare domain with no subdomain fails the suffix
            // checks.
            if (host == null
                    || !host.endsWith(".jobs-portal.example")
                    && !host.endsWith(".store-jobs.example")
                    && !host.endsWith(".hiring-app.example")
                    && !host.endsWith(".careers.example")
                    && !host.equals("short-link.example")) {
                L.i("upgrade", "下载URL不合法");
                return;
            }
        } catch (Exception e) {
            L.e("upgrade", "Host创建异常", e);
            return;
        }
        String message = bean.message;

        // 强更、提示更新之类的字段为0 不提醒
        if(status == 0){
            return;
        }

        // 没有升级url时不升级
        if(LText.empty(url)){
            return;
        }

        switch (status) {
            case 1:
                if (dialogShownThisSession) {
                    return;
                }
                // Set before the day check, so a session whose first check comes too early won't
                // prompt on later checks either.
                dialogShownThisSession = true;
                // 距上次展示不足 showTime 天则不展示
                long now = System.currentTimeMillis();
                long lastShowTime = SP.get().getLong("com.mitera.bradelia.SHOW_UPDATE_DIALOG_TIME", 0L);
                // Whole days, rounded down: shown 2.5 days ago with showTime 3 gives 2, so no
                // prompt.
                long days = (now - lastShowTime) / (24 * 60 * 60 * 1000);
                if (days < showTime) {
                    return;
                }

                // No break: after recording the time, status 1 falls through to the same start
                // call as status 2; other statuses show nothing.
                SP.get().putLong("com.mitera.bradelia.SHOW_UPDATE_DIALOG_TIME", now);
            case 2:
                UpgradeDialogActivity.start(activity, 1, status, showTime, url, message);
                break;
        }
    }
}
