/*
 * Adds no fields to HttpResponse and only gives this reply its own type.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class SaveOrUpdateDescResponse extends HttpResponse {
}
