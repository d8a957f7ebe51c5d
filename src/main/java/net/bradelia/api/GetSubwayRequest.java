/*
 * Sends a parameterless GET to a fixed subway address, and the callback is typed to
 * GetSubwayResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSubwayRequest extends BaseApiRequest<GetSubwayResponse> {

  public GetSubwayRequest(HttpCallback<GetSubwayResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_SUBWAY;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
