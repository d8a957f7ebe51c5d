package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of StudyAbroadArticlePageRequest.
 */
public class StudyAbroadArticleTopicResponse extends HttpResponse {
}
