/*
 * A paged GET request to AppConfig2.URL_GEEK_INTERVIEW_LIST, with its reply parsed into
 * GetInterviewListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGeekInterviewListRequest extends BaseApiRequest<GetInterviewListResponse> {

  /**
   * The caller sets the page number after construction; if left unset it stays 0, Java's default
   * for int.
   */
  @Expose
  public int page; // 页码

  public GetGeekInterviewListRequest(HttpCallback<GetInterviewListResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_INTERVIEW_LIST;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
