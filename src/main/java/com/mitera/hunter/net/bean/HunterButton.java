package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for a button's label and link; toString renders both as Button{name='…', url='…'}.
 */
public class HunterButton extends BaseServerBean {
    public String name;  // 按钮文字
    public String url;  // 按钮链接

    @Override
    public String toString() {
        return "Button{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
