package com.lordera.analysis.network.java.bean;

import java.io.Serializable;

/**
 * Statistics of one tracked element of a screen, found by its element selector path.
 */
public class ElementDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Path of the element, e.g. "/android.widget.LinearLayout[0]/android.widget.Button[1]".
     */
    public String element_selector;
    public long element_pv;
    public long element_uv;
    public String pv_rate;
    public String uv_rate;
    /**
     * Border colour, e.g. "#FF0000".
     */
    public String color;
}
