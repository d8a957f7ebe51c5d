/*
 * Builds a POST request that creates a one-on-one group for userId, with fromGroupId and a source
 * code. The reply is decoded into CreateOneOnOneGroupResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CreateOneOnOneGroupRequest extends BaseApiRequest<CreateOneOnOneGroupResponse> {
  @Expose public long userId; //单聊用户id
  @Expose public long fromGroupId; //来源群id
  /**
   * source has no note; unset, it is 0, as are the two ids above.
   */
  @Expose public int source;

  public CreateOneOnOneGroupRequest(HttpCallback<CreateOneOnOneGroupResponse> httpCallback) {
    super(httpCallback);
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.POST;
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_CREATE_ONE_ON_ONE_GROUP;
  }
}
