package net.bradelia.api.bean;

import java.util.List;

/**
 * Holds a short description entry with name, country, logo, link and school id, plus the spans to
 * highlight in it.
 */
public class ServerHlShotDescBean extends BaseServerBean {

    public String name;
    public String country;
    public String logoUrl;
    public String url;
    public long schoolId;
    public List<ServerHighlightListBean> highlightList;
}
