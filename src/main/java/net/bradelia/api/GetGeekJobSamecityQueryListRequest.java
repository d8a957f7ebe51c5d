/*
 * A GET request to AppConfig2.URL_GEEK_JOB_SAMECITY_QUERY_LIST whose reply is
 * GetGeekJobSamecityQueryListResponse. Both inputs are public exposed fields that the caller fills
 * after passing the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取同城列表
 */
public class GetGeekJobSamecityQueryListRequest extends BaseApiRequest<GetGeekJobSamecityQueryListResponse> {
  @Expose
  public long jobIdSelected; // 选中的jobId
  /**
   * Exposed alongside jobIdSelected; it stays null unless it is assigned.
   */
  @Expose
  public String securityId;

  public GetGeekJobSamecityQueryListRequest(HttpCallback<GetGeekJobSamecityQueryListResponse>callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_JOB_SAMECITY_QUERY_LIST;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
