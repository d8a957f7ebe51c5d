/*
 * Sends a parameterless GET to a fixed switch address, and the callback is typed to
 * GetSwitchResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSwitchRequest extends BaseApiRequest<GetSwitchResponse> {

  public GetSwitchRequest(HttpCallback<GetSwitchResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_SWITCH;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
