/*
 * Reply that holds a flag plus a nested dialog with a title and text for an address check.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of JobAddressCheckRequest.
 */
public class JobAddressCheckResponse extends HttpResponse {
    /**
     * Read together with the dialog bean below.
     */
    public boolean vague;
    /**
     * Null when the reply carries no dialog.
     */
    public JobAddressCheckResponse.Dialog dialog;

    /**
     * Nested part of JobAddressCheckResponse.
     */
    public static class Dialog extends BaseServerBean {
        /**
         * Plain strings shown as given.
         */
        public String title;
        public String content;
    }
}
