/*
 * A GET request to AppConfig2.URL_INTERVIEW_HANDLED_LIST, with the reply typed as
 * GetInterviewHandledListResponse. Its inputs are a day string and a lastId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获得已处理面试列表
 */
public class GetInterviewHandledListRequest extends BaseApiRequest<GetInterviewHandledListResponse> {
  /**
   * day stays null and lastId stays 0 when the caller sets neither; both are exposed and are
   * assigned after construction.
   */
  @Expose
  public String day;
  @Expose
  public long lastId;

  public GetInterviewHandledListRequest(HttpCallback<GetInterviewHandledListResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_INTERVIEW_HANDLED_LIST;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
