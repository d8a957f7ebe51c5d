/*
 * Gson-mapped entity holding a list of title and content items plus moreUrl, sourceLogo and
 * sourceName strings, each filled from the JSON key of the same name.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

public class RelateBean extends BaseEntity {
    /**
     * Pins the serialized form's version, so compatible changes to the fields keep older
     * serialized data readable.
     */
    private static final long serialVersionUID = 3571052079249703386L;
    @com.google.gson.annotations.SerializedName("itemList")
    public List<RelateItem> itemList;
    @com.google.gson.annotations.SerializedName("moreUrl")
    public String moreUrl;
    @com.google.gson.annotations.SerializedName("sourceLogo")
    public String sourceLogo;
    @com.google.gson.annotations.SerializedName("sourceName")
    public String sourceName;

    /**
     * One entry of itemList, filled from the JSON keys title and content; being static, Gson can
     * build it without an outer instance.
     */
    public static class RelateItem {
        @com.google.gson.annotations.SerializedName("title")
        public String title;
        @com.google.gson.annotations.SerializedName("content")
        public String content;
    }
}
