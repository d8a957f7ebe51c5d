/*
 * Builds a popup bubble: construction inflates the layout and styles its rounded, shadowed content
 * box, setContent fills the text, and setArrowPosition adds an arrow pinned to a corner of that
 * box and sets the background color.
 */
package com.lordera.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordera.ui.R;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.utils.DisplayHelper;

public class ZPUIPopupView extends ConstraintLayout {

    private ConstraintLayout mClRoot;
    private TextView mTvContent;
    private Context mContext;
    private ZPUIConstraintLayout mZPUIConstraintLayout;

    public ZPUIPopupView(Context context) {
        this(context, null);
    }

    public ZPUIPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Runs before any setter can read these views; dp2px scales the 6 and 10 dp values to the
     * screen density.
     */
    private void initView() {
        inflate(mContext, R.layout.twl_ui_popup_bg, this);
        mZPUIConstraintLayout = findViewById(R.id.cl_content);
        mZPUIConstraintLayout.setRadiusAndShadow(DisplayHelper.dp2px(mContext, 6.0f), DisplayHelper.dp2px(mContext, 10.0f), 0.22f);
        mTvContent = findViewById(R.id.tv_content);
        mClRoot = findViewById(R.id.cl_root);
    }

    /**
     * arrowPosition holds Gravity flags. Example: TOP|RIGHT places the arrow below the box,
     * arrowMargin px in from its right edge, drawn pointing down.
     */
    public void setArrowPosition(int arrowPosition, int arrowMargin, int bgColorType) {
        ImageView mIvArrow = new ImageView(mContext);
        mClRoot.addView(mIvArrow);
        // Only GREEN gives the solid teal background; any other value gives translucent black.
        mZPUIConstraintLayout.setBackgroundColor(Color.parseColor(bgColorType == PopupBgColor.GREEN ? "#37C2BC" : "#99000000"));
        LayoutParams params = (LayoutParams) mIvArrow.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        int vertical = arrowPosition & Gravity.VERTICAL_GRAVITY_MASK;
        int hor = arrowPosition & Gravity.HORIZONTAL_GRAVITY_MASK;

        // Only an exact RIGHT anchors to the right edge; LEFT, CENTER, END or no horizontal flag
        // all anchor to the left.
        if (hor != Gravity.RIGHT) {
            params.leftMargin = arrowMargin;
            params.leftToLeft = R.id.cl_content;
        } else {
            params.rightMargin = arrowMargin;
            params.rightToRight = R.id.cl_content;
        }
        // With neither TOP nor BOTTOM the arrow gets no vertical constraint and no image.
        if (vertical == Gravity.TOP) {
            params.topToBottom = R.id.cl_content;
            // Only BLACK picks the black arrow; any other type gets the green one.
            mIvArrow.setImageResource(bgColorType == PopupBgColor.BLACK ? R.mipmap.zpui_popup_arrow_black_down : R.mipmap.zpui_popup_arrow_green_down);
        } else if (vertical == Gravity.BOTTOM) {
            params.bottomToTop = R.id.cl_content;
            mIvArrow.setImageResource(bgColorType == PopupBgColor.BLACK ? R.mipmap.zpui_popup_arrow_black_up : R.mipmap.zpui_popup_arrow_green_up);
        }
        // Reassigning the params requests a layout pass, so the constraints set above take effect.
        mIvArrow.setLayoutParams(params);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public @interface PopupBgColor {
        int GREEN = 1;
        int BLACK = 2;
    }
}
