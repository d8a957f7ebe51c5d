package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGreetingWordsRequest.
 */
public class GetGreetingWordsResponse extends HttpResponse {
}
