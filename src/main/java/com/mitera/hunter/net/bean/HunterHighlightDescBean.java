package com.mitera.hunter.net.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean pairing a description text and its jump URL with the HunterHighlightIndexBean ranges
 * of its highlighted parts.
 */
public class HunterHighlightDescBean extends BaseServerBean {
    public String content;//描述文字
    public String jumpUrl; //跳转地址
    public List<HunterHighlightIndexBean> indexList; //高亮范围
}
