/*
 * Measures the soft keyboard height each time the keyboard opens, saves it, and sizes a content
 * LinearLayout to the saved height, or to a 255 dp default before any measurement. setBottomView
 * registers the keyboard listener. setContentLayout applies the height at once. setContentLayout
 * must be called before the keyboard first shows, because the listener path ends in
 * applyContentHeight, which dereferences contentLayout. The two bottom-view methods switch the
 * bottom view between a fixed pixel height with no weight and weight 1.
 */
package com.mitera.bradelia.views.chat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.listener.KeyboardChangeListener;

/**
 * 注释：处理键盘高度
 */
public class KeyboardHeightHelper {

    /**
     * Key under which the measured height is stored, so later instances start from the last
     * measured value instead of the default.
     */
    private static final String SP_KEY_BOARD_HEIGHT = "SP_KEY_BOARD_HEIGHT";
    //初始键盘高度
    private final int defaultKeyboardHeight = Scale.dip2px(App.getAppContext(), 255);
    /**
     * Used both to register the listener and to read the decor view and navigation bar when
     * measuring.
     */
    private Activity activity;
    //是否显示键盘
    private boolean keyboardShowing;
    private View bottomView;
    //高度跟随键盘高度的区域
    private LinearLayout contentLayout;

    public KeyboardHeightHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call registers another KeyboardChangeListener, so calling it twice makes every keyboard
     * change run onKeyboardChanged twice.
     */
    public void setBottomView(final View bottomView) {
        this.bottomView = bottomView;
        registerKeyboardListener(activity);
    }

    public void setContentLayout(final LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
        // Sizing happens right away from the stored value, so the area already matches the last
        // known keyboard height before any keyboard event.
        applyContentHeight();
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }


    /**
     * 注册软键盘监听器
     *
     * @param activity 上下活动
     */
    private void registerKeyboardListener(Activity activity) {
        new KeyboardChangeListener(activity)
                .setKeyBoardListener((isShow, kbHeight) -> onKeyboardChanged(isShow, kbHeight));
    }

    /**
     * Only a show event measures and resizes; a hide event just clears the flag and leaves the
     * content height and saved value unchanged.
     */
    private void onKeyboardChanged(boolean isShow, int keyboardHeight) {
        keyboardShowing = isShow;
        if (isShow) {
            measureKeyboardHeight();
            applyContentHeight();
        }
    }

    /**
     * 计算键盘高度
     */
    private void measureKeyboardHeight() {
        final Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: root height 2400 px, navigation bar 144 px, visible frame bottom 1500 px gives
        // 2400 - 144 - 1500 = 756 px.
        int keyboardHeight = activity.getWindow().getDecorView().getRootView().getHeight() - getNavigationBarHeight() - rect.bottom;
        // A zero or negative result is dropped, so the previously saved height, or the default,
        // stays in effect.
        if (keyboardHeight > 0) {
            saveKeyboardHeight(keyboardHeight);
        }
    }

    private int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        try {
            // If this view is absent the height stays 0 and the whole root-to-frame gap counts as
            // keyboard.
            View navigationBarBackground = activity.findViewById(android.R.id.navigationBarBackground);
            if (navigationBarBackground != null) {
                navigationBarHeight = navigationBarBackground.getMeasuredHeight();
            }
        } catch (Exception e) {
            // Any failure while looking up the bar also falls back to 0.
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    /**
     * 将内容区域高度设为保存的键盘高度
     */
    private void applyContentHeight() {
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.height = getSavedKeyboardHeight();
        contentLayout.setLayoutParams(lp);
    }

    /**
     * 固定底部视图为当前高度，取消权重
     */
    public void setBottomViewWrapContent() {
        // Only LinearLayout parameters are changed; with any other type the call does nothing.
        ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).height = bottomView.getHeight();
            ((LinearLayout.LayoutParams) layoutParams).weight = 0;
            // The height is the current laid-out size, which is 0 if the view has not been laid
            // out yet.
            bottomView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 恢复底部视图权重，占满剩余空间
     */
    public void setBottomViewFillWeight() {
        ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).weight = 1;
            bottomView.setLayoutParams(layoutParams);
        }
    }


    //----------------------------保存键盘高度-----------------------------

    private void saveKeyboardHeight(int height) {
        SP.get().putInt(SP_KEY_BOARD_HEIGHT, height);
    }

    private int getSavedKeyboardHeight() {
        return SP.get().getInt(SP_KEY_BOARD_HEIGHT, defaultKeyboardHeight);
    }
    //----------------------------保存键盘高度-----------------------------
}
