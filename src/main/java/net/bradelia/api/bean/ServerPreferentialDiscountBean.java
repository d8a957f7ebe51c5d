/*
 * Discount entry with name, jump link and highlighted text ranges.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerPreferentialDiscountBean extends BaseServerBean {

    public String name;
    public String url; //跳转URL
    public List<ServerHighlightListBean> highlightList;//高亮文字
}
