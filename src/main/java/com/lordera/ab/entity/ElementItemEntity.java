package com.lordera.ab.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One view an experiment touches: its path under the page ("/Name[index]/..."), the changes made
 * to it and what its clicks report.
 */
public class ElementItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String path;
    public List<AttributeEntity> attribute;
    public ReportEntity report_data;
}
