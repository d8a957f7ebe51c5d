package com.lordera.analysis.network.java;

import net.bradelia.base.HttpResponse;

/**
 * 事件上报，返回内容
 */
public class TwlEventPushResponse extends HttpResponse {
}
