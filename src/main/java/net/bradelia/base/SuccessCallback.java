package net.bradelia.base;

import com.lordera.http.error.HttpError;
import com.lordera.http.model.BaseData;

/**
 * A callback for calls whose caller only cares about success: failures and completion are
 * ignored.
 */
public abstract class SuccessCallback<T extends BaseData> extends ApiRequestCallback<T> {

    @Override
    public void onFailed(HttpError error) {
    }

    @Override
    public void onComplete() {
    }
}
