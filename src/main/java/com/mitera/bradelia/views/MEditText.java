package com.mitera.bradelia.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text, with helpers to read the text as a string and to set a text with the
 * cursor at its end.
 */
public class MEditText extends AppCompatEditText {

    public MEditText(Context context) {
        super(context);
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The current text as a string, untrimmed; never null. */
    public String getTextContent() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    /** Sets the text and puts the cursor after its last character. */
    public void setTextWithSelection(CharSequence text) {
        setText(text);
        Editable editable = getText();
        setSelection(editable == null ? 0 : editable.length());
    }
}
