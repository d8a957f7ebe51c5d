/*
 * Reply that holds subway data per city together with a data version.
 */
package net.bradelia.api;

import net.bradelia.api.bean.CityBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetSubwayRequest.
 */
public class GetSubwayResponse extends HttpResponse {
    /**
     * A float version that can be compared with a stored copy.
     */
    public float dataVersion;
    /**
     * One bean per city.
     */
    public List<CityBean> subway;
}
