/*
 * Holds one status int, marked with Gson's @Expose.
 */
package net.bradelia.api.bean.geek;

import com.google.gson.annotations.Expose;

import net.bradelia.api.bean.BaseServerBean;

public class QuickCompTipBean extends BaseServerBean {

    @Expose
    public int status;

}
