package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one company suggestion: its id and the highlighted data used to display it.
 */
public class HunterProxyComSuggestBean extends BaseServerBean {
    public long comId;// 品牌ID
    public HunterSuggestHighlightBean highlightItem;//suggestHighlightItem，待高亮字段part

}
