/*
 * Reply wrapper holding one nested GeekVipInfo bean with a status, texts, two URLs and an end
 * date.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * @描述 获取vip信息
 **/
public class GeekVipInfoReponse extends HttpResponse {

    /**
     * Declared static, so Gson can build it without an outer instance; vipStatus reads 0 when the
     * body omits it.
     */
    public static class GeekVipInfo extends BaseServerBean {
        public int vipStatus; //	vip 状态
        public String vipTitle;
        public String vipDesc; //	描述
        public String buttonText;
        public String jumpUrl;  //	跳转url
        public String buttonUrl; // 按钮跳转链接
        public String endDate;  // 到期时间
    }

    public GeekVipInfo geekVipInfo;
}
