/*
 * Carries a list of label strings and one url string, with no logic.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetFilterLabelsRequest.
 */
public class GetFilterLabelsResponse extends HttpResponse {
    public List<String> labels;
    public String url;
}
