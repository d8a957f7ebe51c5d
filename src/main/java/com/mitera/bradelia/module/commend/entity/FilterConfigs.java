package com.mitera.bradelia.module.commend.entity;

/**
 * Older name of the filter config store: {@code FilterConfigs.FilterConfigManager} is
 * {@link com.mitera.bradelia.module.commend.entity.config.FilterConfigManager}.
 */
public final class FilterConfigs {

    private FilterConfigs() {
    }

    /**
     * The filter config store under its older name; getInstance() gives the one store.
     */
    public static final class FilterConfigManager extends com.mitera.bradelia.module.commend.entity.config.FilterConfigManager {
        private FilterConfigManager() {
        }
    }
}
