/*
 * A GET request to AppConfig2.URL_HUNTER_PROFILE for one profile, with the reply parsed as
 * GetHunterProfileResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetHunterProfileRequest extends BaseApiRequest<GetHunterProfileResponse> {
  /**
   * The only input, exposed for Gson; it keeps the long default of 0 unless assigned after
   * construction.
   */
  @Expose
  public long hunterId;

  public GetHunterProfileRequest(HttpCallback<GetHunterProfileResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_HUNTER_PROFILE;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
