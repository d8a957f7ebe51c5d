/*
 * A GET request with no parameters to AppConfig2.URL_GREETING_WORDS, with the reply typed as
 * GetGreetingWordsResponse. Only the callback constructor exists, so a callback argument is needed
 * whenever the request is built.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGreetingWordsRequest extends BaseApiRequest<GetGreetingWordsResponse> {
  public GetGreetingWordsRequest(HttpCallback<GetGreetingWordsResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GREETING_WORDS;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
