/*
 * Job name suggestion that carries its matched three-level class chain and a highlight item for
 * display.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.my.entity.LevelBean;

public class ServerJobNameSuggestBean extends BaseServerBean {

    public String suggestName;

    /**
     * 匹配级别
     */
    public LevelBean pConfigLevel3;

    /**
     * Together with pConfigLevel1 and pConfigLevel3, this is read by ServerJobSuggestBean.from.
     */
    public LevelBean pConfigLevel2;

    public LevelBean pConfigLevel1;

    public ServerHlShotDescBean highlightItem;
}
