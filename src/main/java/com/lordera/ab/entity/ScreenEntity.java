package com.lordera.ab.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The experiment data of one screen: its activity class name, what its page view reports and its
 * elements.
 */
public class ScreenEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String screen_path;
    public ReportEntity report_data;
    public List<ElementEntity> element_data;
}
