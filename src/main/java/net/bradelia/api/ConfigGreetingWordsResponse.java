package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ConfigGreetingWordsRequest.
 */
public class ConfigGreetingWordsResponse extends HttpResponse {
}
