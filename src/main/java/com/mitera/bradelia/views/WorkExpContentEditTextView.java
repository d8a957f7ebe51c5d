/*
 * Extends MEditText into a borderless content field that reports every edit and intercepts a
 * delete made with the cursor at position 0. A TextWatcher calls onContentChanged after each
 * change. A delete at the start arrives on two paths: the hardware key in onKeyDown, and the soft
 * keyboard through a wrapped InputConnection. Both go through handleBackspace, which consumes the
 * delete only when a callback is set.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * A content field of the work-experience editor. Changes and a delete at the start (or in an
 * empty field) are reported, so the editor can count words and merge or drop fields.
 */
public class WorkExpContentEditTextView extends MEditText {

    /**
     * Stays null until setOnContentTextCallBack is called; while it is null, edits go unreported
     * and every delete falls through to the normal editing behaviour.
     */
    private ContentTextCallBack callBack;

    public WorkExpContentEditTextView(Context context) {
        super(context);
        init();
    }

    public WorkExpContentEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkExpContentEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Removing the default background drawable leaves the field with no frame or underline.
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including programmatic setText calls, so the callback
                // also hears about text set in code.
                if (callBack != null) {
                    callBack.onContentChanged();
                }
            }
        });
    }

    public void setOnContentTextCallBack(ContentTextCallBack callBack) {
        this.callBack = callBack;
    }

    private boolean handleBackspace() {
        // Both selection ends must be 0, so the cursor sits at the very start with nothing
        // selected; in "ab" with the cursor after "a", the delete removes "a" as usual and nothing
        // is reported.
        if (callBack != null && getSelectionStart() == 0 && getSelectionEnd() == 0) {
            callBack.onContentBackspace();
            // True tells both callers to swallow the delete, so no character is removed by the
            // framework.
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && handleBackspace()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Without a connection from the superclass there is nothing to wrap, so none is returned.
        if (connection == null) {
            return null;
        }
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Only ACTION_DOWN is checked, so a press that arrives as a down and an up is
                // reported once.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && handleBackspace()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Many soft keyboards delete one character before the cursor by calling
                // deleteSurroundingText(1, 0) rather than sending a key event, so this path needs
                // the same check.
                if (beforeLength == 1 && afterLength == 0 && handleBackspace()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    /** Told of the content's changes. */
    public interface ContentTextCallBack {
        void onContentChanged();

        /** Delete at the start of the field (or in an empty field). */
        void onContentBackspace();
    }
}
