/*
 * A GET request for the profile at AppConfig2.URL_GEEK_HOME_PROFILE, with its reply parsed as
 * GetGeekHomeProfileResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGeekHomeProfileRequest extends BaseApiRequest<GetGeekHomeProfileResponse> {

  /**
   * Sent as a long, while GetGeekHomeProfileResponse stores geekId as an int; it stays 0 if the
   * caller never sets it.
   */
  @Expose
  public long geekId;

  public GetGeekHomeProfileRequest(HttpCallback<GetGeekHomeProfileResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_HOME_PROFILE;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
