/*
 * Holds the button text, tip title and web link that the server sends for one bar; all three are
 * plain strings.
 */
package com.mitera.hunter.net.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 基础信息
 */
public class BarInfoBean extends BaseServerBean {
    public String actionName;  //按钮文字
    public String barDesc;  //提示标题
    public String url;//提示点击跳转到web连接
}
