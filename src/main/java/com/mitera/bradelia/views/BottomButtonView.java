/*
 * Builds a white bar in code: a divider line on top, then a padded horizontal row holding a left
 * and a right button. The row splits its width by layout weight, with the left button at weight 1
 * and the right at weight 2 unless a caller changes the left weight. After construction both
 * buttons are hidden. Each setter gives a button its text and listener and then shows it, so a
 * screen shows only the buttons it has set. reset() restores the hidden, listener-free, green
 * state.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;

/**
 * The bar of one or two buttons at the bottom of a screen: a plain left (negative) button and a
 * highlighted right (positive) button, under a thin divider. A button shows only once a caller
 * sets it.
 */
public class BottomButtonView extends LinearLayout {

    private View divider;
    private MButton leftButton;
    private MButton rightButton;

    public BottomButtonView(Context context) {
        super(context);
        init(context);
    }

    public BottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is half a dp thick, but never less than 1 px. At density 1.5, dp(0.5f)
        // truncates to 0, and this raises it to 1.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(8), dp(16), dp(8));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        leftButton = newButton(context, R.drawable.views_button_negative_bg, Color.parseColor("#333333"));
        // A width of 0 lets the weights decide. With 300 px left over, weights 1 and 2 give 100 px
        // and 200 px.
        LayoutParams leftParams = new LayoutParams(0, dp(44), 1);
        // The gap between the buttons is this margin on the left button. A GONE left button takes
        // neither its width nor this margin.
        leftParams.rightMargin = dp(10);
        row.addView(leftButton, leftParams);
        rightButton = newButton(context, R.drawable.views_button_positive_bg, Color.WHITE);
        row.addView(rightButton, new LayoutParams(0, dp(44), 2));
        // Runs last because it needs both buttons built. It leaves them hidden until a setter
        // shows one.
        reset();
    }

    private MButton newButton(Context context, int background, int textColor) {
        MButton button = new MButton(context);
        button.setBackgroundResource(background);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setGravity(Gravity.CENTER);
        // Keeps the text in its own case instead of any all-caps styling.
        button.setAllCaps(false);
        return button;
    }

    /** Hides both buttons and drops their actions. */
    public void reset() {
        leftButton.setVisibility(GONE);
        leftButton.setOnClickListener(null);
        rightButton.setVisibility(GONE);
        rightButton.setOnClickListener(null);
        // Also returns the right button to its green background.
        setGoldStyle(false);
    }

    public void setLeftButton(CharSequence text, OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    public void setLeftButton(int textRes, OnClickListener listener) {
        setLeftButton(getResources().getText(textRes), listener);
    }

    /** Sets the left button with its share of the row's width (the right button has 2). */
    public void setLeftButton(CharSequence text, int weight, OnClickListener listener) {
        // The params were created in init as this class's LinearLayout params, so the cast holds.
        // Passing a weight of 2 makes both buttons the same width.
        LayoutParams params = (LayoutParams) leftButton.getLayoutParams();
        params.weight = weight;
        // Setting the params again is what makes the new weight take effect in layout.
        leftButton.setLayoutParams(params);
        setLeftButton(text, listener);
    }

    public void setRightButton(CharSequence text, OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(VISIBLE);
    }

    public void setRightButton(int textRes, OnClickListener listener) {
        setRightButton(getResources().getText(textRes), listener);
    }

    /** Shows only the right button, across the row. */
    public void setSingleButton(int textRes, OnClickListener listener) {
        // With the left button GONE, the right button's weight is the only one in the row, so it
        // fills the whole width.
        leftButton.setVisibility(GONE);
        setRightButton(textRes, listener);
    }

    public void setLeftBtnVisibility(int visibility) {
        // Changes visibility only. The text and listener stay as they were set.
        leftButton.setVisibility(visibility);
    }

    /** The gold look of the right button (for VIP actions); false gives the green look. */
    public void setGoldStyle(boolean gold) {
        // reset() calls this with false, so the gold look lasts only until the next reset.
        rightButton.setBackgroundResource(gold ? R.drawable.views_button_gold_bg : R.drawable.views_button_positive_bg);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
