package com.mitera.bradelia.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * A one-line title field of the work-experience editor. Enter splits the line: the text after
 * the cursor is handed on to go into a new content field after the title. Changes and a delete
 * at the start (or in an empty field) are reported too.
 */
public class WorkExpTitleEditTextView extends MEditText {

    private TitleTextCallBack callBack;

    public WorkExpTitleEditTextView(Context context) {
        super(context);
        init();
    }

    public WorkExpTitleEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkExpTitleEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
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
                int newline = s.toString().indexOf('\n');
                if (newline >= 0) {
                    String moved = s.subSequence(newline + 1, s.length()).toString();
                    s.delete(newline, s.length());
                    if (callBack != null) {
                        callBack.onTitleInsert(moved);
                    }
                }
                if (callBack != null) {
                    callBack.onTitleChanged();
                }
            }
        });
    }

    public void setOnTitleTextCallBack(TitleTextCallBack callBack) {
        this.callBack = callBack;
    }

    private boolean handleBackspace() {
        if (callBack != null && (getSelectionStart() == 0 && getSelectionEnd() == 0)) {
            callBack.onTitleBackspace();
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
        if (connection == null) {
            return null;
        }
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && handleBackspace()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && handleBackspace()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    /** Told of the title's changes. */
    public interface TitleTextCallBack {
        /** Enter was pressed; text is what stood after the cursor, to go into a new field. */
        void onTitleInsert(String text);

        void onTitleChanged();

        /** Delete at the start of the field (or in an empty field). */
        void onTitleBackspace();
    }
}
