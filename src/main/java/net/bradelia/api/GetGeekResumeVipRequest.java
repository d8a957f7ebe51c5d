/*
 * A GET request to AppConfig2.URL_GEEK_RESUME_VIP for resume VIP details, with the reply typed as
 * GetGeekResumeVipResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取牛人开通简历详情
 */
public class GetGeekResumeVipRequest extends BaseApiRequest<GetGeekResumeVipResponse> {
  /**
   * The only exposed input. It stays null unless the caller assigns it after construction.
   */
  @Expose
  public String securityId;

  public GetGeekResumeVipRequest(HttpCallback<GetGeekResumeVipResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_RESUME_VIP;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
