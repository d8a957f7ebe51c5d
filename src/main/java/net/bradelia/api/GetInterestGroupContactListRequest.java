/*
 * A paged GET request to AppConfig2.URL_INTEREST_GROUP_CONTACT_LIST that reuses
 * GetGroupContactListResponse. Because of that, hasMore() on the reply reports whether another
 * page exists.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetInterestGroupContactListRequest extends BaseApiRequest<GetGroupContactListResponse> {
  /**
   * The page number to fetch; it stays 0 if never set.
   */
  @Expose
  public int page;

  public GetInterestGroupContactListRequest(HttpCallback<GetGroupContactListResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_INTEREST_GROUP_CONTACT_LIST;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
