/*
 * Describes one VIP setting row with an id, a page URL, a synopsis, two illustrations, a type and
 * a state; it has no logic.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;

/**
 * VIP设置列表
 */
public class BossVIPManagerListItem extends BaseServerBean {
    /**
     * Nothing in this class ties these constants to the type field or checks that type holds one
     * of them.
     */
    public static final int TYPE_URL = 1;
    public static final int TYPE_SWITCH = 2;
    /**
     * 设置id
     */
    public int settingId;
    /**
     * 关于页面URL
     */
    public String url;
    /**
     * 设置总览
     */
    public String synopsis;
    /**
     * 关闭图案
     */
    public String offIllustration;
    /**
     * 打开图案
     */
    public String onIllustration;
    /**
     * 开关类型
     */
    public int type;
    /**
     * 设置状态
     */
    public int state;
}
