/*
 * A paged GET request to AppConfig2.URL_GROUP_CHAT_SHARE_RESUME_LIST, with its reply parsed as
 * GetGroupChatShareResumeListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGroupChatShareResumeListRequest extends BaseApiRequest<GetGroupChatShareResumeListResponse> {
  /**
   * The page number, set by the caller after construction; it stays 0, the int default, if never
   * assigned.
   */
  @Expose
  public int page;

  public GetGroupChatShareResumeListRequest(HttpCallback<GetGroupChatShareResumeListResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GROUP_CHAT_SHARE_RESUME_LIST;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
