/*
 * Builds a POST request sending smsContent together with a securityId to the commit-message
 * endpoint, answered by SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CommitMessageRequest extends BaseApiRequest<SuccessResponse> {
  /**
   * Both fields are strings and stay null unless the caller sets them before the request is sent.
   */
  @Expose
  public String smsContent;
  @Expose
  public String securityId;


  public CommitMessageRequest(HttpCallback<SuccessResponse> httpCallback) {
    super(httpCallback);
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.POST;
  }
  @Override
  public String getUrl() {
    return AppConfig2.URL_COMMIT_MESSAGE;
  }

}
