/*
 * Asks whether the birth date may be edited, using a parameterless GET. The result is typed as
 * GetUserBirthEditCheckResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * [BOSS][用户][生日编辑检查] GetUserBirthEditCheckRequest
 */
public class GetUserBirthEditCheckRequest extends BaseApiRequest<GetUserBirthEditCheckResponse> {
    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_BIRTH_EDIT_CHECK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
