package com.mitera.bradelia.module.contacts.entity.actions;

/**
 * Result of an operation on a contact (reject, hide, star): onSuccess with the changed contact,
 * or onError, which goes on to onFailed and onFailure (callers override the one they use).
 */
public abstract class ContactCallback2<T> {

    public abstract void onSuccess(T data);

    /** The operation failed; passes the failure on to onFailed and onFailure. */
    public void onError(int code, String message) {
        onFailed(code, message);
        onFailure(code, message);
    }

    public void onFailed(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }
}
