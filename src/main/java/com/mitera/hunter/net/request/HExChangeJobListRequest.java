/*
 * Sends a GET to itemChat and types the reply as HGetExChangeListResponse. It declares no
 * constructor, so it is built through the base class's no-argument constructor.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetExChangeListResponse;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 职位交换列表
 */
public class HExChangeJobListRequest extends BaseApiRequest<HGetExChangeListResponse> {
   @Override
   public String getUrl() {
      return HunterApiUrls.itemChat;
   }

   @Override
   public RequestMethod getMethod() {
      return RequestMethod.GET;
   }
}
