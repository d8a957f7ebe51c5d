/*
 * Stacks a transparent MEditText over a row of CODE_LENGTH boxes in a FrameLayout, so taps land on
 * the field while the boxes show through. The field accepts numbers only, at most CODE_LENGTH
 * characters, with its text and cursor hidden. After each edit the watcher copies each character
 * into its box, clears the remaining boxes, then tells the listener whether the length equals
 * CODE_LENGTH.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A box per digit of a verification code. Typing goes into one hidden field; the boxes show its
 * digits. The listener is told whether the code is complete after every change.
 */
public class VerifyCode extends FrameLayout {

    /**
     * Sets both the number of boxes and the field's length limit.
     */
    public static final int CODE_LENGTH = 6;

    private final MEditText codeEditor;
    private final LinearLayout boxes;
    private OnCodeChangeListener listener;

    public VerifyCode(Context context) {
        this(context, null);
    }

    public VerifyCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            MTextView box = new MTextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            box.setBackgroundResource(com.mitera.bradelia.R.drawable.views_tag_bg);
            // Zero width with weight 1 gives every box an equal share of the row, with 4dp on each
            // side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(48), 1);
            params.setMargins(dp(4), 0, dp(4), 0);
            boxes.addView(box, params);
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the boxes so it is drawn on top and gets the touches and focus.
        codeEditor = new MEditText(context);
        codeEditor.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts a longer paste down to CODE_LENGTH characters.
        codeEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        codeEditor.setCursorVisible(false);
        // Transparent text, no cursor and no background leave only the boxes visible.
        codeEditor.setTextColor(Color.TRANSPARENT);
        codeEditor.setBackground(null);
        codeEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With "123" typed, the first three boxes show 1, 2 and 3 and the other three are
                // empty.
                showDigits(s.toString());
                if (listener != null) {
                    // True only at exactly CODE_LENGTH digits; deleting one reports false again.
                    listener.onCodeChange(s.length() == CODE_LENGTH);
                }
            }
        });
        // Same 48dp height as the boxes, so the field covers the whole row.
        addView(codeEditor, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
    }

    private void showDigits(String code) {
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((MTextView) boxes.getChildAt(i)).setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    /** The field that takes the typing, e.g. to open the keyboard for it. */
    public EditText getCodeEditor() {
        return codeEditor;
    }

    /** The code typed so far. */
    public String getVerifyCode() {
        return codeEditor.getTextContent();
    }

    public void setOnCodeChangeListener(OnCodeChangeListener listener) {
        this.listener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Told after each change whether all digits are typed. */
    public interface OnCodeChangeListener {
        void onCodeChange(boolean complete);
    }
}
