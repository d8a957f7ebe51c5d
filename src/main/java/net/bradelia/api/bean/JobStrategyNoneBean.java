package net.bradelia.api.bean;

/**
 * Placeholder item of the strategy list shown when there is no strategy; its item type is
 * always TYPE_STRATEGY_NONE.
 */
public class JobStrategyNoneBean extends JobStrategyBaseBean {
    public JobStrategyNoneBean() {
        level = TYPE_STRATEGY_NONE;
    }
}
