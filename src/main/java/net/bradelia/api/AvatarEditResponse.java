/*
 * Reply type for AvatarEditRequest; it declares nothing beyond HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class AvatarEditResponse extends HttpResponse {
}
