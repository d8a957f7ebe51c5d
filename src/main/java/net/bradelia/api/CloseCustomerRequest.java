/*
 * Builds a POST to the close-customer endpoint with no fields of its own, answered by
 * SuccessResponse. The callback passed in is handed to BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CloseCustomerRequest extends BaseApiRequest<SuccessResponse> {

  public CloseCustomerRequest(HttpCallback<SuccessResponse> httpCallback) {
    super(httpCallback);
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.POST;
  }
  @Override
  public String getUrl() {
    return AppConfig2.URL_CLOSE_CUSTOMER;
  }

}
