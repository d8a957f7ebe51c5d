package com.mitera.bradelia.module.contacts.entity.actions;

/**
 * Result of a contact request of {@link ContactActions}: onSuccess with the answer, or
 * onError, which goes on to onFailed; onComplete after either.
 */
public abstract class ContactCallback<T> {

    public abstract void onSuccess(T data);

    /** The request failed; passes the failure on to {@link #onFailed(int, String)}. */
    public void onError(int code, String message) {
        onFailed(code, message);
    }

    public void onFailed(int code, String message) {
    }

    public void onComplete() {
    }
}
