/*
 * Extends MEditText into a title that never keeps a line break. Pressing Enter, the keyboard's
 * Next or Done action, or inserting a newline all call nextLine. nextLine hands focus movement to
 * the NextLineCallBack, and any '\n' that reaches the text is stripped first.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

/**
 * The big title at the top of the work-experience editor. It stays one line: Enter (or the
 * keyboard's action) moves on to the next field through the callback instead of breaking the
 * line.
 */
public class WorkExpLargeTitleEditTextView extends MEditText {

    private NextLineCallBack callBack;

    public WorkExpLargeTitleEditTextView(Context context) {
        super(context);
        init();
    }

    public WorkExpLargeTitleEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkExpLargeTitleEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Asks the keyboard to show a Next action, which arrives in the listener as
        // IME_ACTION_NEXT.
        setImeOptions(EditorInfo.IME_ACTION_NEXT);
        setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter can reach this listener as both a down and an up event. The up is
            // swallowed here so that nextLine runs once per press.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            // Done is accepted as well as Next, so a keyboard that shows Done still moves on.
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                nextLine();
                return true;
            }
            return false;
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Catches newlines that bypass the editor action, such as pasted text or keyboards
                // that insert '\n'.
                int newline = s.toString().indexOf('\n');
                if (newline >= 0) {
                    // Replacing the text calls afterTextChanged again; the new text has no '\n',
                    // so the second call does nothing and there is no loop. "ab\ncd" becomes
                    // "abcd".
                    s.replace(0, s.length(), s.toString().replace("\n", ""));
                    nextLine();
                }
            }
        });
    }

    public void setOnNextLineCallBack(NextLineCallBack callBack) {
        this.callBack = callBack;
    }

    private void nextLine() {
        // With no callback set, Enter only removes the newline and focus stays put.
        if (callBack != null) {
            callBack.onNextLine();
        }
    }

    /** Told when the user asks for the next line. */
    public interface NextLineCallBack {
        void onNextLine();
    }
}
