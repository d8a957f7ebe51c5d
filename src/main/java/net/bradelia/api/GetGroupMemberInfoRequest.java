/*
 * A GET request to AppConfig2.URL_GROUP_MEMBER_INFO for one member of one group, with the reply
 * typed as GetGroupMemberInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGroupMemberInfoRequest extends BaseApiRequest<GetGroupMemberInfoResponse> {
  /**
   * groupId and userId together name the member. Each stays 0 if it is not set.
   */
  @Expose
  public long groupId;
  @Expose
  public long userId;

  public GetGroupMemberInfoRequest(HttpCallback<GetGroupMemberInfoResponse>callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GROUP_MEMBER_INFO;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
