/*
 * A key word as a code plus the text to show.
 */
package net.bradelia.api.bean;

public class ServerKeyWordBean extends BaseServerBean {
    public String code;
    public String show;
}
