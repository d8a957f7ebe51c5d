/*
 * Server reply holding an id, a ServerExpectBean and two share strings; expectId reads 0 when the
 * body omits it.
 */
package net.bradelia.api;

import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.base.HttpResponse;

public class GeekUpdateExpectPositionResponse extends HttpResponse {

    public long expectId;
    public ServerExpectBean expectInfo;
    public String shareUrl;
    public String shareText;
}
