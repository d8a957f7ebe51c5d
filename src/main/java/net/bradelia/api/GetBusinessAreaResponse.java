package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

/**
 * Reply of GetBusinessAreaRequest.
 */
public class GetBusinessAreaResponse extends HttpResponse {
    /**
     * Nested part of GetBusinessAreaResponse.
     */
    public static class JobAreaListBean extends BaseServerBean {
        public String cityCode;
        public String cityName;
        public String district;
        public String adCode;
        public String businessName;
        public int jobAreaShowType;
        public int index;
    }

    /** The business areas of the place. */
    public List<JobAreaListBean> jobAreaList;
}
