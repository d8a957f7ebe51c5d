/*
 * Two int flags parsed from a server A/B test configuration.
 */
package net.bradelia.api.bean;

public class AndroidABTestBean extends BaseServerBean {
    /**
     * 实验组
     */
    public int is_config;
    /**
     * 是否展示版本号
     */
    public int is_show;
}
