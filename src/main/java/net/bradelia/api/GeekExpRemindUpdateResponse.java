/*
 * Holds a title, a content string, a list of data strings and a list of button strings from the
 * remind update reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekExpRemindUpdateRequest.
 */
public class GeekExpRemindUpdateResponse extends HttpResponse {
    public String title;
    public List<String> data;
    public List<String> buttonList;
    public String content;
}
