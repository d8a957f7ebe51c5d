package com.mitera.bradelia.module.commend.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter condition or one of its options: a code and a name, the request parameter it is
 * sent under, an optional tip, the options chosen under it, and the option currently picked.
 */
public class FilterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long code;
    public String name;
    /** The request parameter this condition is sent under. */
    public String paramName;
    /** A hint shown with the condition. */
    public String tip;
    /** The options chosen under this condition. */
    public List<FilterBean> subFilterConfigModel = new ArrayList<>();
    /** The option currently picked, when only one can be. */
    public FilterBean selectedItem;

    public FilterBean() {
    }

    public FilterBean(long code, String name) {
        this.code = code;
        this.name = name;
    }

    public FilterBean(long code, String name, String paramName) {
        this(code, name);
        this.paramName = paramName;
    }

    public FilterBean(long code, String name, String paramName, String tip) {
        this(code, name, paramName);
        this.tip = tip;
    }
}
