package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Suggests writing more: shows the advice with "keep as it is" and "add more"; the callback
 * hears the choice.
 */
public class SuggestionDialog {
    /** Hears the choice. */
    public interface Callback {
        /** Keep the text as it is. */
        void onKeep();

        /** Go back and add to the text. */
        void onModify();
    }

    private final Activity activity;
    private final String message;
    private final Callback callback;

    public SuggestionDialog(Activity activity, String message, Callback callback) {
        this.activity = activity;
        this.message = message;
        this.callback = callback;
    }

    public void show() {
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("温馨提示")
                .setDesc(message)
                .setNegativeAction("就这样吧", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) callback.onKeep();
                    }
                })
                .setPositiveAction("去完善", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) callback.onModify();
                    }
                })
                .build()
                .show();
    }
}
