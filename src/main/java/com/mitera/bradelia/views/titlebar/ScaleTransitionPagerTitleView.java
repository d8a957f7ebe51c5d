/*
 * A tab title that, as the pager scrolls, grows from 85% to full size and fades from 60% to full
 * opacity on top of its parent's color change. To offset the width lost when shrunk, it pulls its
 * left or right margin inward by up to marginOffset and sets the scale pivot on the edge matching
 * the scroll direction. The margin helpers cast layout params to FrameLayout.LayoutParams, so the
 * view must sit in a FrameLayout parent.
 */
package com.mitera.bradelia.views.titlebar;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.zalsara.lbase.util.Scale;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带缩放效果的title view
 */

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.85f;
    private float mMinAlpha = 0.6f;
    /**
     * After the first setMarginRight call, later calls no longer change the right margin; left
     * margins update every time.
     */
    private boolean rightMarginPending = true;
    /**
     * Pixels the text narrows at minimum scale; stays 0 with the one-argument constructor, so that
     * form never shifts margins.
     */
    private int marginOffset;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setPadding(0, 0, 0, 0);
    }

    /**
     * 构造函数
     *
     * @param content 界面上显示的文字, 只用于计算长度
     */
    public ScaleTransitionPagerTitleView(Context context, String content) {
        super(context);
        setPadding(0, 0, Scale.dip2px(context, 10), 0);
        Rect rect = new Rect();
        getPaint().getTextBounds(content, 0, content.length(), rect);
        // Example: text 100 px wide with mMinScale 0.85 gives round(100 * 0.15) = 15 px. It uses
        // the scale at construction time, so setMinScale afterwards leaves it unchanged.
        marginOffset = Math.round(rect.width() * (1 - mMinScale) * 100 / 100);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入效果
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        if (leftToRight) { // 从左至右
            setPivotX(getWidth());
            // At enterPercent 0 the margin is -marginOffset, reaching 0 once fully entered.
            setMarginLeft(-Math.round(marginOffset * (1 - enterPercent) * 10000 / 10000));
        } else {
            setPivotX(0);
            setMarginRight(-Math.round(marginOffset * (1 - enterPercent) * 10000 / 10000));
        }
        setPivotY(getHeight() / 2);

        // Example: enterPercent 0.5 gives scale 0.85 + 0.15 * 0.5 = 0.925 and alpha 0.6 + 0.4 *
        // 0.5 = 0.8.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);

        float alpha = mMinAlpha + (1.0f - mMinAlpha) * enterPercent;
        setAlpha(alpha);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开效果
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if (leftToRight) { // 从左至右
            setPivotX(0);
            setMarginRight(-Math.round(marginOffset * leavePercent * 10000 / 10000));
        } else {
            setPivotX(getWidth());
            setMarginLeft(-Math.round(marginOffset * leavePercent * 10000 / 10000));
        }
        setPivotY(getHeight() / 2);

        // Mirror of onEnter: leavePercent 0 keeps full size and opacity, 1 reaches mMinScale and
        // mMinAlpha.
        float scale = 1 + (mMinScale - 1) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);

        float alpha = 1 + (mMinAlpha - 1) * leavePercent;
        setAlpha(alpha);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    private void setMarginLeft(int marginLeft) {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) getLayoutParams();
        param.leftMargin = marginLeft;
        setLayoutParams(param);
    }

    private void setMarginRight(int marginRight) {
        if (rightMarginPending) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) getLayoutParams();
            param.rightMargin = marginRight;
            setLayoutParams(param);
        }
        //只在第一次调用时生效
        rightMarginPending = false;
    }
}
