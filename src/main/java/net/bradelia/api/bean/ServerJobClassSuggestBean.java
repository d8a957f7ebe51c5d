/*
 * Suggests a job class as a chain of three levels, current, parent and grandparent, plus a flag
 * for searching all cities.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.my.entity.LevelBean;

public class ServerJobClassSuggestBean extends BaseServerBean {

    /**
     * 当前级别
     */
    public LevelBean config;

    /**
     * 父级别
     */
    public LevelBean parentConfig;

    /**
     * 父父级别
     */
    public LevelBean gParentConfig;

    /**
     * 是否查询全网信息，包含所有城市结果
     */
    public boolean isViewAll;
}
