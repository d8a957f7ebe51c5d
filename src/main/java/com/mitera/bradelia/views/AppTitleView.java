package com.mitera.bradelia.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;

/**
 * The title bar of the app's screens: a back button on the left (which finishes the screen unless
 * a caller sets another action), a centred title with an optional subtitle and arrow icon, text and
 * icon actions on the right, and a divider along the bottom.
 * <p>
 * Icons can be named by key: "BACK_ICON", "CLOSE_ICON", "REPORT_ICON", "ANOUNCEMENT_ICON".
 */
public class AppTitleView extends FrameLayout {

    public static final String BACK_ICON = "BACK_ICON";

    private LinearLayout leftContainer;
    private ImageView ivBack;
    private MTextView tvBackText;
    private LinearLayout titleContainer;
    private MTextView tvTitle;
    private MTextView tvSubTitle;
    private LinearLayout rightContainer;
    private MTextView tvBtnAction;
    private ImageView ivAction1;
    private View action1RedDot;
    private ImageView ivAction2;
    private View divider;
    private ColorDrawable background;

    public AppTitleView(Context context) {
        super(context);
        init(context);
    }

    public AppTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int barHeight = dp(48);
        if (getMinimumHeight() < barHeight) {
            setMinimumHeight(barHeight);
        }
        background = new ColorDrawable(Color.WHITE);
        setBackground(background);

        leftContainer = new LinearLayout(context);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        ivBack = new ImageView(context);
        ivBack.setId(R.id.iv_title_back_corec);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        ivBack.setImageResource(R.drawable.views_title_ic_back);
        leftContainer.addView(ivBack, new LinearLayout.LayoutParams(barHeight, barHeight));
        tvBackText = new MTextView(context);
        tvBackText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvBackText.setTextColor(Color.parseColor("#333333"));
        tvBackText.setVisibility(GONE);
        leftContainer.addView(tvBackText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setGravity(Gravity.CENTER);
        tvTitle = new MTextView(context);
        tvTitle.setId(R.id.tv_title_corec);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setMaxWidth(dp(220));
        tvTitle.setGravity(Gravity.CENTER);
        titleContainer.addView(tvTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvSubTitle = new MTextView(context);
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvSubTitle.setTextColor(Color.parseColor("#999999"));
        tvSubTitle.setSingleLine();
        tvSubTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvSubTitle.setVisibility(GONE);
        titleContainer.addView(tvSubTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER));

        rightContainer = new LinearLayout(context);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        ivAction2 = new ImageView(context);
        ivAction2.setId(R.id.iv_action_2);
        ivAction2.setScaleType(ImageView.ScaleType.CENTER);
        ivAction2.setVisibility(GONE);
        rightContainer.addView(ivAction2, new LinearLayout.LayoutParams(barHeight, barHeight));
        FrameLayout action1Frame = new FrameLayout(context);
        ivAction1 = new ImageView(context);
        ivAction1.setId(R.id.iv_title_action_corec);
        ivAction1.setScaleType(ImageView.ScaleType.CENTER);
        action1Frame.addView(ivAction1, new LayoutParams(barHeight, barHeight));
        action1RedDot = new View(context);
        action1RedDot.setBackgroundResource(R.drawable.views_red_dot);
        action1RedDot.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(dp(7), dp(7), Gravity.TOP | Gravity.END);
        dotParams.topMargin = dp(12);
        dotParams.rightMargin = dp(12);
        action1Frame.addView(action1RedDot, dotParams);
        ivAction1.setVisibility(GONE);
        rightContainer.addView(action1Frame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        tvBtnAction = new MTextView(context);
        tvBtnAction.setId(R.id.tv_btn_action);
        tvBtnAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvBtnAction.setTextColor(Color.parseColor("#333333"));
        tvBtnAction.setGravity(Gravity.CENTER);
        tvBtnAction.setPadding(dp(12), 0, dp(16), 0);
        tvBtnAction.setVisibility(GONE);
        rightContainer.addView(tvBtnAction, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)), Gravity.BOTTOM));

        setDefaultBackAction();
    }

    // ---------------------------------------------------------------- title

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        tvTitle.setText(titleRes);
    }

    /** Shows a second, smaller line under the title; an empty text hides it. */
    public void setSubTitle(CharSequence subTitle) {
        tvSubTitle.setTextWithVisibility(subTitle, GONE);
    }

    /** Shows the title with an icon on its right; a tap on the title runs the listener. */
    public void setTitleWithIcon(CharSequence title, int iconRes, OnClickListener listener) {
        setTitle(title);
        setTitleArrowIcon(iconRes);
        tvTitle.setOnClickListener(listener);
    }

    /** Replaces the icon on the right of the title; 0 removes it. */
    public void setTitleArrowIcon(int iconRes) {
        tvTitle.setCompoundDrawablePadding(dp(4));
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
    }

    public MTextView getTitleTextView() {
        return tvTitle;
    }

    /** Lays the title out again, e.g. after its text changed while the bar was hidden. */
    public void refreshTitle() {
        tvTitle.requestLayout();
        titleContainer.requestLayout();
    }

    /** Lays the whole bar out again. */
    public void refresh() {
        refreshTitle();
        requestLayout();
        invalidate();
    }

    /** Style 1 (or higher) shows the title in bold; 0 in the plain weight. */
    public void setTitleStyle(int style) {
        tvTitle.setTypeface(style >= 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** Sets the title style as {@link #setTitleStyle(int)} and the bar style as {@link #setStyle(int)}. */
    public void setTitleStyle(int titleStyle, int barStyle) {
        setStyle(barStyle);
        setTitleStyle(titleStyle);
    }

    /**
     * Style 1 is the light style for dark or image backgrounds: a transparent bar, white title and
     * no divider. Style 0 is the default style.
     */
    public void setStyle(int style) {
        if (style == 1) {
            setBgAlpha(0);
            setTitleWhite();
            divider.setVisibility(GONE);
        } else {
            applyDefaultStyle();
        }
    }

    /** Shows the title and the text actions in white. */
    public void setTitleWhite() {
        tvTitle.setTextColor(Color.WHITE);
        tvSubTitle.setTextColor(Color.WHITE);
        tvBtnAction.setTextColor(Color.WHITE);
        tvBackText.setTextColor(Color.WHITE);
    }

    /** The opacity of the bar's background, 0 (transparent) to 255. */
    public void setBgAlpha(int alpha) {
        background.setAlpha(Math.max(0, Math.min(255, alpha)));
        invalidate();
    }

    /** The default look: white bar, dark plain title, divider shown. */
    public void applyDefaultStyle() {
        background.setAlpha(255);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvSubTitle.setTextColor(Color.parseColor("#999999"));
        tvBtnAction.setTextColor(Color.parseColor("#333333"));
        tvBackText.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT);
        divider.setVisibility(VISIBLE);
    }

    /** Default style, default back action and no right actions. */
    public void initDefault() {
        applyDefaultStyle();
        setDefaultBackAction();
        clearActions();
    }

    /** Default back action and no right actions. */
    public void initDefaultActions() {
        setDefaultBackAction();
        clearActions();
    }

    /** Lays the bar out in its default form: default style and back action. */
    public void applyDefaultLayout() {
        applyDefaultStyle();
        setDefaultBackAction();
    }

    /** Clears the title text and its icon. */
    public void initTitle() {
        tvTitle.setText("");
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvTitle.setOnClickListener(null);
        tvSubTitle.setVisibility(GONE);
    }

    // ---------------------------------------------------------------- divider

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    public void setDividerInvisible() {
        divider.setVisibility(INVISIBLE);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    // ---------------------------------------------------------------- back

    public ImageView getIvBack() {
        return ivBack;
    }

    /** The text beside the back icon, e.g. for an unread count. */
    public MTextView getTvBackText() {
        return tvBackText;
    }

    /** Shows the back icon; a tap finishes the screen. */
    public void setDefaultBackAction() {
        ivBack.setImageResource(R.drawable.views_title_ic_back);
        ivBack.setVisibility(VISIBLE);
        ivBack.setOnClickListener(v -> finishHost());
    }

    /** Style 1 shows a close icon in place of the back arrow; a tap still finishes the screen. */
    public void setBackStyle(int style) {
        ivBack.setImageResource(style == 1 ? R.drawable.views_title_ic_close : R.drawable.views_title_ic_back);
        ivBack.setVisibility(VISIBLE);
        ivBack.setOnClickListener(v -> finishHost());
    }

    /** Shows the back icon with the given action. */
    public void setBackClickListener(OnClickListener listener) {
        ivBack.setVisibility(VISIBLE);
        ivBack.setOnClickListener(listener);
    }

    public void hideBackButton() {
        ivBack.setVisibility(GONE);
    }

    /** Shows the given icon (drawable id) in the back place, with the given action. */
    public void setBackButton(int iconRes, OnClickListener listener) {
        ivBack.setImageResource(iconRes);
        setBackClickListener(listener);
    }

    /** Shows the icon named by the key (e.g. "BACK_ICON") in the back place, with the action. */
    public void setBackButton(String iconKey, OnClickListener listener) {
        ivBack.setImageResource(iconForKey(iconKey));
        setBackClickListener(listener);
    }

    // ---------------------------------------------------------------- actions

    public MTextView getTvBtnAction() {
        return tvBtnAction;
    }

    public ImageView getIvAction1() {
        return ivAction1;
    }

    /** Shows a text action on the right. */
    public void setActionButton(CharSequence text, OnClickListener listener) {
        tvBtnAction.setText(text);
        tvBtnAction.setVisibility(VISIBLE);
        tvBtnAction.setOnClickListener(listener);
    }

    /**
     * Shows an action on the right: a string resource as a text action, any other resource (a
     * drawable or mipmap) as an icon action.
     */
    public void setActionButton(int resId, OnClickListener listener) {
        if (isStringResource(resId)) {
            setActionButton(getResources().getText(resId), listener);
        } else {
            setAction1(resId, listener);
        }
    }

    /** Shows a text action on the right in the given colour and size (in sp). */
    public void setActionButton(CharSequence text, int textColor, float textSizeSp, OnClickListener listener) {
        tvBtnAction.setTextColor(textColor);
        tvBtnAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
        setActionButton(text, listener);
    }

    /**
     * Puts the given icon in the place named by the key: "BACK_ICON" is the back place, any other
     * key the first icon action on the right.
     */
    public void setActionButton(String placeKey, int iconRes, OnClickListener listener) {
        if (BACK_ICON.equals(placeKey)) {
            setBackButton(iconRes, listener);
        } else {
            setAction1(iconRes, listener);
        }
    }

    /** Shows the icon named by the key (e.g. "REPORT_ICON") as the icon action on the right. */
    public void setRightAction(String iconKey, OnClickListener listener) {
        setAction1(iconKey, listener);
    }

    /** Same as {@link #setActionButton(int, OnClickListener)}. */
    public void setRightAction(int resId, OnClickListener listener) {
        setActionButton(resId, listener);
    }

    /** Shows the icon as the first icon action on the right. */
    public void setAction1(int iconRes, OnClickListener listener) {
        ivAction1.setImageResource(iconRes);
        ivAction1.setVisibility(VISIBLE);
        ivAction1.setOnClickListener(listener);
    }

    /** Shows the icon named by the key as the first icon action on the right. */
    public void setAction1(String iconKey, OnClickListener listener) {
        setAction1(iconForKey(iconKey), listener);
    }

    /** Shows or hides the red dot on the first icon action. */
    public void setAction1RedDot(boolean show) {
        action1RedDot.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the icon as a second icon action, left of the first. */
    public void setSecondActionButton(int iconRes, OnClickListener listener) {
        ivAction2.setImageResource(iconRes);
        ivAction2.setVisibility(VISIBLE);
        ivAction2.setOnClickListener(listener);
    }

    /** Sets the action of the place named by the key ("BACK_ICON" or an icon action). */
    public void setClickListener(String placeKey, OnClickListener listener) {
        if (BACK_ICON.equals(placeKey)) {
            setBackClickListener(listener);
        } else {
            setAction1(placeKey, listener);
        }
    }

    /** Removes every action on the right. */
    public void clearActions() {
        tvBtnAction.setText("");
        tvBtnAction.setOnClickListener(null);
        tvBtnAction.setVisibility(GONE);
        ivAction1.setOnClickListener(null);
        ivAction1.setVisibility(GONE);
        action1RedDot.setVisibility(GONE);
        ivAction2.setOnClickListener(null);
        ivAction2.setVisibility(GONE);
    }

    // ---------------------------------------------------------------- helpers

    /** The drawable for an icon key; unknown keys give the back arrow. */
    private static int iconForKey(String key) {
        if ("CLOSE_ICON".equals(key)) {
            return R.drawable.views_title_ic_close;
        } else if ("REPORT_ICON".equals(key)) {
            return R.drawable.views_title_ic_report;
        } else if ("ANOUNCEMENT_ICON".equals(key)) {
            return R.drawable.views_title_ic_announcement;
        }
        return R.drawable.views_title_ic_back;
    }

    private boolean isStringResource(int resId) {
        try {
            return "string".equals(getResources().getResourceTypeName(resId));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    private void finishHost() {
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
