/*
 * Entrance visibility and new geek count; isShowEntrance is true only when showEntrance is 1.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetRefinedGeekEntranceResponse extends HttpResponse {
    public int showEntrance;//0、不展示 1、展示
    public int newGeekCount;//新牛人数量

    public boolean isShowEntrance() {
        return showEntrance == 1;
    }
}
