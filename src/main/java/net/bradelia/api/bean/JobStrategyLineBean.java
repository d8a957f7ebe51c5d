/*
 * A divider row: the constructor fixes level to TYPE_STRATEGY_LINE, so getItemType returns 4.
 */
package net.bradelia.api.bean;

public class JobStrategyLineBean extends JobStrategyBaseBean {

    public JobStrategyLineBean() {
        level = TYPE_STRATEGY_LINE;
    }
}
