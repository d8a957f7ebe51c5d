package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description:保存绑定邮箱
 */
public class HSaveEmailResponse extends HttpResponse {
}
