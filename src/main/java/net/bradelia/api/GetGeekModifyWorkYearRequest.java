/*
 * A GET request with no fields to AppConfig2.URL_GEEK_MODIFY_WORK_YEAR, with its reply typed as
 * GetGeekModifyWorkYearResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGeekModifyWorkYearRequest extends BaseApiRequest<GetGeekModifyWorkYearResponse> {

  /**
   * Builds the request without a callback, using BaseApiRequest's no-arg constructor.
   */
  public GetGeekModifyWorkYearRequest() {
  }

  public GetGeekModifyWorkYearRequest(HttpCallback<GetGeekModifyWorkYearResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_MODIFY_WORK_YEAR;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
