/*
 * Job suggestion with a three-level class chain, a highlight item and an NLP-origin flag.
 * Instances can also be built from a ServerJobNameSuggestBean through from.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.my.entity.LevelBean;

public class ServerJobSuggestBean extends BaseServerBean {

    public String suggestName;

    /**
     * 匹配级别
     */
    public LevelBean config;

    public LevelBean parentConfig;

    public LevelBean gParentConfig;

    /**
     * NLP算法匹配结果
     */
    public boolean isNLPSuggest;
    /**
     * Set directly or copied from the name suggestion's highlight item in from.
     */
    public ServerHlShotDescBean highlightItem;

    /**
     * Returns null for null input; otherwise maps pConfigLevel3 to config, pConfigLevel2 to
     * parentConfig and pConfigLevel1 to gParentConfig. The references are shared rather than
     * copied, and isNLPSuggest keeps its default of false.
     */
    public static ServerJobSuggestBean from(ServerJobNameSuggestBean suggest) {
        if (suggest == null) {
            return null;
        }

        ServerJobSuggestBean bean = new ServerJobSuggestBean();
        bean.suggestName = suggest.suggestName;
        bean.config = suggest.pConfigLevel3;
        bean.parentConfig = suggest.pConfigLevel2;
        bean.gParentConfig = suggest.pConfigLevel1;
        bean.highlightItem = suggest.highlightItem;
        return bean;
    }
}
