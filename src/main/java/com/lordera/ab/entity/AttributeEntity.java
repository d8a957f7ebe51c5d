package com.lordera.ab.entity;

import java.io.Serializable;

/**
 * One change an experiment makes to a view: type names what changes ("text", "textColor",
 * "backgroundColor", "visibility") and value what it becomes.
 */
public class AttributeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String type;
    public String value;
}
