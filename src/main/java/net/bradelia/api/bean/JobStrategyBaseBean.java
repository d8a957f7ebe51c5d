/*
 * Base for rows in a job strategy list. getItemType returns level, so the TYPE_STRATEGY_ constant
 * stored there picks the row layout in the multi-item adapter.
 */
package net.bradelia.api.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class JobStrategyBaseBean extends BaseServerBean implements MultiItemEntity {

    public static final int TYPE_STRATEGY_ONE = 1;
    public static final int TYPE_STRATEGY_TWO = 2;
    public static final int TYPE_STRATEGY_THREE = 3;
    public static final int TYPE_STRATEGY_LINE = 4;
    public static final int TYPE_STRATEGY_NONE = 5;

    /**
     * Starts at 0, which matches none of the TYPE_STRATEGY_ constants until a subclass or caller
     * sets it.
     */
    public int level = 0;

    public boolean isSelect = false;

    @Override
    public int getItemType() {
        return level;
    }
}
