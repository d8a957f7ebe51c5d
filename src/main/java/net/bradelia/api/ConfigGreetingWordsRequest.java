/*
 * Builds a POST request to the greeting-words config endpoint, carrying a templateId and a status,
 * both strings. The reply is decoded into ConfigGreetingWordsResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ConfigGreetingWordsRequest extends BaseApiRequest<ConfigGreetingWordsResponse> {
  @Expose
  public String templateId;
  /**
   * status is held as a string, not an int, and is null when unset.
   */
  @Expose
  public String status;
  
  public ConfigGreetingWordsRequest(HttpCallback<ConfigGreetingWordsResponse> httpCallback) {
    super(httpCallback);
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.POST;
  }
  @Override
  public String getUrl() {
    return AppConfig2.URL_CONFIG_GREETING_WORDS;
  }
}
