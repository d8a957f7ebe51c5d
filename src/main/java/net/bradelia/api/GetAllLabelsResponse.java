package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply whose fields the callers read.
 */
public class GetAllLabelsResponse extends HttpResponse {
    public List<String> allLabels;
}
