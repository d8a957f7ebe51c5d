/*
 * On a tap, opens a full-screen preview of a user's avatar, then passes the same tap to an
 * optional delegate listener. The small and large URLs and the avatar id are set through setters
 * before a click. showAvatar checks the login state, the Activity and the avatar data. If any
 * check fails it only logs and returns, so no preview opens.
 */
package com.mitera.bradelia.common.listeners;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.AxisHelper;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.common.AvatarActivity;
import com.mitera.bradelia.module.main.AxisBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

/**
 * 点击头像：显示大头像
 */
public class OnAvatarClickListener implements View.OnClickListener {

    private Activity activity;
    private int avatarId;
    private String smallAvatar;
    private String largeAvatar;
    private View.OnClickListener clickDelegate;

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public void setLargeAvatar(String largeAvatar) {
        this.largeAvatar = largeAvatar;
    }

    /** The default avatar index (1 to 16), which has nothing to preview. */
    protected void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public OnAvatarClickListener(Activity activity, View.OnClickListener delegate) {
        this.activity = activity;
        this.clickDelegate = delegate;
    }

    /**
     * The delegate runs after the preview attempt, whether or not a preview opened.
     */
    @Override
    public void onClick(View v) {
        showAvatar(v);
        if (clickDelegate != null) {
            clickDelegate.onClick(v);
        }
    }

    private void showAvatar(View v) {
        if (!UserManager.isLogin()) {
            L.d("无法关联头像控件(看自己) - 未登录");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            L.d("无法关联头像控件(看自己) - 页面被销毁");
            return;
        }
        // Ids 1 to 16 are skipped. An unset id of 0, or any id of 17 or more, goes on to the URL
        // check.
        if (avatarId > 0 && avatarId < 17) {
            L.d("默认头像，不能查看");
            return;
        }
        // Only the small URL is required. The large URL may be null and still goes into the URL
        // array.
        if (LText.empty(smallAvatar)) {
            L.d("小头像为空，不能查看");
            return;
        }
        // Records where the tapped view sits on screen. This is passed to the avatar screen along
        // with both URLs, small first.
        AxisBean axisBean = AxisHelper.getAxis(activity, v);
        AvatarActivity.Builder.with(activity)
                .setAxisBean(axisBean)
                .setUrls(new String[]{smallAvatar, largeAvatar})
                .launch();
    }


}
