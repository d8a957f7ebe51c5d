/*
 * Holds a public privilege url and three private booleans exposed only through is-getters, so
 * outside code can read the flags but not set them.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetBossBlockVipStatusRequest.
 */
public class GetBossBlockVipStatusResponse extends HttpResponse {
    public String privilegeUrl;
    /**
     * Private with no setter; it stays at its Java default of false unless the reply sets it.
     */
    private boolean freeVip;
    private boolean functionAvailable;
    private boolean functionVisible;

    public boolean isFreeVip() {
        return freeVip;
    }

    public boolean isFunctionAvailable() {
        return functionAvailable;
    }

    public boolean isFunctionVisible() {
        return functionVisible;
    }

    /**
     * Nested part of GetBossBlockVipStatusResponse.
     */
    public static class PrivilegeBean extends BaseServerBean {
        /**
         * PrivilegeBean is a separate nested type holding a gift flag and its description text.
         */
        public boolean hasSeniorScreenGift;
        public String seniorScreenGiftDesc;
    }
}
