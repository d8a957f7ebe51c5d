package net.bradelia.api.bean;

/**
 * No initializer here, so the stated default of 1 is not applied locally.
 */
public class CustomConfigBean extends BaseServerBean {
    /**
     * support_vivo_store
     * 返回参数	    参数说明
     * support_vivo_store	  Int	是否允许拉起vivo商店下载，默认1(允许)
     */

    public int support_vivo_store;

}
