/*
 * Asks whether the gender may be edited, using a parameterless GET. The result is typed as
 * GetUserGenderCheckResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * [BOSS][用户][性别编辑检查] GetUserGenderCheckRequest
 */
public class GetUserGenderCheckRequest extends BaseApiRequest<GetUserGenderCheckResponse> {
    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_GENDER_CHECK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
