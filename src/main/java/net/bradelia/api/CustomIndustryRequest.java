/*
 * Builds a POST request for the custom industry list with a search string and an industry name. A
 * single conditional picks the boss or geek URL by role each time getUrl runs.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 自定义行业列表
 */
public class CustomIndustryRequest extends BaseApiRequest<CustomIndustryResponse> {
  /** 搜索字段 */
  @Expose
  public String search;
  /** 行业名称 */
  @Expose
  public String name;

  public CustomIndustryRequest(HttpCallback<CustomIndustryResponse> httpCallback) {
    super(httpCallback);
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.POST;
  }

  @Override
  public String getUrl() {
    // Whenever isBoss returns false, the geek URL is used.
    return UserManager.isBoss() ? AppConfig2.URL_BOSS_CUSTOM_INDUSTRY : AppConfig2.URL_GEEK_CUSTOM_INDUSTRY;
  }
}
