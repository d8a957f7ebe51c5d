package net.bradelia.api.bean;

import java.util.List;

/**
 * Maps the inner object of the sample, not the geekDegreeCertification key. That key is held by
 * whatever contains this bean.
 */
public class GeekCertificationRecommendBean extends BaseServerBean {
    /**
     * "geekDegreeCertification": {
     *       "name": "学历认证",
     *       "highlight": [
     *         {
     *           "content": "3个班干部/团干部/志愿者经历",
     *           "lightened": true
     *         },
     *         {
     *           "content": "4次院级/系级奖学金",
     *           "lightened": true
     *         },
     *         {
     *           "content": "1次校级奖学金",
     *           "lightened": true
     *         },
     *         {
     *           "content": "2次社会奖学金",
     *           "lightened": true
     *         },
     *         {
     *           "content": "1次省级奖学金",
     *           "lightened": true
     *         }
     *       ]
     *     }
     */

    public String name;
    public List<ServerHighlightListBean> highlight;
}
