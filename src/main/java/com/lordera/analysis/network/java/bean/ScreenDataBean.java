package com.lordera.analysis.network.java.bean;

import java.io.Serializable;

/**
 * Statistics of one screen shown by the page data panel.
 */
public class ScreenDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String key;
    public long screen_pv;
    public long screen_uv;
    public String deep;
    /**
     * Average stay, e.g. "00:01:20".
     */
    public String screen_lifecycle;
}
