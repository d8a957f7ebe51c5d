/*
 * Carries a float version, a city code and a list of CityBean entries, with no logic.
 */
package net.bradelia.api;

import net.bradelia.api.bean.CityBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetCityPositionRequest.
 */
public class GetCityPositionResponse extends HttpResponse {
    public float positionVersion;
    public String cityCode;
    public List<CityBean> position;
}
