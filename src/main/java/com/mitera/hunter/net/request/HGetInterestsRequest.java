/*
 * Takes no parameters beyond the callback and sends a GET to userInterests. The reply is typed as
 * HGetInterestsResponse.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetInterestsResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * send http request to get interests
 */
public class HGetInterestsRequest extends BaseApiRequest<HGetInterestsResponse> {

   public HGetInterestsRequest(HttpCallback<HGetInterestsResponse> httpCallback) {
      super(httpCallback);
   }

   @Override
   public String getUrl() {
      return HunterApiUrls.userInterests;
   }

   @Override
   public RequestMethod getMethod() {
      return RequestMethod.GET;
   }
}
