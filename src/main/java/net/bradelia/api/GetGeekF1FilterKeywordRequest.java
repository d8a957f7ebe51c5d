/*
 * Describes a GET call to the address in AppConfig2.URL_GEEK_F1_FILTER_KEYWORD whose reply is
 * typed as GetBossF1FilterKeywordResponse. The callback given to the constructor is passed on to
 * BaseApiRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

//获得F1联想词列表
public class GetGeekF1FilterKeywordRequest extends BaseApiRequest<GetBossF1FilterKeywordResponse> {
  @Expose
  public String search;
  @Expose
  public int cityCode;
  @Expose
  public long expectId;

  public GetGeekF1FilterKeywordRequest(HttpCallback<GetBossF1FilterKeywordResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_F1_FILTER_KEYWORD;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
