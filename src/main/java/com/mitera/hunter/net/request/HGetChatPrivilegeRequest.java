/*
 * Fetches benefit info by GET from itemChat into HGetChatPrivilegeResponse. It has no constructor
 * of its own, so it relies on the base class's no-argument constructor.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetChatPrivilegeResponse;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 *  权益信息
 */
public class HGetChatPrivilegeRequest extends BaseApiRequest<HGetChatPrivilegeResponse> {
   @Override
   public String getUrl() {
      return HunterApiUrls.itemChat;
   }

   @Override
   public RequestMethod getMethod() {
      return RequestMethod.GET;
   }
}
