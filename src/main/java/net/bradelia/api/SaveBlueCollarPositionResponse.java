/*
 * Holds the reply's list of recommended blue-collar positions on top of the fields inherited from
 * HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerPositionItemBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of SaveBlueCollarPositionRequest.
 */
public class SaveBlueCollarPositionResponse extends HttpResponse {
    /**
     * Has no initializer, so it stays null unless the reply fills it.
     */
    public List<ServerPositionItemBean> blueCollarRecommendList;
}
