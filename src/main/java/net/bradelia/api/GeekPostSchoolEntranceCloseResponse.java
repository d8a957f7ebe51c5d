package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * @description:校招入口关闭 响应
 */
public class GeekPostSchoolEntranceCloseResponse extends HttpResponse {
}
