/*
 * A GET request to AppConfig2.URL_IMAGE_CODE, with the reply typed as GetImageCodeResponse. Its
 * inputs are a phone number and a region code.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetImageCodeRequest extends BaseApiRequest<GetImageCodeResponse> {
  /**
   * phone and regionCode are both exposed and both stay null until the caller assigns them.
   */
  @Expose
  public String phone;
  @Expose
  public String regionCode;

  public GetImageCodeRequest(HttpCallback<GetImageCodeResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_IMAGE_CODE;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
