package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UpdateQuickCompSettingRequest.
 */
public class UpdateQuickCompSettingResponse extends HttpResponse {
}
