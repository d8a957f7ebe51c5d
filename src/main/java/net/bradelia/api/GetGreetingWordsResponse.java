package net.bradelia.api;

import net.bradelia.api.bean.ServerGreetingWordBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetGreetingWordsRequest: the greeting templates and the one in use.
 */
public class GetGreetingWordsResponse extends HttpResponse {
    public List<ServerGreetingWordBean> greetingWords;
    public long templateId;
}
