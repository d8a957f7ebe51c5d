/*
 * A GET request to AppConfig2.URL_INTERVIEW_PENDING_LIST, with the reply typed as
 * GetInterviewPendingListResponse. It takes the same day and lastId inputs as the handled-list
 * request.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获得待处理的面试列表
 */
public class GetInterviewPendingListRequest extends BaseApiRequest<GetInterviewPendingListResponse> {
  /**
   * day stays null and lastId stays 0 when neither is set; the caller assigns both after passing
   * the callback.
   */
  @Expose
  public String day;
  @Expose
  public long lastId;

  public GetInterviewPendingListRequest(HttpCallback<GetInterviewPendingListResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_INTERVIEW_PENDING_LIST;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
