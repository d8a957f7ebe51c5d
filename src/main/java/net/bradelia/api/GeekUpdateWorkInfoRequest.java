/*
 * A POST request whose four exposed fields are all Strings: a record id, two dates and entrance.
 * The class also declares four public int constants numbered 1 to 4.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekUpdateWorkInfoRequest extends BaseApiRequest<HttpResponse> {

    /**
     * These constants are ints while entrance is a String, so a caller must convert them first;
     * for example, String.valueOf(CONSTANT_FROM_CHAT) gives "2".
     */
    public static final int CONSTANT_FROM_DIALOG = 1;
    public static final int CONSTANT_FROM_CHAT = 2;
    public static final int CONSTANT_FROM_NOFITY = 3;
    public static final int CONSTANT_FROM_RESUME_DETAIL = 4;

    @Expose
    public String id;
    @Expose
    public String startDate;
    @Expose
    public String endDate;
    /**
     * Stays null if not set, and nothing in this class ties its value to the constants above.
     */
    @Expose
    public String entrance;

    public GeekUpdateWorkInfoRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_UPDATE_WORK_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
