/*
 * Builds a POST call to AppConfig2.URL_GEEK_BASIC_INFO_CREATE with five exposed profile fields;
 * the reply is typed as SuccessResponse and passed to the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekBasicInfoCreateRequest extends BaseApiRequest<SuccessResponse> {
    @Expose public int freshGraduate;
    @Expose public  String name;
    @Expose public  int gender;
    /**
     * Packed as eight digits in a long, while birthday is kept as a String.
     */
    @Expose public long workDate8;  // yyyyMMdd
    @Expose public String birthday;

    public GeekBasicInfoCreateRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_BASIC_INFO_CREATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
