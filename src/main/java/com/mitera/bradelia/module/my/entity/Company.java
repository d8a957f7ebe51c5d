package com.mitera.bradelia.module.my.entity;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.base.BaseEntity;

/**
 * The company of a suggested company entry.
 */
public class Company extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    public String name;
}
