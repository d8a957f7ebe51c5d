package net.bradelia.api;

import net.bradelia.api.bean.ServerChartItemBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetF3ItemCardRequest.
 */
public class GetF3ItemCardResponse extends HttpResponse {
    /** Title of the chart and its values. */
    public String title;
    public List<ServerChartItemBean> chartList;
}
