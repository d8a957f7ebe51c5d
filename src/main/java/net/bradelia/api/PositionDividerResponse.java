/*
 * Reply that holds check flags, a skill requirement text and a nested position bean with three
 * level beans.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.PositionLevel1Bean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of PositionDividerRequest.
 */
public class PositionDividerResponse extends HttpResponse {
    /**
     * A boolean flag read directly by callers.
     */
    public boolean positionCheck;
    /**
     * Paired with the skill requirement text below.
     */
    public boolean skillCheck;
    /**
     * Null when the reply has no text.
     */
    public String skillRequire;
    public boolean practice;
    public boolean positionHide;
    /**
     * Null when the reply has no position.
     */
    public PositionDividerResponse.PositionBean position;
    /**
     * A flag taken from the reply that nothing here reads.
     */
    public boolean clickDenyListener;

    /**
     * Nested part of PositionDividerResponse.
     */
    public static class PositionBean extends BaseServerBean {
        /**
         * Each level bean may be null on its own.
         */
        public PositionLevel1Bean positionL1;
        public PositionLevel1Bean positionL2;
        /**
         * The third level, read like the other two.
         */
        public PositionLevel1Bean positionL3;
    }
}
