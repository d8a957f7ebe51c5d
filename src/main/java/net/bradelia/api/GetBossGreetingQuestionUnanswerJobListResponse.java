/*
 * Holds the list of greeting question job items that the unanswered job list request returns.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGreetingQuestionJobItem;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetBossGreetingQuestionUnanswerJobListRequest.
 */
public class GetBossGreetingQuestionUnanswerJobListResponse extends HttpResponse {
    public List<ServerGreetingQuestionJobItem> jobList;
}
