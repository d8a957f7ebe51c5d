package com.mitera.bradelia.module.contacts.chatblock;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * Handles the long press on a contact row of the message list: shows the contact's operations
 * (follow or stop following, delete) through {@link ContactOperator} and reports their progress
 * and result to a {@link ContactLongPressCallback}.
 */
public class ContactLongPressHandler {

    /** Told about the operation picked after a long press. */
    public interface ContactLongPressCallback {
        /** The operation began; startDesc suits a progress dialog. */
        void onStart(String startDesc);

        /** The operation is over, whatever its result. */
        void onFinish();

        /** An operation succeeded: {@link ContactOperator#RESULT_DELETED} or {@link ContactOperator#RESULT_TOP_CHANGED}. */
        void onActionDone(int action);
    }

    private final ContactLongPressCallback callback;

    public ContactLongPressHandler(ContactLongPressCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the operations of the contact. The context must be an Activity; the touch event
     * (where the press was) is not needed by the menu, which shows as a dialog.
     */
    public void handle(Context context, ContactBean contact, MotionEvent motionEvent) {
        if (!(context instanceof Activity) || contact == null) {
            return;
        }
        ContactOperator operator = new ContactOperator(new ContactOperator.OperationCallback() {
            @Override
            public void onStart(String message) {
                if (callback != null) {
                    callback.onStart(message);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onOperated(int resultType) {
                if (callback != null) {
                    callback.onActionDone(resultType);
                }
            }
        });
        operator.showOperations((Activity) context, contact);
    }
}
