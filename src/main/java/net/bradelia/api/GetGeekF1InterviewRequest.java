/*
 * A GET request with no fields for the address in AppConfig2.URL_GEEK_F1_INTERVIEW, with its reply
 * typed as GetGeekF1InterviewResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGeekF1InterviewRequest extends BaseApiRequest<GetGeekF1InterviewResponse> {

  /**
   * Builds the request without a callback, relying on BaseApiRequest's no-arg constructor.
   */
  public GetGeekF1InterviewRequest() {
  }

  public GetGeekF1InterviewRequest(HttpCallback<GetGeekF1InterviewResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_F1_INTERVIEW;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
