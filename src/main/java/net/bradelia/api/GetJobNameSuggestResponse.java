/*
 * Holds the job title suggestions for a name. The list is null if the reply omits it.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerJobNameSuggestBean;
import net.bradelia.base.HttpResponse;

/**
 * 【牛人】职位名称建议
 */
public class GetJobNameSuggestResponse extends HttpResponse {

    public List<ServerJobNameSuggestBean> jobNameSuggest;
}
