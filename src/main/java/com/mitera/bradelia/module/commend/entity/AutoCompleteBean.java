package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

/**
 * A suggested company name with the ranges of the typed words to highlight.
 */
public class AutoCompleteBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String textTitle;
    /** The company's code as the server sends it. */
    public String compantId;
    public List<AutoCompleteIndexBean> indexList;
}
