package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekSkillSuggestRequest.
 */
public class GeekSkillSuggestResponse extends HttpResponse {
}
