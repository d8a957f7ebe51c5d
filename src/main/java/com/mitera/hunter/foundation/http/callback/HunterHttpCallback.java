package com.mitera.hunter.foundation.http.callback;

import com.lordera.http.model.BaseData;

/**
 * A head-hunter request callback to subclass in place (as an anonymous class naming the response
 * type); every hook does nothing unless overridden.
 */
public abstract class HunterHttpCallback<R extends BaseData> extends BaseHttpCallback<R> {
}
