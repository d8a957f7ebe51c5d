package com.mitera.bradelia.module.my.entity;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;

import java.util.List;

/**
 * The subtitle of a suggested company entry, with the ranges of the typed words to highlight.
 */
public class Desc extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    public String name;
    @SerializedName("highlightList")
    public List<AutoCompleteIndexBean> highlightList;
}
