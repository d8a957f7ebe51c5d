package com.lordera.ab.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The elements of one part of a screen: the fragment's simple class name, or empty for the
 * activity itself.
 */
public class ElementEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fragment_path;
    public List<ElementItemEntity> element_list;
}
