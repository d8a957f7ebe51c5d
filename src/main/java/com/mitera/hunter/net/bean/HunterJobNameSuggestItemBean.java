package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one job-name suggestion: the suggested name, its highlight data, and three
 * HunterLevelBean config entries for levels 1 to 3.
 */
public class HunterJobNameSuggestItemBean extends BaseServerBean {

    public String suggestName;// suggestName，用户填充合理性过滤
    public HunterSuggestHighlightBean highlightItem; //suggestHighlightItem，待高亮字段部分
    public HunterLevelBean pConfigLevel1; //level1 config
    public HunterLevelBean pConfigLevel2; //level2 config
    public HunterLevelBean pConfigLevel3; //level3 config
}
