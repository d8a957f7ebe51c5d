package net.bradelia.api.bean;

/**
 * Marks one highlighted span by start and end index, with a link for it.
 */
public class ServerHighlightListBean extends BaseServerBean {

    public String subUrl;
    public int startIndex;
    public int endIndex;
}
