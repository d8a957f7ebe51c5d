package com.mitera.bradelia.common.dialog;

import android.app.Activity;

/**
 * Suggests writing more; see {@link SuggestionDialog}.
 */
public class ContentSuggestDialog {
    /** Hears the choice. */
    public interface OnActionListener {
        /** Keep the text as it is. */
        void onKeep();

        /** Go back and add to the text. */
        void onModify();
    }

    private final SuggestionDialog dialog;

    public ContentSuggestDialog(Activity activity, String message, final OnActionListener listener) {
        dialog = new SuggestionDialog(activity, message, new SuggestionDialog.Callback() {
            @Override
            public void onKeep() {
                if (listener != null) listener.onKeep();
            }

            @Override
            public void onModify() {
                if (listener != null) listener.onModify();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
