package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * @description:设置牛人校招状态 响应
 */
public class GeekPostSchoolUpdateStatusResponse extends HttpResponse {
}
