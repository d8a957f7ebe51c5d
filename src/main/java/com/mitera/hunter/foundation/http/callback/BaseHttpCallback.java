package com.mitera.hunter.foundation.http.callback;

import com.lordera.http.model.BaseData;

/**
 * Base of the head-hunter's background requests (the polling tasks): a {@link HunterCallback}
 * whose subclasses do their work in the child-thread hooks.
 */
public abstract class BaseHttpCallback<R extends BaseData> extends HunterCallback<R> {
}
