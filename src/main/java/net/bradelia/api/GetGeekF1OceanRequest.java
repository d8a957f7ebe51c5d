/*
 * A GET request with no fields for AppConfig2.URL_GEEK_F1_OCEAN. Its reply is parsed into the same
 * GetGeekF1InterviewResponse type that GetGeekF1InterviewRequest uses.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGeekF1OceanRequest extends BaseApiRequest<GetGeekF1InterviewResponse> {

  /**
   * Builds the request without a callback, using BaseApiRequest's no-arg constructor.
   */
  public GetGeekF1OceanRequest() {
  }

  public GetGeekF1OceanRequest(HttpCallback<GetGeekF1InterviewResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_F1_OCEAN;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
