package com.mitera.bradelia.module.contacts.chatcommon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The quick-reply ("常用语") icon of the chat input bar. Its state follows the panel below the
 * input: selected while the quick-reply list is the panel shown, activated once the list has been
 * opened and the keyboard is back, plain after a reset.
 */
public class ChatCommonIconView extends AppCompatImageView {

    /** Lets the icon ask the input bar about its panel. */
    public interface FunctionContainerCallback {
        /** No panel is showing below the input. */
        boolean isContainerEmpty();

        /** The quick-reply list is the panel showing. */
        boolean isRecyclerShown();
    }

    private EditText editText;
    private FunctionContainerCallback callback;

    public ChatCommonIconView(Context context) {
        this(context, null);
    }

    public ChatCommonIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatCommonIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(android.R.drawable.ic_menu_agenda);
        setClickable(true);
    }

    /** The input field the quick replies go into. */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnFunctionContainerCallBack(FunctionContainerCallback callback) {
        this.callback = callback;
    }

    /** Back to the plain icon (panel and keyboard closed). */
    public void resetCommonIcon() {
        setSelected(false);
        setActivated(false);
    }

    /** The keyboard came back after the quick-reply list was used: highlight the icon. */
    public void activateCommonIcon() {
        setSelected(false);
        setActivated(true);
    }

    /** Shows whether the quick-reply list is the open panel. */
    public void refreshCommonIcon() {
        boolean shown = callback != null && !callback.isContainerEmpty() && callback.isRecyclerShown();
        setSelected(shown);
        if (shown) {
            setActivated(false);
        }
    }
}
