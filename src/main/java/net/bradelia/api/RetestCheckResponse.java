/*
 * An empty HttpResponse subclass that gives this reply a distinct type.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class RetestCheckResponse extends HttpResponse {
}
