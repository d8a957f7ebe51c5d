/*
 * Holds two top bar beans and two privilege flags in private fields exposed only by getters; the
 * nested F2TopBarBean holds the content text, button text and address of one bar. Neither class
 * checks or fills in values, so a getter returns null or false for any field left unset.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetF2TopBarRequest.
 */
public class GetF2TopBarResponse extends HttpResponse {
    /**
     * The two booleans are separate fields and are read separately, so one being true says nothing
     * about the other.
     */
    private boolean hasGeekSearchPrivilege;
    private GetF2TopBarResponse.F2TopBarBean f2TopBar;
    private boolean canUseGeekSearchPrivilege;
    private GetF2TopBarResponse.F2TopBarBean geekSearchTopBar;

    public boolean isHasGeekSearchPrivilege() {
        return hasGeekSearchPrivilege;
    }

    public GetF2TopBarResponse.F2TopBarBean getF2TopBar() {
        return f2TopBar;
    }

    public boolean isCanUseGeekSearchPrivilege() {
        return canUseGeekSearchPrivilege;
    }

    public GetF2TopBarResponse.F2TopBarBean getGeekSearchTopBar() {
        return geekSearchTopBar;
    }

    /**
     * Nested part of GetF2TopBarResponse.
     */
    public static class F2TopBarBean extends BaseServerBean {
        private String content;
        private String buttonText;
        private String url;

        public String getContent() {
            return content;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getUrl() {
            return url;
        }
    }
}
