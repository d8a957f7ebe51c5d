package com.lordera.ab.entity;

import java.io.Serializable;

/**
 * What is reported with a screen or element of an experiment: the version of the experiment
 * (ver_id) and the experiment and group it belongs to.
 */
public class ReportEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public int ver_id;
    public String exp_id;
    public String group_id;
}
