/*
 * A city node in a tree: each entry may hold child CityBean nodes in subLevelModelList, plus a
 * firstChar string.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CityBean extends BaseServerBean {
    public @Expose
    long code;
    public @Expose
    String name;

    public @Expose
    List<CityBean> subLevelModelList;

    public @Expose
    String firstChar;
}
