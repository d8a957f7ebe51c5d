/*
 * Holds the job category suggestions returned for a name. The list is null if the reply omits it.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerJobClassSuggestBean;
import net.bradelia.base.HttpResponse;

/**
 * 【牛人】职位职类建议
 */
public class GetJobClassSuggestResponse extends HttpResponse {
    public List<ServerJobClassSuggestBean> jobPositionSuggest;
}
