/*
 * Forwards a value only when it differs from the last one forwarded, so A, A, B yields A and B.
 */
package com.mitera.hunter.foundation.utils;

import androidx.lifecycle.Observer;

public abstract class ObserverChange<T> implements Observer<T> {

    T value;

    @Override
    public void onChanged(T t) {
        if (value == null || !value.equals(t)) {
            value = t;
            onValueChanged(t);
        }
    }

    public abstract void onValueChanged(T t);

}
