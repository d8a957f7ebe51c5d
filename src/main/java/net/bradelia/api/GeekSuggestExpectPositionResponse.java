/*
 * Result holder for the server's reply: a list of ServerExpectBean plus two title strings.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.base.HttpResponse;

/**
 * @描述 推荐牛人期望
 **/
public class GeekSuggestExpectPositionResponse extends HttpResponse {
    /**
     * Gson leaves this null when the body omits it, so check it before iterating.
     */
    public List<ServerExpectBean> suggestExpect;

    public String lv1Title;
    public String lv2Title;
}
