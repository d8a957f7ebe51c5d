/*
 * Holds the scene card reply: the card payload in data and an int index that arrives with it.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerSceneCardBean;
import net.bradelia.base.HttpResponse;

public class GetSceneCardResponse extends HttpResponse {
    public ServerSceneCardBean data;
    public int index;
}
