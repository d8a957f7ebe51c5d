/*
 * Sends a parameterless GET to a fixed address and hands the callback a GetStartupAdResponse; it
 * sets no fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取开屏广告的请求类
 */
public class GetStartupAdRequest extends BaseApiRequest<GetStartupAdResponse> {

  public GetStartupAdRequest(HttpCallback<GetStartupAdResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_STARTUP_AD;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
