/*
 * A code-and-name pair with an extra int flag from the server.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

public class CodeNameFlagBean extends BaseServerBean {
    public @Expose
    long code;
    public @Expose
    String name;
    public @Expose
    int flag;

    /**
     * Renders all three fields for logs, with name in single quotes; a null name prints as null.
     */
    @Override
    public String toString() {
        return "CodeNameFlagBean{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", flag=" + flag +
                '}';
    }
}
