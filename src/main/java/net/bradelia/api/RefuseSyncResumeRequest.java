/*
 * Posts a refusal of resume sync. It declares no fields, so the fixed endpoint alone identifies
 * the action, and the result is a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class RefuseSyncResumeRequest extends BaseApiRequest<SuccessBooleanResponse> {

  public RefuseSyncResumeRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
    super(httpCallback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_REFUSE_SYNC_RESUME;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.POST;
  }
}
