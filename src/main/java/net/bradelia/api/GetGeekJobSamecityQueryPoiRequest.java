/*
 * A GET request to AppConfig2.URL_GEEK_JOB_SAMECITY_QUERY_POI. Its reply,
 * GetGeekJobSamecityQueryPoiResponse, lists job map points with their coordinates, counts and logo
 * URLs.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取同城岗位经纬度信息
 */
public class GetGeekJobSamecityQueryPoiRequest extends BaseApiRequest<GetGeekJobSamecityQueryPoiResponse> {
  /**
   * This is the only exposed input. The caller sets it after construction, and it stays null
   * otherwise.
   */
  @Expose
  public String securityId; // 安全id

  public GetGeekJobSamecityQueryPoiRequest(HttpCallback<GetGeekJobSamecityQueryPoiResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_JOB_SAMECITY_QUERY_POI;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
