package net.bradelia.base;

import com.lordera.http.model.BaseData;

/**
 * Base of every response class of the API: the envelope's code and message (code 0 means
 * success); subclasses add the fields of their reply, which Gson fills by name.
 */
public class HttpResponse extends BaseData {

    private static final long serialVersionUID = 1L;
}
