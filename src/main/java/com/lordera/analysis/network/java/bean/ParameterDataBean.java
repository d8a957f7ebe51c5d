package com.lordera.analysis.network.java.bean;

import java.io.Serializable;

/**
 * Request parameters the server echoes back with the screen's tracking data.
 */
public class ParameterDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String platform;
    public int bg;
    public String version;
    public String screen;
}
