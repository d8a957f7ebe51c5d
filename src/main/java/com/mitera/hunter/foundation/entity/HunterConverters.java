/*
 * Converts between stored column values and in-memory types. String lists and ProxyCompanyBean
 * objects are turned to and from JSON text through the shared Gson instance from GsonUtils, and
 * SummaryType is turned to and from its ordinal.
 */
package com.mitera.hunter.foundation.entity;

import com.mitera.hunter.foundation.logic.contact.SummaryType;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class HunterConverters {

    public HunterConverters() {
    }

    public String listToString(List<String> list) {
        return GsonUtils.getGson().toJson(list);
    }


    public List<String> stringToList(String s) {
        List<String> convertedList = new ArrayList<>(0);
        // Only the raw ArrayList class is passed to Gson, so the list is built from whatever
        // element types the JSON holds; JSON strings become String elements.
        return GsonUtils.getGson().fromJson(s, convertedList.getClass());
    }

    public String proxyComToString(JobRecord.ProxyCompanyBean list) {
        return GsonUtils.getGson().toJson(list);
    }


    public JobRecord.ProxyCompanyBean stringToProxyCom(String s) {
        return GsonUtils.getGson().fromJson(s, JobRecord.ProxyCompanyBean.class);
    }

    public static SummaryType toSummaryType(int value) {
        // The stored int is used as an index into values(). A number outside 0 to values().length
        // - 1 throws ArrayIndexOutOfBoundsException.
        return SummaryType.values()[value];
    }

    public static int summaryTypetoIndex(SummaryType type) {
        // Stored values depend on the declaration order of SummaryType's constants. Reordering or
        // inserting a constant changes what previously stored ints map back to through
        // toSummaryType.
        return type.ordinal();
    }
}
