/*
 * Wraps one row of a purchase list: an int type code taken from the TYPE_ constants, a payload of
 * generic type T, and a divider flag.
 */
package com.mitera.hunter.net.bean.buy;

import com.mitera.hunter.common.bean.HBaseServerBean;

public class HBuyItemBean<T> extends HBaseServerBean {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_DESC = 0;
    public static final int TYPE_JOB = 1;
    public static final int TYPE_MEAL = 2;
    public static final int TYPE_MARQUEE = 3;
    public static final int TYPE_DESC_CONTAINER = 4;
    public static final int TYPE_TITLE = 5;

    /**
     * The single constructor overwrites this initializer, so TYPE_DESC remains only when 0 is
     * passed in.
     */
    public int type = TYPE_DESC;
    public T content;
    public boolean hideDivider = false;

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    /**
     * There is no no-argument constructor, so every instance must be built with a type code.
     */
    public HBuyItemBean(int type) {
        this.type = type;
    }
}
