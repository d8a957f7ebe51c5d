/*
 * Describes a GET request to URL_ADDRESS_SUGGEST carrying four @Expose Strings, city and area plus
 * their codes, with the reply typed as AddressSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class AddressSuggestRequest extends BaseApiRequest<AddressSuggestResponse> {

    @Expose
    public String city;
    @Expose
    public String area;
    @Expose
    public String areaCode;
    @Expose
    public String cityCode;

    public AddressSuggestRequest(HttpCallback<AddressSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ADDRESS_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        // Uses GET, whereas requests such as AddLabelRequest and AddQuestionRequest use POST.
        return RequestMethod.GET;
    }
}
