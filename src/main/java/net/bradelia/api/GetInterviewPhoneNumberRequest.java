/*
 * A GET request with no fields to AppConfig2.URL_INTERVIEW_PHONE_NUMBER, with its reply typed as
 * GetInterviewPhoneNumberResponse; the only constructor takes the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetInterviewPhoneNumberRequest extends BaseApiRequest<GetInterviewPhoneNumberResponse> {

  public GetInterviewPhoneNumberRequest(HttpCallback<GetInterviewPhoneNumberResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_INTERVIEW_PHONE_NUMBER;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
