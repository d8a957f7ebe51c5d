/*
 * Carries an icon url, an unread flag, a url, a title and headlines, a list of this same class, so
 * entries can nest.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply whose fields the callers read.
 */
public class GetGeekF1OceanResponse extends HttpResponse {
    public List<GetGeekF1OceanResponse> headlines;
    public String f1IconUrl;
    public boolean unread;
    public String url;
    public String title;
}
