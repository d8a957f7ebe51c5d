/*
 * Shows an interview status line above one of two rows of action buttons, all inflated into this
 * FrameLayout from a single layout. Row one holds filled left and right buttons, and row two holds
 * stroke-styled ones. Each button setter first switches to its own row through showButtonStyle, so
 * the last setter called decides which row shows. A null listener hides that button instead of
 * configuring it. The status text can be plain or spannable, and link handling can be turned on so
 * tappable spans respond.
 */
package com.mitera.hunter.component.interview.component;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

public class HunterInterviewStatusActionView extends FrameLayout {

    private Context context;

    private MTextView statusText;

    private MButton leftButton;
    private MButton rightButton;
    private LinearLayout styleOneLayout;
    private MButton leftStrokeButton;
    private MButton rightStrokeButton;
    private LinearLayout styleTwoLayout;


    /**
     * Both shorter constructors funnel into the three-argument one, so initViews runs once on
     * every creation path.
     */
    public HunterInterviewStatusActionView(Context context) {
        this(context, null);
    }

    public HunterInterviewStatusActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterInterviewStatusActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With this view passed as root the layout is attached here, so the returned view is this
        // view and the lookups search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.hunter_view_interview_status_action, this);
        statusText = (MTextView) view.findViewById(R.id.tv_status_text);
        leftButton = (MButton) view.findViewById(R.id.btn_action_left);
        rightButton = (MButton) view.findViewById(R.id.btn_action_right);
        styleOneLayout = (LinearLayout) view.findViewById(R.id.ll_style_one);
        styleTwoLayout = (LinearLayout) view.findViewById(R.id.ll_style_two);
        leftStrokeButton = (MButton) view.findViewById(R.id.btn_action_left_stroke);
        rightStrokeButton = (MButton) view.findViewById(R.id.btn_action_right_stroke);
    }

    public void setStatusText(String text) {
        statusText.setVisibility(VISIBLE);
        statusText.setText(text);
    }

    public void setStatusText(SpannableStringBuilder spannableStringBuilder) {
        setStatusSpannable(spannableStringBuilder, true);
    }

    /**
     * LinkMovementMethod is needed for ClickableSpan parts of the text to react to taps. Passing
     * false leaves any movement method already set in place.
     */
    public void setStatusSpannable(SpannableStringBuilder spannableStringBuilder, boolean needMover) {
        statusText.setVisibility(VISIBLE);
        if (needMover) {
            statusText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        statusText.setText(spannableStringBuilder);
    }

    /**
     * Switches to row one even when the listener is null, so a null call still hides row two.
     */
    public void setRightButton(String text, OnClickListener clickListener) {
        showButtonStyle(1);
        if (clickListener == null) {
            rightButton.setVisibility(GONE);
            return;
        }

        rightButton.setText(text);
        rightButton.setVisibility(VISIBLE);
        rightButton.setOnClickListener(clickListener);
    }

    public void setLeftButton(String text, OnClickListener clickListener) {
        showButtonStyle(1);
        if (clickListener == null) {
            leftButton.setVisibility(GONE);
            return;
        }
        leftButton.setText(text);
        leftButton.setVisibility(VISIBLE);
        leftButton.setOnClickListener(clickListener);
    }

    /**
     * Hides only the row-one buttons; the stroke buttons and the choice of visible row stay as
     * they are.
     */
    public void hideButtons() {
        leftButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);
    }


    /**
     * Works like setLeftButton for row two: showing row two hides row one first.
     */
    public void setLeftStrokeButton(String text, OnClickListener clickListener) {
        showButtonStyle(2);
        if (clickListener == null) {
            leftStrokeButton.setVisibility(GONE);
            return;
        }
        leftStrokeButton.setText(text);
        leftStrokeButton.setVisibility(VISIBLE);
        leftStrokeButton.setOnClickListener(clickListener);
    }

    public void setRightStrokeButton(String text, OnClickListener clickListener) {
        showButtonStyle(2);
        if (clickListener == null) {
            rightStrokeButton.setVisibility(GONE);
            return;
        }

        rightStrokeButton.setText(text);
        rightStrokeButton.setVisibility(VISIBLE);
        rightStrokeButton.setOnClickListener(clickListener);
    }

    public void hideStatusText() {
        statusText.setVisibility(GONE);
    }

    public MTextView getTvStatusText() {
        return this.statusText;
    }

    /**
     * Value 1 shows row one and any other value shows row two; each choice hides the other row.
     */
    public void showButtonStyle(int style) {
        if (style == 1) {
            styleOneLayout.setVisibility(VISIBLE);
            styleTwoLayout.setVisibility(GONE);
        } else {
            styleTwoLayout.setVisibility(VISIBLE);
            styleOneLayout.setVisibility(GONE);
        }
    }
}
