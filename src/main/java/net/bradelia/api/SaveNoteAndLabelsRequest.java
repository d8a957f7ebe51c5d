/*
 * POSTs a note and a labels string for one contact to the note-and-labels save address, naming the
 * contact by friend id, source, friend source and security id, and reads the reply as a plain
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SaveNoteAndLabelsRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String friendId;
    @Expose
    public String source;
    /**
     * An int, separate from the String source above; both are exposed.
     */
    @Expose
    public int friendSource;
    @Expose
    public String securityId;
    @Expose
    public String note;
    @Expose
    public String labels;

    public SaveNoteAndLabelsRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SAVE_NOTE_AND_LABELS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
