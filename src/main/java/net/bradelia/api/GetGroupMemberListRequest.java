/*
 * A GET request to AppConfig2.URL_GROUP_MEMBER_LIST for the members of one group, with the reply
 * typed as GetGroupMemberListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGroupMemberListRequest extends BaseApiRequest<GetGroupMemberListResponse> {
  @Expose
  public long groupId;
  /**
   * Sent as given, with no check in this class; it defaults to 0 when the caller leaves it unset.
   */
  @Expose
  public int infoType;

  public GetGroupMemberListRequest(HttpCallback<GetGroupMemberListResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GROUP_MEMBER_LIST;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
