package com.mitera.bradelia.data.store;

import com.lordera.http.error.HttpError;

/**
 * Result of a GroupDataManager request, delivered on the main thread.
 */
public interface GroupDataCallback<T> {

    void onSuccess(T data);

    void onFailed(HttpError error);
}
