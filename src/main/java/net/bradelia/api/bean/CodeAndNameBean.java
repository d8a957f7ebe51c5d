/*
 * A minimal code-and-name pair from server data, used as the child type of IndustryConfigBean.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

public class CodeAndNameBean extends BaseServerBean {
    public @Expose
    long code;
    public @Expose
    String name;
}
