/*
 * Builds a POST request that creates a group from a name and an introduction. The reply is decoded
 * into CreateGroupResponse, which holds the resulting group bean.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CreateGroupRequest extends BaseApiRequest<CreateGroupResponse> {
  //群名称
  @Expose
  public String name;
  //群简介
  @Expose
  public String introduction;

  /**
   * Nothing is validated here; name and introduction are null until set.
   */
  public CreateGroupRequest(HttpCallback<CreateGroupResponse> httpCallback) {
    super(httpCallback);
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.POST;
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_CREATE_GROUP;
  }
}
