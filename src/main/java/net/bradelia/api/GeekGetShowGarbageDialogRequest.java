/*
 * Asks by GET whether the garbage dialog should show for a given tag, reading the answer as
 * GeekIsShowDialogResponse; tag is the only exposed field.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetShowGarbageDialogRequest extends BaseApiRequest<GeekIsShowDialogResponse> {
    /**
     * An int, so it is 0 unless set.
     */
    @Expose
    public int tag;

    public GeekGetShowGarbageDialogRequest(HttpCallback<GeekIsShowDialogResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_SHOW_GARBAGE_DIALOG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
