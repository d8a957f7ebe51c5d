package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response
 * Description: 支付系统，主订单预处理，返回结果
 */
public class HPayOrderPreResponse extends HttpResponse {

    /**
     * 主订单业务数据
     * 已经base64加密，子订单数据用逗号拼接，BizParam根据其他参数生成，具体验证请参考后台代码；
     */
    public String bizParam;
}
