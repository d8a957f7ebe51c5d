/*
 * Holds the list of certification recommend beans returned for a suggestion query.
 */
package net.bradelia.api;

import net.bradelia.api.bean.GeekCertificationRecommendBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekCertificationSuggestRequest.
 */
public class GeekCertificationSearchSuggestResponse extends HttpResponse {
    /**
     * One bean per suggestion, kept in the order the reply lists them.
     */
    public List<GeekCertificationRecommendBean> list;
}
